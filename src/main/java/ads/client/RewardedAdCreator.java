/*
 * Builds a rewarded ad object from a context, ad unit id and callback by one of three routes: a
 * placeholder builder stub, a request to a remote AdManagerFactory with the context wrapped, or
 * direct local creation through zzbws.
 */
package ads.client;

import android.content.Context;
import android.os.RemoteException;

import androidx.appcompat.widget.j4_2;

import com.google.android.gms.internal.ads.zzboi;
import com.google.android.gms.internal.ads.zzbom;
import com.google.android.gms.internal.ads.zzbws;

public final class RewardedAdCreator extends AdCreator {
   public final String adUnitId;
   public final zzbom callback;
   public final Context context;

   /**
    * The callback arrives as zzboi but is kept as zzbom, so zzboi must be assignable to zzbom.
    */
   public RewardedAdCreator(Context context, String adUnitId, zzboi callback) {
      this.context = context;
      this.adUnitId = adUnitId;
      this.callback = callback;
   }

   @Override
   public final Object createStub() {
      j4_2.n(this.context, "rewarded");
      return new RewardedAdBuilderStub();
   }

   @Override
   public final Object createRemote(AdManagerFactory adManagerFactory) throws RemoteException {
      return adManagerFactory.createRewardedAdManager(new remote.ContextWrapper(this.context), this.adUnitId, this.callback, 242402000);
   }

   @Override
   public final Object createLocal() {
      return zzbws.zza(this.context, this.adUnitId, this.callback);
   }
}
