/*
 * Supplies an offline-utils object to the AdCreator base type in three ways: no fallback, a remote
 * factory call, or a local load of the offline utils creator class by name from the dynamite
 * module. Each path that builds an object wraps the stored context anew and passes the stored
 * params with the fixed integer constant.
 */
package ads.client;

import static com.bumptech.glide.c_2.v;

import android.content.Context;
import android.os.RemoteException;

import ads.core.ModalDispatcher;
import ads.loader.CreatorLoadException;
import ads.wrapper.ContextWrapper;

import com.google.android.gms.internal.ads.zzboi;
import com.google.android.gms.internal.ads.zzbom;
import com.google.android.gms.internal.ads.zzbsg;
import com.google.android.gms.internal.ads.zzbsj;

public final class OfflineUtilsLoader extends AdCreator {
   public final Context context;
   public final zzbom params;

   public OfflineUtilsLoader(Context context, zzboi params) {
      this.context = context;
      this.params = params;
   }

   @Override
   public final Object createFallback() {
      return null;
   }

   @Override
   public final Object createRemote(AdManagerFactory factory) throws RemoteException {
      // The remote path goes through the factory's createNativeAdLoaderBuilder method, while the
      // local path loads the offline utils creator.
      return factory.createNativeAdLoaderBuilder(new ContextWrapper(this.context), this.params, 242402000);
   }

   @Override
   public final Object createLocal() {
      Context context = this.context;
      ContextWrapper wrapper = new ContextWrapper(context);

      // Loading the creator from the dynamite module may fail; null is returned then.
      zzbsg offlineUtils;
      try {
         offlineUtils = ((zzbsj)v(context, "com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl", new ModalDispatcher(5))).zze(wrapper, this.params, 242402000);
      } catch (CreatorLoadException | RemoteException | NullPointerException e) {
         offlineUtils = null;
      }

      return offlineUtils;
   }
}
