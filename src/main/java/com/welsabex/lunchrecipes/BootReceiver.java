/*
 * Re-arms the daily reminder alarm that fires AlarmReceiver whenever this receiver gets a
 * broadcast, but only if the "notification" preference equals 1.
 */
package com.welsabex.lunchrecipes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = "BootReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        turnonalarm(context);
    }
    public void turnonalarm(Context mcontext){
        Integer info= mcontext.getSharedPreferences("pref",Context.MODE_PRIVATE).getInt("notification",0);

        if(info==1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 15);
            // If 8:15 today has already passed, the first trigger moves to tomorrow; for example,
            // at 9:00 it becomes 8:15 the next day. Seconds are left at their current values.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            Intent alarmIntent = new Intent(mcontext, AlarmReceiver.class);
            // Request code 100 identifies the alarm, so re-arming replaces the existing schedule
            // rather than adding a second one.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(mcontext, 100, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager mAlarmManager = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
            // The interval of 86,400,000 ms is one day; being inexact, the system may shift each
            // trigger to batch it with other alarms.
            mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), (1 * 24 * 60 * 60 * 1000), mPendingIntent);
        }

    }

}
