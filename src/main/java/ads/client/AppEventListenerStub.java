/*
 * Receives app events sent over a binder and hands them to the subclass's onAppEvent.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaxn;
import com.google.android.gms.internal.ads.zzaxo;

public abstract class AppEventListenerStub extends zzaxn implements AppEventListener {
   public AppEventListenerStub() {
      super("com.google.android.gms.ads.internal.client.IAppEventListener");
   }

   /**
    * Uses the in-process listener when the binder offers one, otherwise wraps the binder in an
    * AppEventListenerProxy.
    */
   public static AppEventListener asInterface(IBinder binder) {
      if(binder == null) {
         return null;
      }
      IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
      return (AppEventListener)(local instanceof AppEventListener?(AppEventListener)local:new AppEventListenerProxy(binder));
   }

   @Override
   public final boolean zzdF(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only transaction 1 is handled; its two strings are read in sender order, name then info,
      // and the reply is marked successful only after onAppEvent returns.
      if(code != 1) {
         return false;
      } else {
         String name = data.readString();
         String info = data.readString();
         zzaxo.zzc(data);
         this.onAppEvent(name, info);
         reply.writeNoException();
         return true;
      }
   }
}
