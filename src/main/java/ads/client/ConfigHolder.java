/*
 * Pairs a zzbfa with a zzbfx so both can be passed as one MediaContent value; it holds no logic of
 * its own.
 */
package ads.client;

import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.ads.zzbfx;

public final class ConfigHolder implements media.MediaContent {
   public final zzbfa primaryConfig;
   public final zzbfx secondaryConfig;

   public ConfigHolder(zzbfa primaryConfig, zzbfx secondaryConfig) {
      this.primaryConfig = primaryConfig;
      this.secondaryConfig = secondaryConfig;
   }
}
