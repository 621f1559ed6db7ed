/*
 * Produces a native ad view delegate for two frame layouts by one of three routes supplied to its
 * AdCreator base: a placeholder stub, a call on a remote AdManagerFactory with both views wrapped,
 * or local construction. The local route either loads a creator class by name and unwraps its
 * binder result through zzbfg, or hands the context and views to a factory held by the j4_2
 * broker. Load or remote failures are reported through the broker and yield null.
 */
package ads.client;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;

import androidx.appcompat.widget.j4_2;

import app.parcel2.CreatorLoadException;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbfg;
import com.google.android.gms.internal.ads.zzbfk;
import com.google.android.gms.internal.ads.zzbhc;
import com.google.android.gms.internal.ads.zzbtq;
import com.google.android.gms.internal.ads.zzbts;

import ads.core.ModalDispatcher;

public final class NativeAdViewDelegate extends AdCreator {

   /**
    * Broker whose d field supplies the local factory and whose g field is replaced with a fresh
    * reporter when the dynamic load fails.
    */
   public final j4_2 adManager;
   public final FrameLayout primaryView;
   public final FrameLayout secondaryView;
   public final Context context;

   public NativeAdViewDelegate(j4_2 adManager, FrameLayout primaryView, FrameLayout secondaryView, Context context) {
      this.primaryView = primaryView;
      this.secondaryView = secondaryView;
      this.context = context;
      this.adManager = adManager;
   }

   @Override
   public final Object createStub() {
      j4_2.n(context, "native_ad_view_delegate");
      return new PlaceholderAdStub();
   }

   @Override
   public final Object createRemote(AdManagerFactory adManagerFactory) throws RemoteException {
      return adManagerFactory.createViewBuilder(new remote.ContextWrapper(this.primaryView), new remote.ContextWrapper(this.secondaryView));
   }

   @Override
   public final Object createLocal() {
      var context = this.context;

      Object object = context;
      zzbbw.zza(context);
      var primary = this.primaryView;
      var secondary = this.secondaryView;
      var adManager = this.adManager;
      // When the flag is on, the delegate creator is loaded dynamically; otherwise it is built locally
      if(((Boolean)ClientSingletons.INSTANCE.flags.zza(zzbbw.zzjN)).booleanValue()) {
         try {
            // The context is wrapped here, before object is overwritten with the loaded creator a
            // few lines below.
            remote.ContextWrapper contextWrapper = new remote.ContextWrapper(object);
            var primaryWrapper = new remote.ContextWrapper(primary);
            var secondaryWrapper = new remote.ContextWrapper(secondary);
            object = (zzbfk)c_2.v(context, "com.google.android.gms.ads.ChimeraNativeAdViewDelegateCreatorImpl", new ModalDispatcher(7));
            return zzbfg.zzdA(((zzbfk)object).zze(contextWrapper, primaryWrapper, secondaryWrapper, 242402000));
         } catch (CreatorLoadException | RemoteException | NullPointerException e) {
            // Failures are logged under the tag below rather than thrown, so callers of
            // createLocal must accept null.
            adManager.g = zzbtq.zza(context);
            ((zzbts)adManager.g).zzh(e, "ClientApiBroker.createNativeAdViewDelegate");
            return null;
         }
      } else {
         return ((zzbhc)adManager.d).zza(context, primary, secondary);
      }
   }
}
