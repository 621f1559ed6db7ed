/*
 * Receiving side of the mute-ad binder interface, bound to the same descriptor that
 * MuteThisAdListenerProxy uses, and it recognizes transaction code 1 only.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzaxn;

public final class MuteThisAdListenerStub extends zzaxn implements MuteThisAdListener {
   public MuteThisAdListenerStub() {
      super("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
   }

   @Override
   public final boolean zzdF(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         throw null;
      }

      // Any other transaction code returns false, reporting it as not handled.
      return false;
   }

   @Override
   public final void muteAd() {
      throw null;
   }
}
