package app.recipes;

import com.welsabex.lunchrecipes.UserProfileActivity;

import functions.SingleArgFunction;
import lambdas.IntHolder;
import lambdas.LambdaBase;
import units.UnitValue;

public final class CountdownCallback extends LambdaBase implements SingleArgFunction {
    public final IntHolder counter;
    public final int expectedCount;
    public final UserProfileActivity activity;

    public CountdownCallback(IntHolder counter, int expectedCount, UserProfileActivity userProfileActivity) {
        this.counter = counter;
        this.expectedCount = expectedCount;
        this.activity = userProfileActivity;
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // Deletes the account once every expected callback has arrived
        IntHolder holder = this.counter;
        int count = holder.value + 1;
        holder.value = count;
        if (count == this.expectedCount) {
            this.activity.deleteFirebaseAccount();
        }
        return UnitValue.INSTANCE;
    }
}
