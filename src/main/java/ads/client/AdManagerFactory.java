/*
 * Binder interface for creating the various ad managers and helpers. Each factory method takes the
 * caller's context wrapped in an ObjectWrapper and, for most, an adapter creator and a client
 * version int, and returns a remote interface for the new object. Every call can fail with
 * RemoteException because it crosses a process boundary.
 */
package ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import ads.wrapper.ObjectWrapper;

import com.google.android.gms.internal.ads.zzbfh;
import com.google.android.gms.internal.ads.zzbjw;
import com.google.android.gms.internal.ads.zzbjz;
import com.google.android.gms.internal.ads.zzbom;
import com.google.android.gms.internal.ads.zzbsg;
import com.google.android.gms.internal.ads.zzbsn;
import com.google.android.gms.internal.ads.zzbwg;
import com.google.android.gms.internal.ads.zzbym;

public abstract interface AdManagerFactory extends IInterface {
    /**
     * Banner, app-open and rewarded-interstitial managers share this shape: context, size, ad unit
     * id, adapter creator and client version, and all three return AdManager.
     */
    public abstract AdManager createBannerAdManager(ObjectWrapper context, AdSizeParcel adSizeParcel, String adUnitId, zzbom adapterCreator, int clientVersion)
            throws RemoteException;

    /**
     * Unlike the banner method, this one takes no adapter creator.
     */
    public abstract AdManager createInterstitialAdManager(ObjectWrapper context, AdSizeParcel adSizeParcel, String adUnitId, int clientVersion)
            throws RemoteException;

    public abstract zzbsg createNativeAdLoaderBuilder(ObjectWrapper context, zzbom adapterCreator, int clientVersion)
            throws RemoteException;

    public abstract zzbwg createRewardedAdManager(ObjectWrapper context, String adUnitId, zzbom adapterCreator, int clientVersion)
            throws RemoteException;

    public abstract OutOfContextTester createNativeAdManager(ObjectWrapper context, zzbom adapterCreator, int clientVersion)
            throws RemoteException;

    public abstract zzbym createMobileAdsSettingsManager(ObjectWrapper context, zzbom adapterCreator, int clientVersion)
            throws RemoteException;

    public abstract zzbjz createAdManagerWithOptions(ObjectWrapper context, zzbom adapterCreator, int clientVersion, zzbjw options)
            throws RemoteException;

    /**
     * The only method that takes two wrapped objects, a view and a context, and no version int.
     */
    public abstract zzbfh createViewBuilder(ObjectWrapper view, ObjectWrapper context)
            throws RemoteException;

    public abstract AdUnitBuilder createAdUnitBuilder(ObjectWrapper context, String adUnitId, zzbom adapterCreator, int clientVersion)
            throws RemoteException;

    public abstract AdManager createAppOpenAdManager(ObjectWrapper context, AdSizeParcel adSizeParcel, String adUnitId, zzbom adapterCreator, int clientVersion)
            throws RemoteException;

    public abstract AdManager createRewardedInterstitialAdManager(ObjectWrapper context, AdSizeParcel adSizeParcel, String adUnitId, zzbom adapterCreator, int clientVersion)
            throws RemoteException;

    /**
     * Needs only the context and the version, with no ad unit id or adapter creator.
     */
    public abstract AdInspector createAdInspector(ObjectWrapper context, int clientVersion)
            throws RemoteException;

    /**
     * Takes the wrapped context alone.
     */
    public abstract zzbsn createAdHelper(ObjectWrapper context)
            throws RemoteException;
}
