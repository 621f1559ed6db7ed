/*
 * Binder interface with a single call, muteAd, which may fail with RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface MuteThisAdListener extends IInterface {
   void muteAd() throws RemoteException;
}
