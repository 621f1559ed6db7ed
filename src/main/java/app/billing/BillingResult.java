/*
 * Carries a response code and debug message; toString renders the code through zzb.zzg and joins
 * it with the message.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzb;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    public static BillingResultBuilder newBuilder() {
        return new BillingResultBuilder();
    }

    @Override
    public final String toString() {
        String code = zzb.zzg(responseCode);
        return strings.ListJoiner.join("Response Code: ", code, ", Debug Message: ", debugMessage);
    }
}
