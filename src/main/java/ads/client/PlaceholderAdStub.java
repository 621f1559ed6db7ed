/*
 * Satisfies every abstract method of its base with an empty body. zzb always returns null and the
 * other methods ignore their arguments, so calls through this stub have no effect.
 */
package ads.client;

import ads.wrapper.ObjectWrapper;

import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.ads.zzbfg;

public final class PlaceholderAdStub extends zzbfg
{
  @Override
  public final ObjectWrapper zzb(String name) { return null; }

  @Override
  public final void zzc() {
  }
  @Override
  public final void zzd(ObjectWrapper native_ad) {
  }
  @Override
  public final void zzdv(String name, ObjectWrapper wrapper) {
  }
  @Override
    public final void zzdw(ObjectWrapper wrapper) {
      return;
  }
  @Override
  public final void zzdx(zzbfa listener) {
  }

  /**
   * The method is synchronized but its body is empty, so a call only briefly takes the lock on
   * this instance.
   */
  @Override
  public final synchronized void zzdy(ObjectWrapper native_ad) {

  }
  @Override
  public final void zzdz(ObjectWrapper wrapper) {
  }

  @Override
  public final void zze(ObjectWrapper wrapper, int value){
  }
}
