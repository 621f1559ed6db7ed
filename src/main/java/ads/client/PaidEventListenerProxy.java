/*
 * Forwards paid-event calls over a binder to a remote listener.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaxm;
import com.google.android.gms.internal.ads.zzaxo;

public final class PaidEventListenerProxy extends zzaxm implements PaidEventListener {
   public PaidEventListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
   }

   @Override
   public final void onPaidEvent(ItemClickListener itemClickListener) throws RemoteException {
      // Transaction 1 carries the ItemClickListener written by zzaxo.zzd; no reply is read.
      Parcel parcel = this.zza();
      zzaxo.zzd(parcel, itemClickListener);
      this.zzdc(1, parcel);
   }

   @Override
   public final boolean hasPaidEvent() throws RemoteException {
      // Transaction 2 sends no arguments; the boolean is read from the reply with zzaxo.zzg and
      // the reply parcel is recycled before returning.
      Parcel reply = this.zzdb(2, this.zza());
      boolean result = zzaxo.zzg(reply);
      reply.recycle();
      return result;
   }
}
