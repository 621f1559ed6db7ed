package com.welsabex.lunchrecipes.billing;

/**
 * Interface for classes that hold a BillingManager.
 */
public interface BillingProvider {
    com.android.billingclient.api.BillingClient getBillingManager();
}
