/*
 * When clicked, starts the Play Core immediate in-app update for the given update info, using the
 * activity's update manager and request code. The Play library then reports the flow's result to
 * that activity with MY_REQUEST_CODE.
 */
package com.welsabex.lunchrecipes;

import android.content.IntentSender;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

class UpdateButtonClickListener implements View.OnClickListener {
    final AppUpdateInfo appUpdateInfo;
    final MainActivity mainActivity;

    UpdateButtonClickListener(MainActivity mainActivity, AppUpdateInfo appUpdateInfo) {
        this.mainActivity = mainActivity;
        this.appUpdateInfo = appUpdateInfo;
    }

    @Override
    public void onClick(View view) {
        try {
            mainActivity.appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    mainActivity,
                    mainActivity.MY_REQUEST_CODE
            );
        } catch (IntentSender.SendIntentException e) {
            // If the update screen cannot be launched, the stack trace is printed and nothing else
            // happens.
            e.printStackTrace();
        }
    }
}
