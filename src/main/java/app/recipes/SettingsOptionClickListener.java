/*
 * Handles taps on the settings screen's options: the index given at construction picks one action,
 * and onClick runs only that action against the stored SettingsActivity. Most actions start an
 * activity with an intent, whether an app screen, an external page, a store listing or a share
 * chooser. Index 3 instead opens a theme dialog whose three choices get ThemeOptionClickListener
 * instances, and index 8 shows the consent privacy options form. Several branches try a dedicated
 * app first and fall back to a plain web intent when that app is absent.
 */
package app.recipes;

import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;
import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welsabex.lunchrecipes.LanguageActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.SettingsActivity;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.google.android.ump.UserMessagingPlatform;

public final class SettingsOptionClickListener implements View.OnClickListener{

    /**
     * Values 0 to 9 select a specific action; any other value runs the default branch.
     */
    public final int index;
    public final SettingsActivity activity;

    public SettingsOptionClickListener(int i, SettingsActivity activity) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Arrow cases do not fall through, so exactly one branch runs per tap.
        switch (this.index) {
            case 0 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                Intent facebookIntent;
                try {
                    PackageManager packageManager = this$0.getPackageManager();
                    // getPackageInfo throws when the named package is not installed, which sends
                    // control to the catch and swaps the app-specific URI for a web URI.
                    packageManager.getPackageInfo("com.facebook.katana", 0);
                    String facebookUrl = "fb://page/000000000000000";
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                } catch (final Exception e) {
                    facebookIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/examplepage"));
                }
                // resolveActivity returns null when no installed app handles the intent, so the
                // tap does nothing instead of raising ActivityNotFoundException.
                if (facebookIntent.resolveActivity(this$0.getPackageManager()) != null) {
                    this$0.startActivity(facebookIntent);
                }
            }
            case 1 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                Intent facebookIntent;
                try {
                    PackageManager packageManager = this$0.getPackageManager();
                    String uri = "http://instagram.com/_u/examplepage";
                    // Same pattern as index 0: the package check decides between the app URI and
                    // the web URI, and the check below skips the launch when nothing resolves.
                    packageManager.getPackageInfo("com.instagram.android", 0);
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                } catch (Exception e) {
                    String uri = "https://www.instagram.com/examplepage";
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                }
                if (facebookIntent.resolveActivity(this$0.getPackageManager()) != null) {
                    this$0.startActivity(facebookIntent);
                }
            }
            case 2 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                Intent languageIntent = new Intent(this$0,
                        LanguageActivity.class);
                languageIntent.putExtra("enableBackpress", "yes");
                this$0.startActivity(languageIntent);
            }
            case 3 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                // The dialog is shown before its views are wired. The three listeners share one
                // editor and this dialog, so whichever option is tapped commits through that
                // editor and dismisses the dialog.
                Dialog dialog = new Dialog(this$0);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogbox_theme);
                dialog.show();
                SharedPreferences sharedPreferences = this$0.getSharedPreferences("pref",
                        Context.MODE_PRIVATE);
                // The editor is created once, when the dialog opens; nothing is written until a
                // theme option is tapped.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                checkNotNullExpressionValue(editor,
                        "this@SettingsActivity.ge\u2026ef\", MODE_PRIVATE).edit()");
                TextView textView = dialog.findViewById(R.id.theme0);
                TextView textView2 = dialog.findViewById(R.id.theme1);
                TextView textView3 = dialog.findViewById(R.id.theme2);
                // The last argument is the theme index each option stores: 0, 1 or 2.
                textView.setOnClickListener(new ThemeOptionClickListener(editor, dialog, this$0, 0));
                textView2.setOnClickListener(new ThemeOptionClickListener(editor, dialog, this$0, 1));
                textView3.setOnClickListener(new ThemeOptionClickListener(editor, dialog, this$0, 2));
            }
            case 4 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                Intent intent = new Intent(this$0, UserProfileActivity.class);
                this$0.startActivity(intent);
            }
            case 5 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                Intent moreIntent = new Intent(Intent.ACTION_VIEW);
                // The first attempt uses the store app's market scheme with the publisher name
                // from R.string.console. If no app handles it, ActivityNotFoundException leaves
                // moreBy false and the same intent is retried with a web address.
                moreIntent.setData(Uri.parse("market://search?q=pub:" + this$0.getString(R.string.console)));
                boolean moreBy = false;
                try {
                    this$0.startActivity(moreIntent);
                    moreBy = true;
                } catch (ActivityNotFoundException ignored) {
                }
                if (!moreBy) {
                    moreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + this$0.getString(R.string.console)));
                    try {
                        this$0.startActivity(moreIntent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
            case 6 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the caption, a space, and a store details link whose id comes
                // from R.string.packagename.
                shareIntent.putExtra(Intent.EXTRA_TEXT, this$0.getString(R.string.share_app_caption)
                        + " https://play.google.com/store/apps/details?id=" + this$0.getString(R.string.packagename));
                // createChooser makes the system ask which app to share with each time, even when
                // a default app is set.
                this$0.startActivity(Intent.createChooser(shareIntent, this$0.getString(R.string.share_via)));
            }
            case 7 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                try {
                    // The address is built from R.string.website; any failure to start the viewer
                    // is ignored.
                    Intent privacyIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www." + this$0.getString(R.string.website) + "/privacy.html"));
                    this$0.startActivity(privacyIntent);
                } catch (Exception ignored) {
                }
            }
            case 8 -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                // The consent library shows its privacy options form over this activity and
                // reports dismissal to ConsentDismissListener.
                UserMessagingPlatform.showPrivacyOptionsForm(
                        this$0,
                        new ConsentDismissListener());
            }
            case 9 -> {

                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                try {
                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
                    youtubeIntent.setData(Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
                    // setPackage limits the intent to the video app; if that app is not installed,
                    // startActivity throws and the catch opens the same address with any handler.
                    youtubeIntent.setPackage("com.google.android.youtube");
                    this$0.startActivity(youtubeIntent);
                } catch (Exception e) {
                    this$0.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000")));
                }
            }
            default -> {
                SettingsActivity this$0 = activity;
                int i = SettingsActivity.defaultFlag;
                checkNotNullParameter(this$0, "this$0");
                // Every index outside 0 to 9 lands here and opens the store's subscriptions page,
                // with no resolve check.
                Intent cancelSubsIntent = new Intent(Intent.ACTION_VIEW);
                String cancelSubsUrl = "https://play.google.com/store/account/subscriptions";
                cancelSubsIntent.setData(Uri.parse(cancelSubsUrl));
                this$0.startActivity(cancelSubsIntent);
            }
        }
    }
}
