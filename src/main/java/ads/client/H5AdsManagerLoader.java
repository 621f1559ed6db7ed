/*
 * Supplies an H5 ads manager to the AdCreator base type in three ways, passing the stored
 * H5AdsListener to both paths that build an object. The remote path asks the factory, and the
 * local path loads the H5 ads manager creator class by name from the dynamite module; each call
 * wraps the context and the listener afresh.
 */
package ads.client;

import static com.bumptech.glide.c_2.v;

import android.content.Context;
import android.os.RemoteException;

import ads.h5.H5AdsListener;
import ads.loader.CreatorLoadException;
import ads.wrapper.ContextWrapper;

import androidx.datastore.preferences.protobuf.i_2;

import com.google.android.gms.internal.ads.zzbjt;
import com.google.android.gms.internal.ads.zzbjz;
import com.google.android.gms.internal.ads.zzbkc;
import com.google.android.gms.internal.ads.zzbkg;
import com.google.android.gms.internal.ads.zzboi;
import com.google.android.gms.internal.ads.zzbom;

public final class H5AdsManagerLoader extends AdCreator {
   public final Context context;
   public final zzbom params;
   public final H5AdsListener listener;

   public H5AdsManagerLoader(Context context, zzboi params, H5AdsListener listener) {
      this.context = context;
      this.params = params;
      this.listener = listener;
   }

   @Override
   public final Object createFallback() {
      // Unlike the other loaders, the fallback always returns a new zzbkg object, so this path
      // never yields null.
      return new zzbkg();
   }

   @Override
   public final Object createRemote(AdManagerFactory factory) throws RemoteException {
      ContextWrapper wrapper = new ContextWrapper(this.context);
      H5AdsListener listener = this.listener;
      // The listener is never passed directly; it goes only inside a zzbjt wrapper that is created
      // anew for each call.
      zzbjt h5Listener = new zzbjt(listener);
      return factory.createAdManagerWithOptions(wrapper, this.params, 242402000, h5Listener);
   }

   @Override
   public final Object createLocal() {
      Context context = this.context;
      ContextWrapper wrapper = new ContextWrapper(context);

      // Loading the creator from the dynamite module may fail; null is returned then.
      zzbjz manager;
      try {
         H5AdsListener listener = this.listener;
         zzbjt h5Listener = new zzbjt(listener);
         manager = ((zzbkc)v(context, "com.google.android.gms.ads.DynamiteH5AdsManagerCreatorImpl", new i_2(5))).zze(wrapper, this.params, 242402000, h5Listener);
      } catch (CreatorLoadException | RemoteException | NullPointerException e) {
         manager = null;
      }

      return manager;
   }
}
