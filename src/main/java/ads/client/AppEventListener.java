/*
 * Binder callback for named app events with an attached info string.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AppEventListener extends IInterface {
               void onAppEvent(String name, String info) throws RemoteException;
           }
