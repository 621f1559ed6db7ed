/*
 * Binder callback that receives paid events and answers a yes-or-no hasPaidEvent query.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface PaidEventListener extends IInterface {
    void onPaidEvent(ItemClickListener itemClickListener) throws RemoteException;

    boolean hasPaidEvent() throws RemoteException;
}
