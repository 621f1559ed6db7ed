/*
 * Binder callback signalled, without arguments, when ad metadata changes.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdMetadataChangedListener extends IInterface {
    void onAdMetadataChanged() throws RemoteException;
}
