/*
 * Builds the settings screen. onCreateView inflates the layout, then onActivityCreated finds its
 * views, shows the stored notification and theme states, and wires a click handler to each row.
 * Shared state lives in the private "pref" SharedPreferences file, whose keys notification,
 * theme_selection, termsaccept, region and premiumuser are read or written here. Theme choices
 * restart MainActivity, the language and licence rows swap fragments into frame_container, and the
 * other rows open dialogs, the store or a share sheet. For users whose premiumuser is 0 a native
 * ad is loaded, as a non-personalised request when termsaccept is 2.
 */
package com.welsabex.lunchrecipes;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Calendar;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class SettingsFragment extends Fragment {
    /**
     * Kept from onCreateView so onActivityCreated and the click handlers can find views in it and
     * anchor the Snackbar to it.
     */
    View rootView;
    TextView clear,language,themes,
            moreapps,shareapp,terms, opensource,notificationstatus,themestatus;
    LinearLayout themelin,notilin;
    TextView notification;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so every instance of this fragment shares it; each onActivityCreated loads it again
     * from the font resource before the setTypeface calls use it.
     */
    private static Typeface typeFace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Logs a "settings" analytics event each time this setup runs, so every visit to the
        // screen is counted.
        Bundle bundle3 = new Bundle();
        bundle3.putString("settings", "settings");
        mFirebaseAnalytics.logEvent("settings", bundle3);


        ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Settings");

        MainActivity activity = (MainActivity) getActivity();
        // search is a static field of MainActivity, reached without the activity instance, and is
        // hidden while this screen is set up.
        MainActivity.search.setVisibility(View.GONE);


        clear = (TextView)rootView.findViewById(R.id.clearimgcache);
        notification = (TextView)rootView.findViewById(R.id.notification);
        notificationstatus = (TextView)rootView.findViewById(R.id.notificationstatus);
        notilin=(LinearLayout)rootView.findViewById(R.id.notilin);
        themelin=(LinearLayout)rootView.findViewById(R.id.themelin);
        language = (TextView)rootView.findViewById(R.id.languages);
        themes = (TextView)rootView.findViewById(R.id.themes);
        themestatus = (TextView)rootView.findViewById(R.id.themestatus);
        moreapps = (TextView)rootView.findViewById(R.id.moreapps);
        shareapp = (TextView)rootView.findViewById(R.id.shareapp);
        terms = (TextView)rootView.findViewById(R.id.terms);
        opensource = (TextView)rootView.findViewById(R.id.opensource);

        themes.setTypeface(typeFace);

        notificationstatus.setTypeface(typeFace);
        themestatus.setTypeface(typeFace);
        moreapps.setTypeface(typeFace);
        shareapp.setTypeface(typeFace);
        terms.setTypeface(typeFace);
        opensource.setTypeface(typeFace);

        notification.setText(getActivity().getString(R.string.notification));
        terms.setText(getActivity().getString(R.string.privacy) + " & " + getActivity().getString(R.string.terms));
        // The notification key is 1 when reminders are on; the default of 0 and any other stored
        // value show OFF.
        SharedPreferences sp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        int userAlreadyPrem = sp.getInt("notification", 0);
        int not = Integer.valueOf(userAlreadyPrem);
        if (not == 1){
            notificationstatus.setText("ON");
        }
        else{
            notificationstatus.setText("OFF");
        }

        clear.setTypeface(typeFace);
        notification.setTypeface(typeFace);
        notificationstatus.setTypeface(typeFace);
        language.setTypeface(typeFace);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Glide's clearDiskCache does disk work and must not run on the main thread, so it
                // gets its own worker thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(getActivity()).clearDiskCache();
                    }
                });
                thread.start();
                // The Snackbar is shown at once and does not wait for the background clear to
                // finish.
                Snackbar.make(rootView,getActivity().getString(R.string.image_cache_cleared),Snackbar.LENGTH_LONG).show();

            }

        });

        SharedPreferences theme = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // theme_selection maps 0 to system default, 1 to light and 2 to dark, the same values the
        // chooser below writes; any other value leaves the label as inflated.
        int themecheck = theme.getInt("theme_selection", 0);

        if (themecheck==0){
            themestatus.setText("System default");
        }
        else if (themecheck==1){

            themestatus.setText("Light");

        }else if (themecheck==2){

            themestatus.setText("Dark");

        }

        themelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inflated layout gets a null parent because the AlertDialog hosts it through
                // setView.
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.theme_chooser,null);
                final TextView theme1 = (TextView) view.findViewById(R.id.theme0);
                final TextView theme2 = (TextView) view.findViewById(R.id.theme1);
                final TextView theme3 = (TextView) view.findViewById(R.id.theme2);
                // Cancelable, so Back or a tap outside closes the chooser without writing
                // anything.
                final AlertDialog conDialog = new AlertDialog.Builder(getActivity()).setCancelable(true).setView(view).create();
                conDialog.show();

                // Each of the three options runs the same steps and differs only in the value
                // stored: theme0 writes 0, theme1 writes 1 and theme2 writes 2.
                theme1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        conDialog.cancel();
                        SharedPreferences.Editor theme = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        theme.putInt("theme_selection",0);
                        // commit writes synchronously, so the new value is stored before the
                        // activity is finished and started again.
                        theme.commit();
                        Toast.makeText(getActivity(),getString(R.string.theme_applied),Toast.LENGTH_SHORT).show();
                        // The intent is built while getActivity still returns the activity;
                        // finishing and then starting MainActivity creates the whole screen again
                        // after the new theme value is saved.
                        Intent intent = new Intent(getActivity(),MainActivity.class);
                        getActivity().finish();
                        startActivity(intent);
                    }
                });

                theme2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        conDialog.cancel();
                        SharedPreferences.Editor theme = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        theme.putInt("theme_selection",1);
                        theme.commit();
                        Toast.makeText(getActivity(), getString(R.string.theme_applied),Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(),MainActivity.class);
                        getActivity().finish();
                        startActivity(intent);
                    }
                });

                theme3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        conDialog.cancel();
                        SharedPreferences.Editor theme = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        theme.putInt("theme_selection",2);
                        theme.commit();
                        Toast.makeText(getActivity(), getString(R.string.theme_applied),Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(),MainActivity.class);
                        getActivity().finish();
                        startActivity(intent);
                    }
                });
            }
        });



        // Toggles reminders. It reads the stored flag again at click time instead of the value
        // read during setup, so repeated taps keep alternating ON and OFF.
        notilin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                int userAlreadyPrem = sp.getInt("notification", 0);
                Integer notification = Integer.valueOf(userAlreadyPrem);
                if (notification == 1){
                // The topic name is the appname string resource, so turning off and turning on use
                // the same topic.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(getString(R.string.appname));
                SharedPreferences.Editor premium = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                premium.putInt("notification",0);
                premium.commit();
                notificationstatus.setText("OFF");
                try {
                    // The PendingIntent uses the same AlarmReceiver target and request code 100 as
                    // the scheduling branch below, which lets AlarmManager match it and cancel
                    // that alarm. Any exception is ignored, so the flag still reads 0 and the
                    // label OFF.
                    Intent notificationIntent = new Intent(getActivity(), AlarmReceiver.class);
                    AlarmManager am =
                            (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 100, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                    am.cancel(pendingIntent);
                } catch (Exception ignored) {
                }
            }

            else {
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.appname));
            SharedPreferences.Editor premium = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
            premium.putInt("notification",1);
            premium.commit();
            notificationstatus.setText("ON");

            try {
                Intent notificationIntent = new Intent(getActivity(), AlarmReceiver.class);
                // FLAG_UPDATE_CURRENT reuses an existing pending intent with request code 100 and
                // replaces its extras instead of creating a second one.
                PendingIntent broadcast = PendingIntent.getBroadcast(getActivity(), 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am =
                        (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                // Daily reminder at 08:15
                Calendar cal = Calendar.getInstance();
                // Only hour and minute are set; the date, seconds and milliseconds keep their
                // current values.
                cal.set(Calendar.HOUR_OF_DAY, 8);
                cal.set(Calendar.MINUTE, 15);
                // If 08:15 today is already past, the first trigger moves to tomorrow. Example: a
                // tap at 09:00 gives 08:15 today, which is at or before now, so the day is
                // advanced and the alarm first fires tomorrow at 08:15.
                if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
                // RTC_WAKEUP uses wall-clock time and wakes the device. An inexact repeat lets the
                // system shift each daily delivery to batch it with other alarms.
                am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, broadcast);
            } catch (Exception ignored) {
            }

            }
            }
        });

        // The animation arguments are, in order, enter, exit, pop-enter and pop-exit. Adding the
        // transaction to the back stack lets Back return to this screen.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Language language = new Language();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.frame_container, language,"language").addToBackStack("language").commit();
            }

        });

        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Tries the market scheme first; MyStartActivity returns false when nothing
                // handles it, and the web store page is then tried instead. The result of that
                // second attempt is not checked.
                intent.setData(Uri.parse("market://search?q=pub:" + getString(R.string.console)));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.console)));
                    MyStartActivity(intent);
                }
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is the caption followed by a store link built from the
                // packagename string resource.
                share.putExtra(Intent.EXTRA_TEXT, getActivity().getString(R.string.share_app_caption) + " https://play.google.com/store/apps/details?id=" + getString(R.string.packagename));
                startActivity(Intent.createChooser(share, getActivity().getString(R.string.share_via)));
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain Dialog with a transparent window background, so only the layout's own
                // drawing shows. requestWindowFeature has to come before setContentView, which is
                // why the title is removed first.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogbox_policy_and_terms);
                dialog.show();

                final TextView tv = (TextView) dialog.findViewById(R.id.textbox1);
                tv.setTypeface(typeFace, Typeface.BOLD);
                tv.setText(getString(R.string.consent_heading));

                TextView tv2 = (TextView) dialog.findViewById(R.id.textbox2);
                tv2.setTypeface(typeFace);
                // Html.fromHtml turns the appended anchors into link spans, and LinkMovementMethod
                // is what makes those spans respond to taps.
                tv2.setText(Html.fromHtml(getString(R.string.consent_dialog) + "Refer : <a href=\"https://www.youtube.com/t/terms\">YouTube's Terms of Service</a> and <a href=\"http://www.google.com/policies/privacy\">Google Privacy Policy</a> for more details."));
                tv2.setMovementMethod(LinkMovementMethod.getInstance());

                Button b1 = (Button) dialog.findViewById(R.id.dialogb1);
                TextView b2 = (TextView) dialog.findViewById(R.id.dialogb2);
                TextView b3 = (TextView) dialog.findViewById(R.id.dialogb3);
                Button b4 = (Button) dialog.findViewById(R.id.dialogb4);

                b4.setText(getString(R.string.disagree));
                b1.setText(getString(R.string.agree));
                b2.setText(getString(R.string.terms));
                b3.setText(getString(R.string.privacy));


                // Opens the terms page in a browser; any exception, such as no app to handle the
                // view intent, is ignored and the dialog stays open.
                b2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-policies.example/terms.php"));
                            startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                });

                b3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-policies.example/privacy.php"));
                            startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                });

                // Agreeing stores termsaccept as 1, which leads to the default ad request the next
                // time this screen loads an ad.
                b1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SharedPreferences.Editor terms = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        terms.putInt("termsaccept", 1);
                        terms.commit();
                        dialog.dismiss();
                    }
                });

                // Disagreeing stores 2 only when the stored region is exactly "EU". In any other
                // case the dialog closes and the earlier termsaccept value is kept.
                b4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SharedPreferences privacy = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        if (privacy.getString("region", "").equals("EU")) {
                            SharedPreferences.Editor terms = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                            terms.putInt("termsaccept", 2);
                            terms.commit();
                        }
                        dialog.dismiss();
                    }
                });

            }

        });

        opensource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSourceLicenses about = new OpenSourceLicenses();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.frame_container, about,"privacy").addToBackStack("privacy").commit();
            }

        });


        // Any value other than 0 skips the whole ad block, and the ad view stays invisible.
        Integer userAlreadyPaid = sp.getInt("premiumuser", 0);

        final UnifiedNativeAdView nativeadView2 = (UnifiedNativeAdView) rootView.findViewById(R.id.nativecontentad2);
        // INVISIBLE keeps the ad's space in the layout, unlike GONE, so the screen does not shift
        // when the ad arrives.
        nativeadView2.setVisibility(View.INVISIBLE);

        if (userAlreadyPaid==0) {
            AdLoader.Builder builder2 = new AdLoader.Builder(getActivity(),  getActivity().getString(R.string.native_ad_unit_content));

            // The ad view is shown only once an ad has loaded, and then filled from it.
            builder2.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeadView2.setVisibility(View.VISIBLE);
                    populateContentAdView2(unifiedNativeAd, nativeadView2);
                }
            });
            AdLoader adLoader2 = builder2
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    })
                    .build();

            SharedPreferences prefeu = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            Integer shown = prefeu.getInt("termsaccept", 0);
            Integer t = Integer.valueOf(shown);
            // termsaccept of 0 or 1 sends a default request. 2, which only an EU disagree writes,
            // adds the npa extra so the AdMob adapter requests non-personalised ads.
            if (t !=2) {
                adLoader2.loadAd(new AdRequest.Builder().build());
            }else{
                // Terms declined: request non-personalised ads
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adLoader2.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,extras).build());
            }
        }

    }

    /**
     * Registers the headline, media and call-to-action views with the ad view and fills the two
     * texts. setNativeAd is called last so the SDK binds the ad to the views already registered.
     */
    private void populateContentAdView2(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline2));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image2));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action2));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAd.getImages();
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns false only for ActivityNotFoundException; any other exception from startActivity is
     * passed to the caller.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Restores the toolbar title that onActivityCreated replaced. This runs before super.onDestroy
     * while getActivity still returns the host.
     */
    @Override
    public void onDestroy() {
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }


}
