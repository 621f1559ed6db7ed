/*
 * Snapshot of a RequestConfig: scalar settings are copied, the sets are exposed through read-only
 * views, and the bundles and the pendingRequests list are the same objects as in the source.
 */
package ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public final class ImmutableRequestConfig {
   public final Set keywords;
   public final int flags;
   public final Set testDevices;
   public final Set contentUrls;
   public final int timeoutMillis;
   public final Bundle customExtras;
   public final Bundle extras;
   public final boolean forceTestAds;
   public final ArrayList pendingRequests;
   public long lastUpdateTime = 0L;

   public ImmutableRequestConfig(RequestConfig config) {
      this.pendingRequests = config.pendingRequests;
      // Collections.unmodifiableSet returns a view, so later changes to the RequestConfig set
      // still show here; only writes through this field are blocked.
      this.keywords = Collections.unmodifiableSet(config.keywords);
      this.extras = config.extras;
      Collections.unmodifiableMap(config.mediationExtras);
      this.timeoutMillis = config.timeoutMillis;
      this.flags = config.targetingTag;
      this.testDevices = Collections.unmodifiableSet(config.testDevices);
      this.customExtras = config.customExtras;
      this.contentUrls = Collections.unmodifiableSet(config.contentUrls);
      this.forceTestAds = config.forceTestAds;
   }
}
