/*
 * Gathers a response code and debug message and copies them into a fresh BillingResult on each
 * build(); the no-argument form starts at code 0 with an empty message.
 */
package app.billing;

public final class BillingResultBuilder {
    public String debugMessage;
    public int responseCode;

    public BillingResultBuilder() {
        this.debugMessage = "";
    }

    public BillingResultBuilder(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public final BillingResult build() {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
