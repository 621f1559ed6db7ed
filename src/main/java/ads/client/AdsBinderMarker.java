/*
 * Groups binder-backed ads interfaces under one type adding no methods.
 */
package ads.client;

import android.os.IInterface;

public interface AdsBinderMarker extends IInterface {
}
