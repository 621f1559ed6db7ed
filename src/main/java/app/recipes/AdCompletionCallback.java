/*
 * Callback run once an ad flow ends, whether an ad was shown or skipped.
 */
package app.recipes;

public interface AdCompletionCallback {
    void onFinished();
}
