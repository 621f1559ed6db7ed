/*
 * Client side of the ad loader builder creator binder interface: createAdLoaderBuilder writes its
 * arguments into a parcel, sends transaction code 1 and returns the binder from the reply.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.wrapper.ObjectWrapper;

import com.google.android.gms.internal.ads.zzaxm;
import com.google.android.gms.internal.ads.zzaxo;
import com.google.android.gms.internal.ads.zzbom;

public final class AdLoaderBuilderCreatorProxy extends zzaxm {
   public AdLoaderBuilderCreatorProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
   }

   public final IBinder createAdLoaderBuilder(ObjectWrapper context, String adUnitId, zzbom params, int version) throws RemoteException {
      Parcel data = this.zza();
      // The write order of context, ad unit id, params and then the integer must match the order
      // the receiving side reads.
      zzaxo.zzf(data, context);
      data.writeString(adUnitId);
      zzaxo.zzf(data, params);
      // The fixed SDK version code is sent, not the passed one.
      data.writeInt(242402000);
      Parcel reply = this.zzdb(1, data);
      IBinder binder = reply.readStrongBinder();
      // The reply is recycled only after the binder has been read from it.
      reply.recycle();
      return binder;
   }
}
