/*
 * Routes taps on the home screen to behaviour chosen by an integer action code that is fixed at
 * construction, and every case acts on one HomeActivity. Codes 0 to 3 and 7 open other screens
 * with plain intents. Codes 4 and 5 disable a card and hand work to ActionRunner, and code 6 opens
 * a grid screen with a query URL built from activity state. Codes 8 to 11 build a fullscreen
 * preview dialog, store its views into the activity's fields, attach navigation and close
 * listeners, fill the dialog through one of the activity's bind methods, then show it. Any other
 * code restarts the home screen, and after each dialog case the activity's view fields refer to
 * the dialog opened last.
 */
package app.recipes;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.SearchActivity;
import com.welsabex.lunchrecipes.SettingsActivity;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;
import kotlin.jvm.internal.Intrinsics;
import helpers.ActionRunner;
import kotlin.jvm.internal.Ref;

/**
 * The action value alone decides what onClick does, so a new behaviour needs a new case here and
 * callers that pass its code.
 */
public final class HomeClickListener implements View.OnClickListener {
    /**
     * Every case reads from this activity and starts intents or dialogs on it; cases 8 to 11 also
     * write the dialog's views into its fields.
     */
    public final HomeActivity activity;
    /**
     * Selects the case in onClick: 0 to 11 have their own behaviour, and every other value falls
     * through to the restart in default.
     */
    public final int action;

    /**
     * Stores both values unchanged with no range check, so an unknown code only shows its effect
     * when a click reaches the default branch.
     */
    public HomeClickListener(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    /**
     * Copies both fields into locals and dispatches on the code; each case returns right after its
     * work, so no case runs into the next.
     */
    @Override
    public final void onClick(View view) {
        int action = this.action;
        HomeActivity homeActivity = this.activity;
        switch (action) {
            case 0: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                // Fails with an exception naming this$0 if the activity reference is null, before
                // any intent is built.
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Launches the target screen on top of the home screen; nothing here calls finish,
                // so the home activity stays in place.
                homeActivity.startActivity(new Intent(homeActivity, AssistantActivity.class));
                return;
            }
            // Cases 1, 2, 3 and 7 follow the same steps as case 0 and differ only in the target
            // activity class.
            case 1: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, SettingsActivity.class));
                return;
            }
            case 2: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, SearchActivity.class));
                return;
            }
            case 3: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, PurchaseActivity.class));
                return;
            }
            case 4: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // If card0 was never assigned, the check below throws
                // UninitializedPropertyAccessException naming card0 rather than a plain
                // NullPointerException.
                View card = homeActivity.card0;
                if (card == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("card0");
                    throw null;
                }
                // With clickability off before the action starts, further taps on this card are
                // not delivered until something turns it back on, and this listener never does so.
                card.setClickable(false);
                // Passes the activity twice together with a HomeCardClickAction tagged 0; case 5
                // does the same for card1 with tag 1.
                ActionRunner.run(homeActivity, homeActivity, new HomeCardClickAction(homeActivity, 0));
                return;
            }
            case 5: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                View card = homeActivity.card1;
                if (card == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("card1");
                    throw null;
                }
                card.setClickable(false);
                ActionRunner.run(homeActivity, homeActivity, new HomeCardClickAction(homeActivity, 1));
                return;
            }
            case 6: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Concatenates server base, script path, device id, language and region. With base
                // S, id A, language L and region R the result is S followed by
                // hbrecipesvideos/recommendgrid3.php?userid=A&lang=L&region=R. No separator is
                // inserted after the base, and every value is appended as it is.
                StringBuilder builder = new StringBuilder();
                builder.append(homeActivity.hbcontentserver);
                builder.append("hbrecipesvideos/recommendgrid3.php?userid=");
                String androidId = homeActivity.android_id;
                // The device id must be set before this tap; otherwise no URL is built and
                // UninitializedPropertyAccessException names android_id.
                if (androidId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("android_id");
                    throw null;
                }
                builder.append(androidId);
                builder.append("&lang=");
                // getLang is called through the field activity, which is the same object as
                // homeActivity in this method.
                builder.append(activity.getLang());
                builder.append("&region=");
                builder.append(homeActivity.getRegion());
                String url = builder.toString();
                // GridActivity receives the URL, a title from string resources and "no" under
                // sortable; these three extra keys are the contract with that screen.
                Intent intent = new Intent(homeActivity, GridActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pageTitle", homeActivity.getString(R.string.recommended_title));
                intent.putExtra("sortable", "no");
                homeActivity.startActivity(intent);
                return;
            }
            case 7: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, UserProfileActivity.class));
                return;
            }
            case 8: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // The dialog lives inside a Kotlin Ref.ObjectRef, so the navigation and close
                // listeners below receive the holder rather than the Dialog. They read element
                // when they run, which is after it has been set just below.
                Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                // A themeflag of 1 selects the dark fullscreen style, and any other value,
                // including 0, selects the light one.
                if (homeActivity.themeflag == 1) {
                    dialogRef.element = new Dialog(homeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialogRef.element = new Dialog(homeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                ((Dialog) dialogRef.element).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) dialogRef.element).setContentView(R.layout.dialogbox_story_preview);
                // Each view is looked up in the dialog's layout and stored on the activity. The
                // not-null check throws with the quoted message if the layout lacks that id, and
                // the cast fails if the view has another type.
                View autherView = ((Dialog) dialogRef.element).findViewById(R.id.autherImageview);
                Intrinsics.checkNotNullExpressionValue(autherView, "dialog.findViewById(R.id.autherImageview)");
                homeActivity.autherImageview = (ImageView) autherView;
                View authernameView = ((Dialog) dialogRef.element).findViewById(R.id.authernameTextview);
                Intrinsics.checkNotNullExpressionValue(authernameView, "dialog.findViewById(R.id.authernameTextview)");
                homeActivity.authernameTextview = (TextView) authernameView;
                View videoView = ((Dialog) dialogRef.element).findViewById(R.id.videoImgeview);
                Intrinsics.checkNotNullExpressionValue(videoView, "dialog.findViewById(R.id.videoImgeview)");
                homeActivity.videoImgeview = (ImageView) videoView;
                View leftView = ((Dialog) dialogRef.element).findViewById(R.id.viewleft);
                Intrinsics.checkNotNullExpressionValue(leftView, "dialog.findViewById(R.id.viewleft)");
                // The left and right views go through setters rather than direct field writes, and
                // the fields are read back further down.
                homeActivity.setViewleft(leftView);
                View rightView = ((Dialog) dialogRef.element).findViewById(R.id.viewright);
                Intrinsics.checkNotNullExpressionValue(rightView, "dialog.findViewById(R.id.viewright)");
                homeActivity.setViewright(rightView);
                View videotitleView = ((Dialog) dialogRef.element).findViewById(R.id.videotitleTextview);
                Intrinsics.checkNotNullExpressionValue(videotitleView, "dialog.findViewById(R.id.videotitleTextview)");
                homeActivity.videotitleTextview = (TextView) videotitleView;
                View watchvideoView = ((Dialog) dialogRef.element).findViewById(R.id.watchvideoButton);
                Intrinsics.checkNotNullExpressionValue(watchvideoView, "dialog.findViewById(R.id.watchvideoButton)");
                homeActivity.watchvideoButton = (Button) watchvideoView;
                View closebuttonView = ((Dialog) dialogRef.element).findViewById(R.id.closebuttonImageview);
                Intrinsics.checkNotNullExpressionValue(closebuttonView, "dialog.findViewById(R.id.closebuttonImageview)");
                homeActivity.closebuttonImageview = (ImageView) closebuttonView;
                // Runs after watchvideoButton was assigned above, so the button whose text is set
                // is the new one; cases 8 and 9 label it as a video action.
                homeActivity.getWatchvideoButton().setText(homeActivity.getString(R.string.watch_video));
                // Reads back the field that setViewleft was called to fill; if it is still unset,
                // UninitializedPropertyAccessException names viewleft.
                View viewleft = homeActivity.viewleft;
                if (viewleft == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewleft");
                    throw null;
                }
                // This preview pairs HomeNavClickListener codes 2 and 3 with the left and right
                // views, while case 9 uses 0 and 1 with the same holder scheme.
                viewleft.setOnClickListener(new HomeNavClickListener(homeActivity, dialogRef, 2));
                View viewright = homeActivity.viewright;
                if (viewright == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewright");
                    throw null;
                }
                viewright.setOnClickListener(new HomeNavClickListener(homeActivity, dialogRef, 3));
                // Binds the item at the activity's current retryCount only after every view field
                // points at this dialog, so anything read from those fields during binding belongs
                // to the new dialog.
                homeActivity.bindFeaturedItem(homeActivity.retryCount);
                ImageView closebutton = homeActivity.closebuttonImageview;
                if (closebutton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("closebuttonImageview");
                    throw null;
                }
                // The close listener gets tag 1 and the same holder; case 9 passes tag 0.
                closebutton.setOnClickListener(new DismissDialogClickListener(1, dialogRef));
                ((Dialog) dialogRef.element).show();
                return;
            }
            // Same build as case 8, but with navigation codes 0 and 1, binding through bindTopItem
            // at the activity's lastIndex, and close tag 0.
            case 9: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                if (homeActivity.themeflag == 1) {
                    dialogRef.element = new Dialog(homeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialogRef.element = new Dialog(homeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                ((Dialog) dialogRef.element).requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) dialogRef.element).setContentView(R.layout.dialogbox_story_preview);
                View autherView = ((Dialog) dialogRef.element).findViewById(R.id.autherImageview);
                Intrinsics.checkNotNullExpressionValue(autherView, "dialog.findViewById(R.id.autherImageview)");
                homeActivity.autherImageview = (ImageView) autherView;
                View authernameView = ((Dialog) dialogRef.element).findViewById(R.id.authernameTextview);
                Intrinsics.checkNotNullExpressionValue(authernameView, "dialog.findViewById(R.id.authernameTextview)");
                homeActivity.authernameTextview = (TextView) authernameView;
                View videoView = ((Dialog) dialogRef.element).findViewById(R.id.videoImgeview);
                Intrinsics.checkNotNullExpressionValue(videoView, "dialog.findViewById(R.id.videoImgeview)");
                homeActivity.videoImgeview = (ImageView) videoView;
                View leftView = ((Dialog) dialogRef.element).findViewById(R.id.viewleft);
                Intrinsics.checkNotNullExpressionValue(leftView, "dialog.findViewById(R.id.viewleft)");
                homeActivity.setViewleft(leftView);
                View rightView = ((Dialog) dialogRef.element).findViewById(R.id.viewright);
                Intrinsics.checkNotNullExpressionValue(rightView, "dialog.findViewById(R.id.viewright)");
                homeActivity.setViewright(rightView);
                View videotitleView = ((Dialog) dialogRef.element).findViewById(R.id.videotitleTextview);
                Intrinsics.checkNotNullExpressionValue(videotitleView, "dialog.findViewById(R.id.videotitleTextview)");
                homeActivity.videotitleTextview = (TextView) videotitleView;
                View watchvideoView = ((Dialog) dialogRef.element).findViewById(R.id.watchvideoButton);
                Intrinsics.checkNotNullExpressionValue(watchvideoView, "dialog.findViewById(R.id.watchvideoButton)");
                homeActivity.watchvideoButton = (Button) watchvideoView;
                View closebuttonView = ((Dialog) dialogRef.element).findViewById(R.id.closebuttonImageview);
                Intrinsics.checkNotNullExpressionValue(closebuttonView, "dialog.findViewById(R.id.closebuttonImageview)");
                homeActivity.closebuttonImageview = (ImageView) closebuttonView;
                homeActivity.getWatchvideoButton().setText(homeActivity.getString(R.string.watch_video));
                View viewleft = homeActivity.viewleft;
                if (viewleft == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewleft");
                    throw null;
                }
                viewleft.setOnClickListener(new HomeNavClickListener(homeActivity, dialogRef, 0));
                View viewright = homeActivity.viewright;
                if (viewright == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewright");
                    throw null;
                }
                viewright.setOnClickListener(new HomeNavClickListener(homeActivity, dialogRef, 1));
                // The start position here is lastIndex, where case 8 uses retryCount.
                homeActivity.bindTopItem(homeActivity.lastIndex);
                ImageView closebutton = homeActivity.closebuttonImageview;
                if (closebutton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("closebuttonImageview");
                    throw null;
                }
                closebutton.setOnClickListener(new DismissDialogClickListener(0, dialogRef));
                ((Dialog) dialogRef.element).show();
                return;
            }
            // Same layout as cases 8 and 9, but the dialog is a plain local handed straight to its
            // listeners, the title view is hidden and the button is labelled as a recipe action.
            case 10: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Same theme rule as case 8: a themeflag of 1 gives the dark style, and anything
                // else gives the light one.
                Dialog dialog = homeActivity.themeflag == 1 ? new Dialog(homeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(homeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogbox_story_preview);
                View autherView = dialog.findViewById(R.id.autherImageview);
                Intrinsics.checkNotNullExpressionValue(autherView, "dialog.findViewById(R.id.autherImageview)");
                homeActivity.autherImageview = (ImageView) autherView;
                View authernameView = dialog.findViewById(R.id.authernameTextview);
                Intrinsics.checkNotNullExpressionValue(authernameView, "dialog.findViewById(R.id.authernameTextview)");
                homeActivity.authernameTextview = (TextView) authernameView;
                View videoView = dialog.findViewById(R.id.videoImgeview);
                Intrinsics.checkNotNullExpressionValue(videoView, "dialog.findViewById(R.id.videoImgeview)");
                homeActivity.videoImgeview = (ImageView) videoView;
                View leftView = dialog.findViewById(R.id.viewleft);
                Intrinsics.checkNotNullExpressionValue(leftView, "dialog.findViewById(R.id.viewleft)");
                homeActivity.setViewleft(leftView);
                View rightView = dialog.findViewById(R.id.viewright);
                Intrinsics.checkNotNullExpressionValue(rightView, "dialog.findViewById(R.id.viewright)");
                homeActivity.setViewright(rightView);
                View videotitleView = dialog.findViewById(R.id.videotitleTextview);
                Intrinsics.checkNotNullExpressionValue(videotitleView, "dialog.findViewById(R.id.videotitleTextview)");
                homeActivity.videotitleTextview = (TextView) videotitleView;
                View watchvideoView = dialog.findViewById(R.id.watchvideoButton);
                Intrinsics.checkNotNullExpressionValue(watchvideoView, "dialog.findViewById(R.id.watchvideoButton)");
                homeActivity.watchvideoButton = (Button) watchvideoView;
                View closebuttonView = dialog.findViewById(R.id.closebuttonImageview);
                Intrinsics.checkNotNullExpressionValue(closebuttonView, "dialog.findViewById(R.id.closebuttonImageview)");
                homeActivity.closebuttonImageview = (ImageView) closebuttonView;
                // The title view is read back from the activity only so it can be hidden; GONE
                // also frees the space it would take in the layout.
                TextView videotitle = homeActivity.videotitleTextview;
                if (videotitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videotitleTextview");
                    throw null;
                }
                videotitle.setVisibility(View.GONE);
                homeActivity.getWatchvideoButton().setText(homeActivity.getString(R.string.view_recipe));
                View viewleft = homeActivity.viewleft;
                if (viewleft == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewleft");
                    throw null;
                }
                // DialogClickListener2 receives the Dialog itself with codes 5 and 6 for left and
                // right; case 11 uses 7 and 8.
                viewleft.setOnClickListener(new DialogClickListener2(homeActivity, dialog, 5));
                View viewright = homeActivity.viewright;
                if (viewright == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewright");
                    throw null;
                }
                viewright.setOnClickListener(new DialogClickListener2(homeActivity, dialog, 6));
                // Binds the item at the activity's scrollPosition once all view fields point at
                // this dialog.
                homeActivity.bindStoryItem(homeActivity.scrollPosition);
                ImageView closebutton = homeActivity.closebuttonImageview;
                if (closebutton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("closebuttonImageview");
                    throw null;
                }
                // DialogDismissListener gets tag 0 here and tag 1 in case 11.
                closebutton.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                return;
            }
            // Like case 10, except the title stays visible, navigation uses codes 7 and 8, binding
            // uses selectedIndex, and the close tag is 1.
            case 11: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Dialog dialog = homeActivity.themeflag == 1 ? new Dialog(homeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(homeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogbox_story_preview);
                View autherView = dialog.findViewById(R.id.autherImageview);
                Intrinsics.checkNotNullExpressionValue(autherView, "dialog.findViewById(R.id.autherImageview)");
                homeActivity.autherImageview = (ImageView) autherView;
                View authernameView = dialog.findViewById(R.id.authernameTextview);
                Intrinsics.checkNotNullExpressionValue(authernameView, "dialog.findViewById(R.id.authernameTextview)");
                homeActivity.authernameTextview = (TextView) authernameView;
                View videoView = dialog.findViewById(R.id.videoImgeview);
                Intrinsics.checkNotNullExpressionValue(videoView, "dialog.findViewById(R.id.videoImgeview)");
                homeActivity.videoImgeview = (ImageView) videoView;
                View leftView = dialog.findViewById(R.id.viewleft);
                Intrinsics.checkNotNullExpressionValue(leftView, "dialog.findViewById(R.id.viewleft)");
                homeActivity.setViewleft(leftView);
                View rightView = dialog.findViewById(R.id.viewright);
                Intrinsics.checkNotNullExpressionValue(rightView, "dialog.findViewById(R.id.viewright)");
                homeActivity.setViewright(rightView);
                View videotitleView = dialog.findViewById(R.id.videotitleTextview);
                Intrinsics.checkNotNullExpressionValue(videotitleView, "dialog.findViewById(R.id.videotitleTextview)");
                homeActivity.videotitleTextview = (TextView) videotitleView;
                View watchvideoView = dialog.findViewById(R.id.watchvideoButton);
                Intrinsics.checkNotNullExpressionValue(watchvideoView, "dialog.findViewById(R.id.watchvideoButton)");
                homeActivity.watchvideoButton = (Button) watchvideoView;
                View closebuttonView = dialog.findViewById(R.id.closebuttonImageview);
                Intrinsics.checkNotNullExpressionValue(closebuttonView, "dialog.findViewById(R.id.closebuttonImageview)");
                homeActivity.closebuttonImageview = (ImageView) closebuttonView;
                homeActivity.getWatchvideoButton().setText(homeActivity.getString(R.string.view_recipe));
                View viewleft = homeActivity.viewleft;
                if (viewleft == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewleft");
                    throw null;
                }
                viewleft.setOnClickListener(new DialogClickListener2(homeActivity, dialog, 7));
                View viewright = homeActivity.viewright;
                if (viewright == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewright");
                    throw null;
                }
                viewright.setOnClickListener(new DialogClickListener2(homeActivity, dialog, 8));
                homeActivity.bindVideoItem(homeActivity.selectedIndex);
                ImageView closebutton = homeActivity.closebuttonImageview;
                if (closebutton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("closebuttonImageview");
                    throw null;
                }
                closebutton.setOnClickListener(new DialogDismissListener(dialog, 1));
                dialog.show();
                return;
            }
            // Reached for any code outside 0 to 11, for example 12 or -1.
            default:
                // finish is called first, and startActivity still works on the finishing instance,
                // so the home screen is replaced by a fresh HomeActivity that runs its startup
                // again.
                homeActivity.finish();
                homeActivity.startActivity(new Intent(homeActivity, HomeActivity.class));
                return;
        }
    }
}
