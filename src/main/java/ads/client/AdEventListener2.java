/*
 * Binder listener interface for ad lifecycle events: closed, failed to load with an AdErrorParcel,
 * left the application, impression and opened. Each callback may throw RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface AdEventListener2 extends IInterface {
    void onAdClosed()
            throws RemoteException;

    void onAdFailedToLoad(AdErrorParcel error) throws RemoteException;

    void onAdLeftApplication()
            throws RemoteException;

    void onAdImpression()
            throws RemoteException;

    void onAdOpened()
            throws RemoteException;
}
