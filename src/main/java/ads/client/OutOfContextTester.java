/*
 * Binder interface with one call that reports a named ad event together with two wrapped objects;
 * the call may throw RemoteException.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract interface OutOfContextTester extends IInterface
{
  public abstract void recordAdEvent(String eventName, IObjectWrapper primary, IObjectWrapper secondary)
          throws RemoteException;
}
