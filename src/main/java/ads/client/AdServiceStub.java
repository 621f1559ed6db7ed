/*
 * Implements the ad-service callbacks with empty bodies except for two: zze hands out a new
 * session bound to this stub, and zzl records the ad listener in the public adListener field.
 * Every other registration method accepts and discards its arguments, so the listener is the only
 * state this stub keeps.
 */
package ads.client;

import ads.listener.AdOverlayListener;
import ads.listener.AppEventListener;

import com.google.android.gms.internal.ads.zzbes;
import com.google.android.gms.internal.ads.zzbgb;
import com.google.android.gms.internal.ads.zzbge;
import com.google.android.gms.internal.ads.zzbgh;
import com.google.android.gms.internal.ads.zzbgk;
import com.google.android.gms.internal.ads.zzbgo;
import com.google.android.gms.internal.ads.zzbgr;
import com.google.android.gms.internal.ads.zzblh;
import com.google.android.gms.internal.ads.zzblq;

public final class AdServiceStub extends AbstractAdService {
  /**
   * Set only by zzl; it stays null until zzl is called, and each later call replaces the previous
   * listener.
   */
  public AdListener adListener;

  @Override
  public final AdServiceSession zze()
  {
    // Each call builds a fresh session over this stub, so sessions are never cached or shared
    // between callers.
    AdServiceSessionImpl adSe = new AdServiceSessionImpl(this);

    return adSe;
  }

  @Override
  public final void zzf(zzbgb listener){
  }
  @Override
  public final void zzg(zzbge listener){
  }
  @Override
  public final void zzh(String name, zzbgk listener, zzbgh secondaryListener){
  }
  @Override
  public final void zzi(zzblq options){
  }
  @Override
  public final void zzj(zzbgo listener,AdSizeParcel adSize){
  }
  @Override
  public final void zzk(zzbgr listener){
  }
  @Override
  public final void zzl(AdListener listener){
    this.adListener = listener;
  }

  @Override
  public final void zzm(AppEventListener appEventListener){
  }
  @Override
  public final void zzn(zzblh options){
  }
  @Override
  public final void zzo(zzbes options){
  }
  @Override
  public final void zzp(AdOverlayListener adOverlayListener){
  }
  @Override
  public final void zzq(CorrelationIdProviderProxy correlationIdProvider){
  }
}
