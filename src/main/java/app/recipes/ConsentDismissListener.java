/*
 * Receives the consent form's dismissal callback; it reads a static flag from the settings screen
 * and ignores any form error.
 */
package app.recipes;

import com.welsabex.lunchrecipes.SettingsActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
  @Override
  public final void onConsentFormDismissed(FormError formError) {
      int defaultValue2 = SettingsActivity.defaultFlag;
  }
}
