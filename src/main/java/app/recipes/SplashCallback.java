package app.recipes;

import com.welsabex.lunchrecipes.SplashActivity;

// Lets SplashActivity proceed once the ad is finished
public final class SplashCallback implements AdCompletionCallback {
    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onFinished() {
        activity.proceed();
    }
}
