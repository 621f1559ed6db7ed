/*
 * Resolves one of two remote creator objects, chosen by an int type, from a binder. The
 * constructor gives the base class the creator implementation's class name, and getRemoteCreator
 * wraps the binder it is given in the matching proxy, reusing a same-process object when the
 * binder offers one.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteCreatorFactory extends remote.RemoteCreatorBase {
   public final int type;

   public RemoteCreatorFactory(int type) {
      // Type 1 names the ad loader builder creator; every other type names the settings manager
      // creator.
      super(type != 1
              ? "com.google.android.gms.ads.MobileAdsSettingManagerCreatorImpl"
              : "com.google.android.gms.ads.AdLoaderBuilderCreatorImpl");
      this.type = type;
   }

   @Override
   public final Object getRemoteCreator(IBinder binder) {
      Object creator = null;
      // A null binder yields null instead of a proxy.
      if (binder == null) return null;
      int type = this.type;
      IInterface local = null;
      switch (type) {
         case 0: {
            local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
            if(local instanceof MobileAdsSettingManagerProxy) {
               return (MobileAdsSettingManagerProxy)local;
            }
            creator = new MobileAdsSettingManagerProxy(binder);
            break;
         }
         default: {
            local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
            if(local instanceof AdLoaderBuilderCreatorProxy) {
               creator = (AdLoaderBuilderCreatorProxy)local;
               break;
            }

            creator = new AdLoaderBuilderCreatorProxy(binder);
            break;
         }
      }

      return creator;
   }
}
