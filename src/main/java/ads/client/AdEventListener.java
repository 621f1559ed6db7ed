/*
 * Binder callback that receives one AdEvent per onAdEvent call.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdEventListener extends IInterface {
    void onAdEvent(AdEvent adEvent) throws RemoteException;
}
