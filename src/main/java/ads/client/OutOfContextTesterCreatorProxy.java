/*
 * Client proxy for the out-of-context tester creator. createOutOfContextTester writes its
 * arguments into a parcel, sends transaction 1 over the binder, and turns the binder it gets back
 * into an OutOfContextTester. An object living in the same process is returned directly, otherwise
 * a new proxy wraps the binder, and null is returned when the reply carries no binder.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ads.wrapper.ContextWrapper;

import com.google.android.gms.internal.ads.zzaxm;
import com.google.android.gms.internal.ads.zzaxo;
import com.google.android.gms.internal.ads.zzbom;

public final class OutOfContextTesterCreatorProxy extends zzaxm
{
  public OutOfContextTesterCreatorProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
    return;
  }

  public final OutOfContextTester createOutOfContextTester(ContextWrapper wrappedContext, zzbom adapterCreator)
          throws RemoteException
  {
    Parcel data = zza();
    zzaxo.zzf(data, wrappedContext);
    zzaxo.zzf(data, adapterCreator);
    // The fixed int is written after the two binders; the order of these writes defines the layout
    // of the request.
    data.writeInt(242402000);

    Parcel reply = this.zzdb(1, data);

    IBinder binder = reply.readStrongBinder();

    // Every return path recycles the reply first, because the binder has already been read out of
    // it.
    if (binder == null)
    {
      reply.recycle();
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");

    if ((localInterface instanceof OutOfContextTester))
    {
      OutOfContextTester tester = (OutOfContextTester)localInterface;
      reply.recycle();
      return tester;
    }

    OutOfContextTesterProxy proxy = new OutOfContextTesterProxy(binder);

    reply.recycle();
    return proxy;
  }
}
