/*
 * Receives ad-click calls over a binder and forwards each to an AdClickCallback as onAdClicked.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzaxn;

public final class AdClickListenerStub extends zzaxn implements ActionCallback {
   
   public final AdClickCallback listener;

   public AdClickListenerStub(AdClickCallback listener) {
      super("com.google.android.gms.ads.internal.client.IAdClickListener");
      this.listener = listener;
   }

   @Override
   public final void onCompleted() {
      this.listener.onAdClicked();
   }

   @Override
   public final boolean zzdF(int code, Parcel data, Parcel reply, int flags) {
      boolean handled;
      // Transaction 1 carries no arguments; it fires onCompleted and then marks the reply
      // successful, while any other code returns false unhandled.
      if(code != 1) {
         handled = false;
      } else {
         this.onCompleted();
         reply.writeNoException();
         handled = true;
      }

      return handled;
   }
}
