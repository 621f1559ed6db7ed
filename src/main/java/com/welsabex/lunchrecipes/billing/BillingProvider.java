package com.welsabex.lunchrecipes.billing;

/**
 * Interface for classes that hold a BillingManager.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
