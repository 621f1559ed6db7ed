/*
 * Wraps an IBinder as a client proxy under the ICorrelationIdProvider descriptor, adding no calls
 * of its own.
 */
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zzaxm;

public final class CorrelationIdProviderProxy extends zzaxm {
    public CorrelationIdProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
