/*
 * Counts calls from asynchronous steps and asks the profile activity to delete the account when
 * the count reaches the expected number. The count lives in a shared IntRef, so several callbacks
 * built over the same holder add to one total.
 */
package app.recipes;

import com.welsabex.lunchrecipes.UserProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CountdownCallback extends Lambda implements Function1 {
    public final Ref.IntRef counter;
    public final int expectedCount;
    public final UserProfileActivity activity;

    public CountdownCallback(Ref.IntRef counter, int expectedCount, UserProfileActivity userProfileActivity) {
        super(1);
        this.counter = counter;
        this.expectedCount = expectedCount;
        this.activity = userProfileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Deletes the account once every expected callback has arrived
        Ref.IntRef holder = this.counter;
        // Increment first, then compare with ==. With expectedCount 3, the third call sees 3 and
        // triggers deletion, while any later calls see 4 or 5 and do nothing, so deletion fires
        // once per counter.
        int count = holder.element + 1;
        holder.element = count;
        if (count == this.expectedCount) {
            this.activity.deleteFirebaseAccount();
        }
        return Unit.INSTANCE;
    }
}
