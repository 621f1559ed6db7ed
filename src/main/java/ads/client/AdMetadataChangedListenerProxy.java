/*
 * Forwards metadata-change notifications over a binder to a remote listener.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaxm;

public final class AdMetadataChangedListenerProxy extends zzaxm implements AdMetadataChangedListener {
   public AdMetadataChangedListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
   }

   @Override
   public final void onAdMetadataChanged() throws RemoteException {
      // No arguments are written; the call goes out as transaction 1 through zzdc with no reply
      // read.
      Parcel parcel = this.zza();
      this.zzdc(1, parcel);
   }
}
