/*
 * Mutable holder where request settings are gathered before ImmutableRequestConfig takes them
 * over; every collection starts empty and is final, so callers fill it in place rather than
 * replacing it.
 */
package ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class RequestConfig {
   public final HashSet keywords;
   public final Bundle extras;
   public final HashMap mediationExtras;
   public final HashSet testDevices;
   public final Bundle customExtras;
   public final HashSet contentUrls;
   public final ArrayList pendingRequests;
   public final int timeoutMillis;
   public boolean forceTestAds;
   public int targetingTag;

   public RequestConfig() {
      this.keywords = new HashSet();
      this.extras = new Bundle();
      this.mediationExtras = new HashMap();
      this.testDevices = new HashSet();
      this.customExtras = new Bundle();
      this.contentUrls = new HashSet();
      this.pendingRequests = new ArrayList();
      // Stays -1 unless a caller sets it, and the value is carried into
      // ImmutableRequestConfig.flags; forceTestAds keeps Java's default of false.
      this.targetingTag = -1;
      // Set to 60000 here, and since the field is final this value always carries over.
      this.timeoutMillis = 60000;
   }
}
