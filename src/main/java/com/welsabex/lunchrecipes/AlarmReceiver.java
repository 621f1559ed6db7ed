/*
 * Posts a daily recipe reminder each time the alarm broadcast arrives, except on the very first
 * delivery, which only records that a delivery happened. The stored flag "notistatus" in the
 * "pref" file selects between these two paths. On later deliveries the channel is registered
 * first, then a coin toss picks one of two message groups and a second random draw picks one of
 * that group's four messages. The resulting notification opens MainActivity with a "todayspecial"
 * extra that tells the two groups apart. Both groups post under the fixed notification id 0 on
 * channel "recipe_app".
 */
package com.welsabex.lunchrecipes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is only ever set to 1 here and never reset, so only the delivery that finds it
        // missing or 0 is skipped.
        SharedPreferences prefs = context.getSharedPreferences("pref",Context.MODE_PRIVATE);
        int info=prefs.getInt("notistatus",0);
        if(info==0){

            SharedPreferences.Editor editor= context.getSharedPreferences("pref",Context.MODE_PRIVATE).edit();
            editor.putInt("notistatus",1);
            // commit() writes synchronously, so the flag is persisted before onReceive returns and
            // the process may be stopped.
            editor.commit();

        }
        else {
            // Called on every delivery so that, on API 26+, the "recipe_app" channel exists before
            // notify() uses it.
            createNotificationChannel(context);

            Random rng=new Random();
            // nextInt(2) yields 0 or 1 with roughly equal chance: 0 picks the group of message0 to
            // message3, and 1 picks message4 to message7.
            int generated=0 + rng.nextInt(1 - 0 + 1);
            if (generated==0) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(context.getString(R.string.message0));
                list.add(context.getString(R.string.message1));
                list.add(context.getString(R.string.message2));
                list.add(context.getString(R.string.message3));

                int size = list.size() - 1;
                int min = 0;
                int max = size;
                Random r = new Random();
                // With four entries, size is 3, so nextInt(4) + 0 gives an index from 0 to 3 that
                // covers every message in the list.
                int id = r.nextInt((max - min) + 1) + min;
                Intent offerintent = new Intent(context, MainActivity.class);
                offerintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The extra value "todayspecial" marks this group for MainActivity; the other
                // branch sends "kitchenstories" under the same key.
                offerintent.putExtra("todayspecial", "todayspecial");
                // Both branches use request code 0 for the same activity, so FLAG_UPDATE_CURRENT
                // reuses one PendingIntent and replaces its extras with the ones just set; Android
                // 12+ requires an explicit mutability flag such as FLAG_IMMUTABLE.
                PendingIntent pendingIntentoffer = PendingIntent.getActivity(context, 0, offerintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder nitofiBuilderoffer = new NotificationCompat.Builder(context,"recipe_app");
                // The small icon is the same on every version; only Lollipop and later also
                // receive the accent colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    nitofiBuilderoffer.setSmallIcon(R.drawable.ic_restaurant_black_24dp);
                    nitofiBuilderoffer.setColor(context.getResources().getColor(R.color.material_drawer_primary));
                } else {
                    nitofiBuilderoffer.setSmallIcon(R.drawable.ic_restaurant_black_24dp);
                }
                nitofiBuilderoffer.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                // BigTextStyle lets the chosen message expand past one line; the title resource
                // depends on the group.
                nitofiBuilderoffer.setContentTitle(context.getString(R.string.title0)).setStyle(new NotificationCompat.BigTextStyle().bigText(list.get(id))).setContentIntent(pendingIntentoffer).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                // Auto-cancel removes the notification once the user taps it.
                nitofiBuilderoffer.setAutoCancel(true);
                // The fixed id 0 makes each new reminder replace the previous one instead of
                // stacking.
                NotificationManagerCompat.from(context).notify(0, nitofiBuilderoffer.build());
            }
            else{
                // Mirrors the first branch but uses message4 to message7, title1 and the extra
                // value "kitchenstories".
                ArrayList<String> list = new ArrayList<String>();
                list.add(context.getString(R.string.message4));
                list.add(context.getString(R.string.message5));
                list.add(context.getString(R.string.message6));
                list.add(context.getString(R.string.message7));

                int size = list.size() - 1;
                int min = 0;
                int max = size;
                Random r = new Random();
                int id = r.nextInt((max - min) + 1) + min;
                Intent offerintent = new Intent(context, MainActivity.class);
                offerintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                offerintent.putExtra("todayspecial", "kitchenstories");
                PendingIntent pendingIntentoffer = PendingIntent.getActivity(context, 0, offerintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder nitofiBuilderoffer = new NotificationCompat.Builder(context,"recipe_app");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    nitofiBuilderoffer.setSmallIcon(R.drawable.ic_restaurant_black_24dp);
                    nitofiBuilderoffer.setColor(context.getResources().getColor(R.color.material_drawer_primary));
                } else {
                    nitofiBuilderoffer.setSmallIcon(R.drawable.ic_restaurant_black_24dp);
                }
                nitofiBuilderoffer.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                nitofiBuilderoffer.setContentTitle(context.getString(R.string.title1)).setStyle(new NotificationCompat.BigTextStyle().bigText(list.get(id))).setContentIntent(pendingIntentoffer).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                nitofiBuilderoffer.setAutoCancel(true);
                NotificationManagerCompat.from(context).notify(0, nitofiBuilderoffer.build());
            }

        }
    }
    private void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Recipe Notification";
            String description = "Recipe notification for you";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id "recipe_app" must match the channel id passed to both
            // NotificationCompat.Builder calls.
            NotificationChannel channel = new NotificationChannel("recipe_app", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
