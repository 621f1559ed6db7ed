/*
 * Binder callback interface with a single completion signal, which may throw RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface ActionCallback extends IInterface
{
  public abstract void onCompleted()
          throws RemoteException;
}
