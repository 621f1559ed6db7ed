package app.recipes;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import actions.ActionLauncher;
import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.PurchaseActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.SearchActivity;
import com.welsabex.lunchrecipes.SettingsActivity;
import com.welsabex.lunchrecipes.UserProfileActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;
import com.google.firebase.storage.h_2;
import holder.ValueHolder;

public final class HomeClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int action;

    public HomeClickListener(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        HomeActivity homeActivity = this.activity;
        switch (action) {
            case 0: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, AssistantActivity.class));
                return;
            }
            case 1: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, SettingsActivity.class));
                return;
            }
            case 2: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, SearchActivity.class));
                return;
            }
            case 3: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, PurchaseActivity.class));
                return;
            }
            case 4: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                View card = homeActivity.card0;
                if (card == null) {
                    h_2.h0("card0");
                    throw null;
                }
                card.setClickable(false);
                ActionLauncher.launch(homeActivity, homeActivity, new HomeCardClickAction(homeActivity, 0));
                return;
            }
            case 5: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                View card = homeActivity.card1;
                if (card == null) {
                    h_2.h0("card1");
                    throw null;
                }
                card.setClickable(false);
                ActionLauncher.launch(homeActivity, homeActivity, new HomeCardClickAction(homeActivity, 1));
                return;
            }
            case 6: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                StringBuilder builder = new StringBuilder();
                builder.append(homeActivity.contentServer);
                builder.append("hbrecipesvideos/recommendgrid3.php?userid=");
                String androidId = homeActivity.android_id;
                if (androidId == null) {
                    h_2.h0("android_id");
                    throw null;
                }
                builder.append(androidId);
                builder.append("&lang=");
                builder.append(activity.getLang());
                builder.append("&region=");
                builder.append(homeActivity.getRegion());
                String url = builder.toString();
                Intent intent = new Intent(homeActivity, GridActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pageTitle", homeActivity.getString(R.string.recommended_title));
                intent.putExtra("sortable", "no");
                homeActivity.startActivity(intent);
                return;
            }
            case 7: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, UserProfileActivity.class));
                return;
            }
            case 8: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                ValueHolder dialogRef = new ValueHolder();
                if (homeActivity.themeMode == 1) {
                    dialogRef.value = new Dialog(homeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialogRef.value = new Dialog(homeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                ((Dialog) dialogRef.value).requestWindowFeature(1);
                ((Dialog) dialogRef.value).setContentView(R.layout.dialogbox_story_preview);
                View autherView = ((Dialog) dialogRef.value).findViewById(R.id.autherImageview);
                h_2.y(autherView, "dialog.findViewById(R.id.autherImageview)");
                homeActivity.autherImageview = (ImageView) autherView;
                View authernameView = ((Dialog) dialogRef.value).findViewById(R.id.authernameTextview);
                h_2.y(authernameView, "dialog.findViewById(R.id.authernameTextview)");
                homeActivity.authernameTextview = (TextView) authernameView;
                View videoView = ((Dialog) dialogRef.value).findViewById(R.id.videoImgeview);
                h_2.y(videoView, "dialog.findViewById(R.id.videoImgeview)");
                homeActivity.videoImageview = (ImageView) videoView;
                View leftView = ((Dialog) dialogRef.value).findViewById(R.id.viewleft);
                h_2.y(leftView, "dialog.findViewById(R.id.viewleft)");
                homeActivity.setViewleft(leftView);
                View rightView = ((Dialog) dialogRef.value).findViewById(R.id.viewright);
                h_2.y(rightView, "dialog.findViewById(R.id.viewright)");
                homeActivity.setViewright(rightView);
                View videotitleView = ((Dialog) dialogRef.value).findViewById(R.id.videotitleTextview);
                h_2.y(videotitleView, "dialog.findViewById(R.id.videotitleTextview)");
                homeActivity.videotitleTextview = (TextView) videotitleView;
                View watchvideoView = ((Dialog) dialogRef.value).findViewById(R.id.watchvideoButton);
                h_2.y(watchvideoView, "dialog.findViewById(R.id.watchvideoButton)");
                homeActivity.watchvideoButton = (Button) watchvideoView;
                View closebuttonView = ((Dialog) dialogRef.value).findViewById(R.id.closebuttonImageview);
                h_2.y(closebuttonView, "dialog.findViewById(R.id.closebuttonImageview)");
                homeActivity.closebuttonImageview = (ImageView) closebuttonView;
                homeActivity.getWatchvideoButton().setText(homeActivity.getString(R.string.watch_video));
                View viewleft = homeActivity.viewleft;
                if (viewleft == null) {
                    h_2.h0("viewleft");
                    throw null;
                }
                viewleft.setOnClickListener(new HomeNavClickListener(homeActivity, dialogRef, 2));
                View viewright = homeActivity.viewright;
                if (viewright == null) {
                    h_2.h0("viewright");
                    throw null;
                }
                viewright.setOnClickListener(new HomeNavClickListener(homeActivity, dialogRef, 3));
                homeActivity.bindFeaturedItem(homeActivity.currentIndex);
                ImageView closebutton = homeActivity.closebuttonImageview;
                if (closebutton == null) {
                    h_2.h0("closebuttonImageview");
                    throw null;
                }
                closebutton.setOnClickListener(new DismissDialogClickListener(1, dialogRef));
                ((Dialog) dialogRef.value).show();
                return;
            }
            case 9: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                ValueHolder dialogRef = new ValueHolder();
                if (homeActivity.themeMode == 1) {
                    dialogRef.value = new Dialog(homeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                } else {
                    dialogRef.value = new Dialog(homeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                }
                ((Dialog) dialogRef.value).requestWindowFeature(1);
                ((Dialog) dialogRef.value).setContentView(R.layout.dialogbox_story_preview);
                View autherView = ((Dialog) dialogRef.value).findViewById(R.id.autherImageview);
                h_2.y(autherView, "dialog.findViewById(R.id.autherImageview)");
                homeActivity.autherImageview = (ImageView) autherView;
                View authernameView = ((Dialog) dialogRef.value).findViewById(R.id.authernameTextview);
                h_2.y(authernameView, "dialog.findViewById(R.id.authernameTextview)");
                homeActivity.authernameTextview = (TextView) authernameView;
                View videoView = ((Dialog) dialogRef.value).findViewById(R.id.videoImgeview);
                h_2.y(videoView, "dialog.findViewById(R.id.videoImgeview)");
                homeActivity.videoImageview = (ImageView) videoView;
                View leftView = ((Dialog) dialogRef.value).findViewById(R.id.viewleft);
                h_2.y(leftView, "dialog.findViewById(R.id.viewleft)");
                homeActivity.setViewleft(leftView);
                View rightView = ((Dialog) dialogRef.value).findViewById(R.id.viewright);
                h_2.y(rightView, "dialog.findViewById(R.id.viewright)");
                homeActivity.setViewright(rightView);
                View videotitleView = ((Dialog) dialogRef.value).findViewById(R.id.videotitleTextview);
                h_2.y(videotitleView, "dialog.findViewById(R.id.videotitleTextview)");
                homeActivity.videotitleTextview = (TextView) videotitleView;
                View watchvideoView = ((Dialog) dialogRef.value).findViewById(R.id.watchvideoButton);
                h_2.y(watchvideoView, "dialog.findViewById(R.id.watchvideoButton)");
                homeActivity.watchvideoButton = (Button) watchvideoView;
                View closebuttonView = ((Dialog) dialogRef.value).findViewById(R.id.closebuttonImageview);
                h_2.y(closebuttonView, "dialog.findViewById(R.id.closebuttonImageview)");
                homeActivity.closebuttonImageview = (ImageView) closebuttonView;
                homeActivity.getWatchvideoButton().setText(homeActivity.getString(R.string.watch_video));
                View viewleft = homeActivity.viewleft;
                if (viewleft == null) {
                    h_2.h0("viewleft");
                    throw null;
                }
                viewleft.setOnClickListener(new HomeNavClickListener(homeActivity, dialogRef, 0));
                View viewright = homeActivity.viewright;
                if (viewright == null) {
                    h_2.h0("viewright");
                    throw null;
                }
                viewright.setOnClickListener(new HomeNavClickListener(homeActivity, dialogRef, 1));
                homeActivity.bindTopItem(homeActivity.lastClickedPosition);
                ImageView closebutton = homeActivity.closebuttonImageview;
                if (closebutton == null) {
                    h_2.h0("closebuttonImageview");
                    throw null;
                }
                closebutton.setOnClickListener(new DismissDialogClickListener(0, dialogRef));
                ((Dialog) dialogRef.value).show();
                return;
            }
            case 10: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                Dialog dialog = homeActivity.themeMode == 1 ? new Dialog(homeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(homeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialogbox_story_preview);
                View autherView = dialog.findViewById(R.id.autherImageview);
                h_2.y(autherView, "dialog.findViewById(R.id.autherImageview)");
                homeActivity.autherImageview = (ImageView) autherView;
                View authernameView = dialog.findViewById(R.id.authernameTextview);
                h_2.y(authernameView, "dialog.findViewById(R.id.authernameTextview)");
                homeActivity.authernameTextview = (TextView) authernameView;
                View videoView = dialog.findViewById(R.id.videoImgeview);
                h_2.y(videoView, "dialog.findViewById(R.id.videoImgeview)");
                homeActivity.videoImageview = (ImageView) videoView;
                View leftView = dialog.findViewById(R.id.viewleft);
                h_2.y(leftView, "dialog.findViewById(R.id.viewleft)");
                homeActivity.setViewleft(leftView);
                View rightView = dialog.findViewById(R.id.viewright);
                h_2.y(rightView, "dialog.findViewById(R.id.viewright)");
                homeActivity.setViewright(rightView);
                View videotitleView = dialog.findViewById(R.id.videotitleTextview);
                h_2.y(videotitleView, "dialog.findViewById(R.id.videotitleTextview)");
                homeActivity.videotitleTextview = (TextView) videotitleView;
                View watchvideoView = dialog.findViewById(R.id.watchvideoButton);
                h_2.y(watchvideoView, "dialog.findViewById(R.id.watchvideoButton)");
                homeActivity.watchvideoButton = (Button) watchvideoView;
                View closebuttonView = dialog.findViewById(R.id.closebuttonImageview);
                h_2.y(closebuttonView, "dialog.findViewById(R.id.closebuttonImageview)");
                homeActivity.closebuttonImageview = (ImageView) closebuttonView;
                TextView videotitle = homeActivity.videotitleTextview;
                if (videotitle == null) {
                    h_2.h0("videotitleTextview");
                    throw null;
                }
                videotitle.setVisibility(8);
                homeActivity.getWatchvideoButton().setText(homeActivity.getString(R.string.view_recipe));
                View viewleft = homeActivity.viewleft;
                if (viewleft == null) {
                    h_2.h0("viewleft");
                    throw null;
                }
                viewleft.setOnClickListener(new DialogNavClickListener(homeActivity, dialog, 5));
                View viewright = homeActivity.viewright;
                if (viewright == null) {
                    h_2.h0("viewright");
                    throw null;
                }
                viewright.setOnClickListener(new DialogNavClickListener(homeActivity, dialog, 6));
                homeActivity.bindStoryItem(homeActivity.clickedPosition);
                ImageView closebutton = homeActivity.closebuttonImageview;
                if (closebutton == null) {
                    h_2.h0("closebuttonImageview");
                    throw null;
                }
                closebutton.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                return;
            }
            case 11: {
                int zeroValue = HomeActivity.ZERO_VALUE;
                h_2.z(homeActivity, "this$0");
                Dialog dialog = homeActivity.themeMode == 1 ? new Dialog(homeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(homeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialogbox_story_preview);
                View autherView = dialog.findViewById(R.id.autherImageview);
                h_2.y(autherView, "dialog.findViewById(R.id.autherImageview)");
                homeActivity.autherImageview = (ImageView) autherView;
                View authernameView = dialog.findViewById(R.id.authernameTextview);
                h_2.y(authernameView, "dialog.findViewById(R.id.authernameTextview)");
                homeActivity.authernameTextview = (TextView) authernameView;
                View videoView = dialog.findViewById(R.id.videoImgeview);
                h_2.y(videoView, "dialog.findViewById(R.id.videoImgeview)");
                homeActivity.videoImageview = (ImageView) videoView;
                View leftView = dialog.findViewById(R.id.viewleft);
                h_2.y(leftView, "dialog.findViewById(R.id.viewleft)");
                homeActivity.setViewleft(leftView);
                View rightView = dialog.findViewById(R.id.viewright);
                h_2.y(rightView, "dialog.findViewById(R.id.viewright)");
                homeActivity.setViewright(rightView);
                View videotitleView = dialog.findViewById(R.id.videotitleTextview);
                h_2.y(videotitleView, "dialog.findViewById(R.id.videotitleTextview)");
                homeActivity.videotitleTextview = (TextView) videotitleView;
                View watchvideoView = dialog.findViewById(R.id.watchvideoButton);
                h_2.y(watchvideoView, "dialog.findViewById(R.id.watchvideoButton)");
                homeActivity.watchvideoButton = (Button) watchvideoView;
                View closebuttonView = dialog.findViewById(R.id.closebuttonImageview);
                h_2.y(closebuttonView, "dialog.findViewById(R.id.closebuttonImageview)");
                homeActivity.closebuttonImageview = (ImageView) closebuttonView;
                homeActivity.getWatchvideoButton().setText(homeActivity.getString(R.string.view_recipe));
                View viewleft = homeActivity.viewleft;
                if (viewleft == null) {
                    h_2.h0("viewleft");
                    throw null;
                }
                viewleft.setOnClickListener(new DialogNavClickListener(homeActivity, dialog, 7));
                View viewright = homeActivity.viewright;
                if (viewright == null) {
                    h_2.h0("viewright");
                    throw null;
                }
                viewright.setOnClickListener(new DialogNavClickListener(homeActivity, dialog, 8));
                homeActivity.bindVideoItem(homeActivity.lastRenderedIndex);
                ImageView closebutton = homeActivity.closebuttonImageview;
                if (closebutton == null) {
                    h_2.h0("closebuttonImageview");
                    throw null;
                }
                closebutton.setOnClickListener(new DialogDismissListener(dialog, 1));
                dialog.show();
                return;
            }
            default:
                homeActivity.finish();
                homeActivity.startActivity(new Intent(homeActivity, HomeActivity.class));
                return;
        }
    }
}
