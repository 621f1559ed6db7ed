/*
 * Binds a mixed home-screen list into a RecyclerView: a header block at position 0, recipe
 * category rows, and, for users whose "premiumuser" preference is 0, native ad views at positions
 * 3 and 10. getItemViewType picks the type per position from that preference. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the list element to the type that
 * position expects. Tapping a category row may first show an interstitial ad, rate-limited by a
 * minute value stored under "advar". The ad's close callback then opens the grid using the
 * category kept in adbuff and titlebuff. Every screen change replaces the fragment in
 * frame_container and adds it to the back stack.
 */
package com.welsabex.lunchrecipes;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;

/**
 * The element type of itemList depends on position: index 0 must be an ItemObjectHome, ad slots
 * must be UnifiedNativeAdView instances, and all other positions must be ItemObjectFav, or the
 * casts in onBindViewHolder fail.
 */
public class RecyclerViewAdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list are seen by getItemCount and
     * onBindViewHolder.
     */
    private List<Object> itemList;
    /**
     * Must be a FragmentActivity for fragment transactions, and a MainActivity when a category row
     * is tapped.
     */
    private FragmentActivity context;
    /**
     * Static, so each new adapter reloads both fonts and every instance shares the latest ones.
     */
    private static Typeface typeFace;
    private static Typeface itypeFace;
    /**
     * Reused on every header bind: it is cleared and refilled, not replaced.
     */
    private List<FeedItem> feedItemList = new ArrayList<FeedItem>();
    private List<FeedItem2> feedItemList2 = new ArrayList<FeedItem2>();
    private MyPersonalRecyclerAdapter personaladapter;
    private MyPersonalRecyclerAdapter2 personaladapter2;
    /**
     * Built and loaded once per adapter; requestNewInterstitial reloads it after each close.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Shared between onBindViewHolder and OnItemClickListener, and overwritten by whichever last
     * ran, so it does not stay tied to one position.
     */
    ItemObjectFav iitemList;
    /**
     * Set when position 0 is bound; the card0 click handler reads this field at click time, not a
     * copy.
     */
    ItemObjectHome iiitemList;
    /**
     * Carry the category name and id from a row tap to onAdClosed, which cannot get them any other
     * way.
     */
    String adbuff, titlebuff;

    /**
     * View type ids; each must match both a case in onCreateViewHolder and a value from
     * getItemViewType.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int TOPVIEW= 1;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 2;

    /**
     * Loads fonts, sets up the interstitial and its close listener, then starts the first ad load,
     * all before any rows are bound.
     */
    public RecyclerViewAdapterHome(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace= ResourcesCompat.getFont(this.context,R.font.montserrat);
        itypeFace= ResourcesCompat.getFont(this.context,R.font.roboto);
        // The ad unit id comes from the full_ad_unit_id string resource.
        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(this.context.getString(R.string.full_ad_unit_id));
        // The listener is attached before the first load, so a close is always handled, whichever
        // ad load produced the ad.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Starts loading the next ad right away, so isLoaded can be true on a later tap.
                requestNewInterstitial();
                Fragment fragment = new GridFragment();
                Bundle args = new Bundle();
                // adbuff and titlebuff must be set before show() is called; the click listener
                // assigns them first.
                args.putString("category", adbuff);
                args.putString("title",titlebuff);
                fragment.setArguments(args);
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // commitAllowingStateLoss lets this commit go through even if the activity has
                // already saved its state, as can happen while the full-screen ad covers it.
                transaction.replace(R.id.frame_container, fragment,"gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
            }
        });
        // Does nothing for premium users, so for them isLoaded stays false and taps go straight to
        // the grid.
        requestNewInterstitial();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types fall to the ad layout, the same as NATIVE_EXPRESS_AD_VIEW_TYPE.
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View v0 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row, null);
                return new RecyclerViewHoldersHome(v0);
            case TOPVIEW:
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.screen0, null);
                return new RecyclerViewHoldersSlider(v1);
            // The header layout screen0 gets the slider holder; the list_row layout gets the
            // category holder.
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                // fall through
            default:
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listview_nativead, null);
                return new NativeExpressAdviewHolder(v2);

        }
    }

    @Override // To set the type of view at a particular position
    public int getItemViewType(int position) {
        // Read again on every call, so a change to "premiumuser" affects the next layout pass
        // without rebuilding the adapter.
        SharedPreferences sPrefs2=context.getSharedPreferences("pref",MODE_PRIVATE);
        Integer premiumstatus= sPrefs2.getInt("premiumuser",0);
        // A missing key counts as 0, so by default users get ad slots. Example with 12 items: 0
        // header, 3 and 10 ads, the other 9 rows are categories.
        if (premiumstatus==0) {
            if (position==0){
                return TOPVIEW;
            }
            else if (position == 3 || position == 10) {
                return NATIVE_EXPRESS_AD_VIEW_TYPE;
            } else return MENU_ITEM_VIEW_TYPE;
        }
        else {
            // With any non-zero "premiumuser" value no position maps to the ad type, so positions
            // 3 and 10 must then hold ItemObjectFav.
            if (position==0){
                return TOPVIEW;
        }
            else return MENU_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is taken again from getItemViewType rather than from the holder, so it depends
        // on the preference read during this call.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                RecyclerViewHoldersHome holder0 = (RecyclerViewHoldersHome) holder;
                // Each row gets its own OnItemClickListener holding its position, so a tap
                // re-reads the list and does not rely on this field.
                iitemList = (ItemObjectFav) itemList.get(position);
                Glide.with(context)
                        .load(iitemList.getPhoto())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder0.gphoto);
                // getId supplies the visible title, upper-cased; getName is the category sent on
                // to GridFragment.
                holder0.gname.setText(iitemList.getId().toUpperCase());
                holder0.gname.setTypeface(typeFace);
                holder0.gname.setTextColor(Color.parseColor("#ffffff"));
                // The position is fixed when the row is bound. If items are added or removed
                // without a rebind, the tap reads whatever item is now at that index.
                holder0.listcard.setOnClickListener(new OnItemClickListener(position));
                break;
            case TOPVIEW:
                final RecyclerViewHoldersSlider holder1 = (RecyclerViewHoldersSlider) holder;
                // Position 0 must hold an ItemObjectHome, or this cast throws.
                iiitemList = (ItemObjectHome) itemList.get(position);

                // Removes the last four characters of getTmStrings and appends "1.webp": "abc.jpg"
                // becomes "abc1.webp". Strings shorter than four characters throw here.
                Glide.with(context)
                        .load(iiitemList.getTmStrings().substring(0,iiitemList.getTmStrings().length()-4)+"1.webp")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder1.image0);
                holder1.card0.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens GridNotification with the header's heading as its "title"
                                // argument.
                                Fragment fragment = new GridNotification();
                                Bundle args= new Bundle();
                                args.putString("title", iiitemList.getTmheadings());
                                fragment.setArguments(args);
                                FragmentManager fragmentManager = context.getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                // Plain commit() throws if called after the activity saved its
                                // state, unlike the row and "more" handlers, which use
                                // commitAllowingStateLoss.
                                transaction.replace(R.id.frame_container,fragment,"notification").addToBackStack("notification").commit();
                            }
                        }
                );
                holder1.textview0.setText(iiitemList.getTmheadings());
                holder1.textview0.setTypeface(itypeFace,Typeface.BOLD);
                holder1.textview0.setTextColor(Color.parseColor("#ffffff"));


                // The second, third and fourth banner images are built from the appname string
                // resource plus a fixed suffix.
                Glide.with(context)
                        .load("http://images.example/topimages/"+context.getString(R.string.appname)+"2.webp")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder1.image1);
                // Cards 1, 3 and 4 open fragments with no arguments, each under the "notification"
                // back-stack tag.
                holder1.card1.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                    NewArrivals fragment1 = new NewArrivals();
                                    FragmentManager fragmentManager1 = context.getSupportFragmentManager();
                                    FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                                    transaction1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    transaction1.replace(R.id.frame_container, fragment1, "notification").addToBackStack("notification").commit();
                            }
                        }
                );
                holder1.textview1.setText(context.getString(R.string.banner2));
                holder1.textview1.setTypeface(itypeFace,Typeface.BOLD);
                holder1.textview1.setTextColor(Color.parseColor("#ffffff"));

                Glide.with(context)
                        .load("http://images.example/topimages/"+context.getString(R.string.appname)+"3.webp")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder1.image3);
                holder1.card3.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Fragment fragment = new CommunityFragment();
                                FragmentManager fragmentManager = context.getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container,fragment,"notification").addToBackStack("notification").commit();
                            }
                        }
                );
                holder1.textview3.setText(context.getString(R.string.today_special));
                holder1.textview3.setTypeface(itypeFace,Typeface.BOLD);
                holder1.textview3.setTextColor(Color.parseColor("#ffffff"));

                Glide.with(context)
                        .load("http://images.example/topimages/"+context.getString(R.string.appname)+"4.webp")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder1.image4);
                holder1.card4.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Fragment fragment = new VideosGridFragment();
                                FragmentManager fragmentManager = context.getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                transaction.replace(R.id.frame_container,fragment,"notification").addToBackStack("notification").commit();
                            }
                        }
                );
                holder1.textview4.setText(context.getString(R.string.kitchen_stories));
                holder1.textview4.setTypeface(itypeFace,Typeface.BOLD);
                holder1.textview4.setTextColor(Color.parseColor("#ffffff"));


                // textmore and textrecom both open GridRecommendation, and textmore2 and
                // textrecom2 both open VideosFeedGridFragment, so the title and its "more" link go
                // to the same place.
                holder1.textmore.setOnClickListener(
                   new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Fragment fragment1 = new GridRecommendation();
                            FragmentManager fragmentManager1 = context.getSupportFragmentManager();
                            FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                            transaction1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction1.replace(R.id.frame_container, fragment1, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                        }
                    }
                    );
                holder1.textmore2.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Fragment fragment1 = new VideosFeedGridFragment();
                            FragmentManager fragmentManager1 = context.getSupportFragmentManager();
                            FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                            transaction1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction1.replace(R.id.frame_container, fragment1, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                        }
                    }
                    );

                holder1.textrecom.setOnClickListener(
                   new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Fragment fragment1 = new GridRecommendation();
                            FragmentManager fragmentManager1 = context.getSupportFragmentManager();
                            FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                            transaction1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction1.replace(R.id.frame_container, fragment1, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                        }
                    }
                    );
                holder1.textrecom2.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Fragment fragment1 = new VideosFeedGridFragment();
                                FragmentManager fragmentManager1 = context.getSupportFragmentManager();
                                FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                                transaction1.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction1.replace(R.id.frame_container, fragment1, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                            }
                        }
                );
                // Resolves the theme's secondarytext colour as a packed int. It is put into the
                // HTML font tag as a decimal number, used as the subtitle colour under each
                // section title.
                TypedValue typedValue=new TypedValue();
                context.getTheme().resolveAttribute(R.attr.secondarytext, typedValue, true);
                int color=typedValue.data;

                // The recommendations section shows only when getPmStrings is non-empty; otherwise
                // its list, title, link and row are all set to GONE, so a recycled header shows
                // nothing left over.
                if (iiitemList.getPmStrings().length != 0) {
                    holder1.personal_view.setVisibility(View.VISIBLE);
                    holder1.textrecom.setVisibility(View.VISIBLE);
                    holder1.textmore.setVisibility(View.VISIBLE);
                    holder1.linrow3.setVisibility(View.VISIBLE);
                    holder1.textrecom.setText(Html.fromHtml(context.getString(R.string.recommended_title)
                            + "<br><font color='" + color + "'><small>" + context.getString(R.string.recommended_subtitle) + "</small></font>"));
                    holder1.textrecom.setTypeface(itypeFace, Typeface.BOLD);

                    String[] tstr = iiitemList.getPmStrings();
                    String[] tiid = iiitemList.getPmqphotos();
                    String[] name = iiitemList.getPmheadings();
                    String[] dura = iiitemList.getPmduration();


                    // Clearing first keeps items from an earlier bind from piling up in the shared
                    // list.
                    feedItemList.clear();
                    // The four arrays are parallel and indexed by the length of tstr, so photos,
                    // headings and durations must each have at least that many entries.
                    for (int i = 0; i < tstr.length; i++) {
                        FeedItem item = new FeedItem();

                        item.setTitle(name[i]);
                        item.setThumbnail(tstr[i]);
                        item.setId(tiid[i]);
                        item.setDuration(dura[i].trim());

                        feedItemList.add(item);

                    }
                    // Set the layout manager to your recyclerView
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    holder1.personal_view.setLayoutManager(layoutManager);
                    // A new adapter and layout manager are made on every header bind, and each is
                    // handed the same feedItemList instance.
                    personaladapter = new MyPersonalRecyclerAdapter(context, feedItemList);
                    holder1.personal_view.setAdapter(personaladapter);
                } else {
                    holder1.personal_view.setVisibility(View.GONE);
                    holder1.textrecom.setVisibility(View.GONE);
                    holder1.textmore.setVisibility(View.GONE);
                    holder1.linrow3.setVisibility(View.GONE);
                }

                // The stories section follows the same rule, keyed on whether getDstoryurl is
                // empty.
                if (iiitemList.getDstoryurl().length != 0) {
                    holder1.personal_view2.setVisibility(View.VISIBLE);
                    holder1.textrecom2.setVisibility(View.VISIBLE);
                    holder1.textmore2.setVisibility(View.VISIBLE);
                    holder1.linrow4.setVisibility(View.VISIBLE);
                    holder1.textrecom2.setText(Html.fromHtml(context.getString(R.string.recommended_title2)
                            + "<br><font color='" + color + "'><small>" + context.getString(R.string.recommended_subtitle2) + "</small></font>"));
                    holder1.textrecom2.setTypeface(itypeFace, Typeface.BOLD);

                    // The six story arrays are parallel; the loop runs over sRCurl's length, so
                    // each of the others must be at least as long.
                    String[] sRCurl = iiitemList.getDstoryurl();

                    String[] tstr2 = iiitemList.getDstoryimgurl();
                    String[] desc2 = iiitemList.getDstorytitle();
                    String[] sdesc = iiitemList.getDstorydesc();
                    String[] sat = iiitemList.getDauther();
                    String[] sti = iiitemList.getDautherimg();

                    // Cleared for the same reason as feedItemList: it is reused on every bind.
                    feedItemList2.clear();
                    for (int i = 0; i < sRCurl.length; i++) {
                        FeedItem2 item2 = new FeedItem2();
                        item2.setStoryurl(sRCurl[i]);
                        item2.setStoryimgurl(tstr2[i]);
                        item2.setStorytitle(desc2[i]);
                        item2.setStorydesc(sdesc[i]);
                        item2.setAuther(sat[i]);
                        item2.setAutherimg(sti[i]);
                        feedItemList2.add(item2);

                    }
                    // Set the layout manager to your recyclerView
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    holder1.personal_view2.setLayoutManager(layoutManager);
                    personaladapter2 = new MyPersonalRecyclerAdapter2(context, feedItemList2);
                    holder1.personal_view2.setAdapter(personaladapter2);

                } else {
                    holder1.personal_view2.setVisibility(View.GONE);
                    holder1.textrecom2.setVisibility(View.GONE);
                    holder1.textmore2.setVisibility(View.GONE);
                    holder1.linrow4.setVisibility(View.GONE);
                }
                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                // fall through
            default:
                // The preference is checked again here. When it is non-zero nothing is bound, and
                // the holder keeps whatever view it last held.
                SharedPreferences sPrefs2=context.getSharedPreferences("pref",MODE_PRIVATE);
                Integer premiumstatus= sPrefs2.getInt("premiumuser",0);
                if (premiumstatus==0) {
                    NativeExpressAdviewHolder holder2 = (NativeExpressAdviewHolder) holder;
                    // The ad view instance is stored in the list itself and moved from holder to
                    // holder, instead of being inflated for each bind.
                    UnifiedNativeAdView nativeExpressAdView = (UnifiedNativeAdView) itemList.get(position);
                    ViewGroup adCardView = (ViewGroup) holder2.itemView;
                    // The NativeExpressAdViewHolder recycled by the RecyclerView may be a different
                    // instance than the one used previously for this position. Clear the
                    // NativeExpressAdViewHolder of any subviews in case it has a different
                    // AdView associated with it, and make sure the AdView for this position doesn't
                    // already have a parent of a different recycled NativeExpressAdViewHolder.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    if (nativeExpressAdView.getParent() != null) {
                        ((ViewGroup) nativeExpressAdView.getParent()).removeView(nativeExpressAdView);
                    }
                    // Add the Native Express ad to the native express ad view.
                    adCardView.addView(nativeExpressAdView);

                }
                break;
        }
    }
/**
 * Captures one row's position so a tap on it can read that item and go to its grid, after an
 * interstitial when one is due.
 */
private class OnItemClickListener implements View.OnClickListener {
    private int mPosition;
    /**
     * The position is stored at bind time, not looked up when the tap happens.
     */
    OnItemClickListener(int position){
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) context).search.setVisibility(View.GONE);
        // The id and name go into the shared fields first, because onAdClosed reads them if an ad
        // is shown.
        iitemList = (ItemObjectFav) itemList.get(mPosition);
        adbuff=iitemList.getName();
        titlebuff=iitemList.getId();
        SharedPreferences sPrefs= context.getSharedPreferences("pref",MODE_PRIVATE);
        // The stored value is parsed as an integer, so "advar" must hold a number before any row
        // is tapped.
        String stringadtime= sPrefs.getString("advar","");
        Integer adtime = Integer.parseInt(stringadtime);
        // An "advar" of -1 skips the ad check entirely and opens the grid at once.
        if (adtime==-1) {
            Fragment fragment = new GridFragment();
            Bundle args = new Bundle();
            args.putString("category", iitemList.getName());
            args.putString("title", iitemList.getId());
            fragment.setArguments(args);
            FragmentManager fragmentManager = context.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();

        } else {
            // Only the minute of the hour is compared, so 61 minutes after the last ad counts as a
            // gap of 1.
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            // Takes the gap between the stored minute and the current minute.
            int mindiff = Math.abs(adtime - minute);
            // Uses the shorter way around the 60-minute clock. Stored 58 and now 2 give mindiff
            // 56, min(56, 4) = 4 > 1, so an ad is due. Stored 10 and now 11 give 1, which is not >
            // 1, so no ad.
            if (Math.min(mindiff, 60 - mindiff) > 1) { // 1 is the frequency of ad
                // The minute is saved only when an ad is actually shown, so an ad that is not yet
                // loaded leaves the next tap still due for one.
                if (mInterstitialAd.isLoaded()) {
                    SharedPreferences.Editor sPEditor = context.getSharedPreferences("pref", MODE_PRIVATE).edit();
                    // Saved with commit(), which writes synchronously before the ad appears.
                    sPEditor.putString("advar", Integer.toString(minute));
                    sPEditor.commit();
                    // Navigation is left to onAdClosed; this branch does not open the grid itself.
                    mInterstitialAd.show();
                } else {
                    // Falls back to opening the grid directly when the ad has not loaded yet.
                    Fragment fragment = new GridFragment();
                    Bundle args = new Bundle();
                    args.putString("category", iitemList.getName());
                    args.putString("title", iitemList.getId());
                    fragment.setArguments(args);
                    FragmentManager fragmentManager = context.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();

                }
            } else {
                // Within the frequency window the grid opens with no ad.
                Fragment fragment = new GridFragment();
                Bundle args = new Bundle();
                args.putString("category", iitemList.getName());
                args.putString("title", iitemList.getId());
                fragment.setArguments(args);
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();

            }
        }
    }
}


    @Override
    public int getItemCount() {
        // Counts every element, ad views and the header included, so the size matches the
        // positions getItemViewType maps.
        return this.itemList.size();
    }

    /**
     * Loads a new interstitial only for users whose "premiumuser" value is 0.
     */
    private void requestNewInterstitial() {
        SharedPreferences sPrefs = context.getSharedPreferences("pref", MODE_PRIVATE);
        Integer tacpolint = sPrefs.getInt("premiumuser", 0);
        // A missing key counts as 0, so a load is requested by default.
        if (tacpolint == 0) {
            Integer tacpolaccept = sPrefs.getInt("termsaccept", 0);
            // Any "termsaccept" value other than 2, including a missing key, sends a plain
            // request.
            if (tacpolaccept != 2) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
            } else {
                // For a "termsaccept" value of 2, the request carries an extras bundle with "npa"
                // set to "1", passed through AdMobAdapter.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest2 = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                mInterstitialAd.loadAd(adRequest2);
            }
        }
    }
}
