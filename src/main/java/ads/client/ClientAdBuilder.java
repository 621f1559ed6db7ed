/*
 * Binder interface through which a client configures an ad loader with listeners, callbacks and
 * options, registers named loaders with addAdLoader, starts a load with loadAd and reads session
 * info with getInfo. Only setAdOptions, setManualImpressionsEnabled and addAdLoader declare
 * RemoteException, so callers of the other methods are not forced to catch it.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import ads.config.AppEventListener;
import ads.client.CorrelationIdProviderProxy;

import com.google.android.gms.internal.ads.zzbes;
import com.google.android.gms.internal.ads.zzbgb;
import com.google.android.gms.internal.ads.zzbge;
import com.google.android.gms.internal.ads.zzbgh;
import com.google.android.gms.internal.ads.zzbgk;
import com.google.android.gms.internal.ads.zzbgo;
import com.google.android.gms.internal.ads.zzbgr;
import com.google.android.gms.internal.ads.zzblh;
import com.google.android.gms.internal.ads.zzblq;

public interface ClientAdBuilder extends IInterface {
   void setAdOptions(zzbes options) throws RemoteException;

   void setAdListener(zzbgb listener);

   void setAppEventListener(zzbge listener);

   void setRewardedAdListener(zzblq listener);

   void setFullScreenCallback(AppEventListener callback);

   void setContentListener(CorrelationIdProviderProxy listener);

   void setOnPaidEventListener(zzbgr listener);

   void setAdInspectorCallback(zzblh callback);

   void setManualImpressionsEnabled(AdListener listener) throws RemoteException;

   /**
    * The request and the AdSizeParcel for its size are passed together in this single call.
    */
   void loadAd(zzbgo request, AdSizeParcel adSize);

   void addAdLoader(String name, zzbgk loader, zzbgh listener) throws RemoteException;

   AdServiceSession getInfo();

   void setAdMetadataListener(AdOverlayListener listener);
}
