/*
 * Lists every record from db.getAllrecipes as a row with its ingredient strings from
 * db.getAllIngs, lets the user add an ingredient through a themed dialog, and loads one native ad
 * for users without the premium flag. onActivityCreated logs an analytics event, sets the toolbar,
 * starts the ad request, wires the add button, then calls loadshoppinglist. loadshoppinglist
 * rebuilds allItems, the layout manager and the adapter on each call. allItems is shared by
 * loading, adding and onDestroy. Because loading only appends, every caller clears it first.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ShoppinglistFragment extends Fragment {
    View rootView;
    private FirebaseAnalytics mFirebaseAnalytics;
    RecyclerView shopinglist;
    private LinearLayoutManager inglLayout;
    private RecyclerViewAdapterShoppingList mAdapter;
    TextView tv1;
    TextView tv2;
    /**
     * Static, so it is shared by all instances of this fragment; each onActivityCreated assigns it
     * again before the texts use it.
     */
    private static Typeface typeFace;
    DatabaseHandler db;

    /**
     * Rows handed to the adapter: one ItemObjectShoppingList per record, holding its name, ID and
     * ingredient strings.
     */
    List<Object> allItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shoppinglist, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clearing here keeps rows from an earlier run on the same instance from being appended a
        // second time.
        allItems.clear();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle2 = new Bundle();
        bundle2.putString("shoppinglist", "shoppinglist");
        mFirebaseAnalytics.logEvent("shoppinglist", bundle2);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.shopping_list));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.result.setSelection(4L, false);
        MainActivity.search.setVisibility(View.GONE);



        SharedPreferences npsh = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as 0, so users with no stored flag are treated as non-premium and
        // get the ad.
        Integer premiumuser = npsh.getInt("premiumuser", 0);

        final UnifiedNativeAdView nativeadView2 = rootView.findViewById(R.id.nativecontentad2);
        // The ad box stays hidden until an ad actually arrives, so premium users and failed loads
        // leave no empty space.
        nativeadView2.setVisibility(View.GONE);

        if (premiumuser == 0) {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));

            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnUnifiedNativeAdLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            nativeadView2.setVisibility(View.VISIBLE);
                            populateContentAdView2(unifiedNativeAd, nativeadView2);
                        }
                    });

            AdLoader adLoader = builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Load failures are ignored.
                        }
                    }).build();

            SharedPreferences npshtermsaccept = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            Integer termsaccept = npshtermsaccept.getInt("termsaccept", 0);
            // Any value other than 2, including a missing key (0), sends a plain request. For 2,
            // the AdMob "npa" extra set to "1" asks for non-personalized ads.
            if (termsaccept != 2) {
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adLoader.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build());
            }
        }

        db = new DatabaseHandler(getActivity());
        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);
        tv1 = rootView.findViewById(R.id.tv1);
        tv2 = rootView.findViewById(R.id.tv2);
        tv1.setTypeface(typeFace, Typeface.BOLD);
        tv2.setTypeface(typeFace);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.buttonFloat);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View subView = inflater.inflate(R.layout.dialogbox_ingredient, null);
                final EditText ingrediant = subView.findViewById(R.id.ingrediant);

                SharedPreferences npsh = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                // Falls back to AppTheme. Only an exact match with DarkTheme picks the dark dialog
                // style; any other stored value gets the white one.
                int theme = npsh.getInt("theme", R.style.AppTheme);
                int theme2;

                if (theme == R.style.DarkTheme) {
                    theme2 = R.style.MyAlertDialogThemeblack;
                } else {
                    theme2 = R.style.MyAlertDialogThemewhite;
                }

                final AlertDialog.Builder addIng = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), theme2));
                addIng.setTitle(getActivity().getString(R.string.add_ing));
                addIng.setView(subView);
                // The add action sits in the dialog's negative-button slot, shown with the "add"
                // label.
                addIng.setNegativeButton(getActivity().getString(R.string.add), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String returningName = ingrediant.getText().toString();
                        // An empty entry is dropped with no feedback, but text made only of spaces
                        // is not empty and gets stored.
                        if (!returningName.equals("")) {
                            // Every manual entry uses "1" and the personal-list label as its first
                            // two values, so they all share them.
                            db.addIng(new Contact("1", getActivity().getString(R.string.personal_shopping_list), returningName));
                            // Cleared because loadshoppinglist appends to allItems; otherwise
                            // every existing row would appear twice after the reload.
                            allItems.clear();
                            Snackbar mySnackbar = Snackbar.make(rootView, getActivity().getString(R.string.added_to_shopping), Snackbar.LENGTH_LONG);
                            mySnackbar.show();
                            loadshoppinglist();
                        }
                    }
                });
                addIng.show();
            }
        });

        loadshoppinglist();
    }

    public void loadshoppinglist() {

        List<Contact> contacts = db.getAllrecipes();
        // Concatenates all names only to test for emptiness. If there are no records, or every
        // name is "", the empty-state texts are shown.
        String text = "";
        // The view lookup and a fresh layout manager run on every call, so a reload after an add
        // sets both up again.
        shopinglist = (RecyclerView) rootView.findViewById(R.id.list);
        inglLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        shopinglist.setLayoutManager(inglLayout);
        for (Contact cn : contacts) {
            text = text + cn.getName2();

            // One ingredient query per record, keyed by that record's ID. A record with no
            // ingredients gets an empty list.
            List<Contact> ing = db.getAllIngs(cn.getID2());
            ArrayList<String> testing = new ArrayList<>();

            for (Contact cn2 : ing) {
                testing.add(cn2.getIng2());
            }

            allItems.add(
                    new ItemObjectShoppingList(
                            cn.getName2(),
                            cn.getID2(),
                            testing));
        }
        // A new adapter is created over the rebuilt list on each load instead of updating the
        // previous one.
        mAdapter = new RecyclerViewAdapterShoppingList(getActivity(), allItems);
        shopinglist.setAdapter(mAdapter);

        if (text.equals("")) {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        } else {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        allItems.clear();
        // mAdapter is set only by loadshoppinglist, the same place shopinglist is assigned, so
        // this guard keeps a null list view from being touched.
        if (mAdapter != null) {
            shopinglist.setAdapter(null);
        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }

    /**
     * Registers the headline, media and call-to-action views with the ad view, fills the two
     * texts, then binds the ad. It runs only from the ad-loaded callback, after the container has
     * been made visible.
     */
    private void populateContentAdView2(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline2));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image2));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action2));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        nativeAd.getImages();

        // Binding comes last so the SDK sees the asset views already registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
