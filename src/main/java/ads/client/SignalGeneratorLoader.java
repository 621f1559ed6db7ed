/*
 * Supplies a signal generator object to the AdCreator base type in three ways: no fallback object,
 * a remote call through an AdManagerFactory, or a local load of a creator class by name from the
 * dynamite module. Both paths that build an object wrap the stored context in a ContextWrapper and
 * pass the stored params with the same fixed integer constant.
 */
package ads.client;

import static com.bumptech.glide.c_2.v;

import android.content.Context;
import android.os.RemoteException;

import ads.loader.CreatorLoadException;
import ads.wrapper.ContextWrapper;

import androidx.datastore.preferences.protobuf.i_2;

import com.google.android.gms.internal.ads.zzboi;
import com.google.android.gms.internal.ads.zzbom;
import com.google.android.gms.internal.ads.zzbym;
import com.google.android.gms.internal.ads.zzbyp;

public final class SignalGeneratorLoader extends AdCreator {
   public final Context context;
   public final zzbom params;

   public SignalGeneratorLoader(Context context, zzboi params) {
      this.context = context;
      this.params = params;
   }

   @Override
   public final Object createFallback() {
      return null;
   }

   @Override
   public final Object createRemote(AdManagerFactory factory) throws RemoteException {
      // The signal generator is obtained through the factory's createMobileAdsSettingsManager
      // method, and a fresh ContextWrapper is built on every call.
      return factory.createMobileAdsSettingsManager(new ContextWrapper(this.context), this.params, 242402000);
   }

   @Override
   public final Object createLocal() {
      Context context = this.context;
      ContextWrapper wrapper = new ContextWrapper(context);

      // Loading the creator from the dynamite module may fail; null is returned then.
      zzbym generator;
      try {
         generator = ((zzbyp)v(context, "com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl", new i_2(4))).zze(wrapper, this.params, 242402000);
      } catch (CreatorLoadException | RemoteException | NullPointerException e) {
         generator = null;
      }

      return generator;
   }
}
