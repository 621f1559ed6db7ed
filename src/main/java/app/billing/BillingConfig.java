/*
 * Holds the flag build() checks before requiring old purchase details.
 */
package app.billing;

public final class BillingConfig {
    public boolean replacementAllowed;
}
