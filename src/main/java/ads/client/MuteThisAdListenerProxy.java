/*
 * Client side of the mute-ad binder interface: muteAd sends transaction code 1 to the remote
 * listener, carrying only the parcel from zza.
 */
package ads.client;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaxm;

public final class MuteThisAdListenerProxy extends zzaxm implements MuteThisAdListener {
   public MuteThisAdListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
   }

   @Override
   public final void muteAd() throws RemoteException {
      this.zzdc(1, this.zza());
   }
}
