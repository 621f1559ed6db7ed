/*
 * Plays one YouTube video passed in through the launching intent, shows its channel, title and
 * description, lets the user bookmark or share it, and fills a horizontal list with more videos
 * fetched from a server. onCreate copies the intent extras into fields that the bookmark, share
 * and player callbacks all read later, so those callbacks depend on it having run first. The
 * player fragment in the layout is initialized with this activity as listener, and it cues the
 * video once it reports success. A GetData task downloads JSON off the main thread. Its result
 * goes to asyncprocess, which adds items to allItems, and then to resultcode, which shows that
 * list through a new adapter.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFragment  extends YouTubeFailureRecoveryActivity {

    /**
     * youtubeurl keeps the link as received, while storyurl keeps only the part after its last '='
     * and serves as both the bookmark key and the video ID given to the player.
     */
    String youtubeurl,storyurl,storyimgurl,auther,autherimg,storytitle,storydesc;

    DatabaseHandler db;
    /**
     * Mirrors whether this video is bookmarked: set from the database in onCreate, then flipped
     * between 0 and 1 by the bookmark button without querying again.
     */
    int count = 0;
    View parentLayout;

    YouTubePlayerFragment youTubePlayerFragment;
    private FirebaseAnalytics mFirebaseAnalytics;
    ImageView storybookmark;
    /**
     * Static, so every instance shares it; each onCreate reloads it before the text views use it.
     */
    private static Typeface typeFace;

    LinearLayoutManager layoutManager;
    RecyclerView originalslist;
    GetData dataTask;

    /**
     * Filled only by asyncprocess and emptied in onDestroy; the adapter built in resultcode reads
     * this same list.
     */
    List<Object> allItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // With no stored value, the light theme is the default.
        int appTheme = pref.getInt("theme", R.style.AppTheme);

        // Any stored value other than DarkTheme falls back to AppTheme, and the theme must be set
        // before setContentView so the inflated views pick it up.
        if (appTheme != R.style.DarkTheme){
            setTheme(R.style.AppTheme);
        }
        else {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.fragment_video);
        // The content root is used only as the anchor for the bookmark Snackbars.
        parentLayout =  findViewById(android.R.id.content);

        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        originalslist = (RecyclerView) findViewById(R.id.originalslist);

        originalslist.setHasFixedSize(true);

        originalslist.setLayoutManager(layoutManager);

        typeFace = ResourcesCompat.getFont(this, R.font.roboto);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logged each time onCreate runs, so recreating the activity logs the event again.
        Bundle bundle5 = new Bundle();
        bundle5.putString("playvideo", "playvideo");
        mFirebaseAnalytics.logEvent("playvideo", bundle5);
        db = new DatabaseHandler(this);

        Intent intent = getIntent();
        youtubeurl = intent.getStringExtra("storyurl");

        storyurl = youtubeurl.substring(youtubeurl.lastIndexOf("=")+1);
        storyimgurl = intent.getStringExtra("storyimgurl");
        auther = intent.getStringExtra("auther");
        autherimg = intent.getStringExtra("autherimg");
        storytitle = intent.getStringExtra("storytitle");
        storydesc = intent.getStringExtra("storydesc");

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        // The up arrow it shows arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RequestOptions myOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .load(autherimg)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(myOptions)
                .into((ImageView) findViewById(R.id.channelimg));

        TextView txtnamechannel = (TextView) findViewById(R.id.channelname);
        // Html.fromHtml renders tags and entities in the name and title, while the description
        // below is shown as plain text with "..." appended.
        txtnamechannel.setText(Html.fromHtml(auther));
        txtnamechannel.setTypeface(typeFace);

        TextView txtnametittle = (TextView) findViewById(R.id.storytitle);
        txtnametittle.setText(Html.fromHtml(storytitle));
        txtnametittle.setTypeface(typeFace);

        TextView txtnamedesc = (TextView) findViewById(R.id.storydesc);
        txtnamedesc.setText(storydesc+"...");
        txtnamedesc.setTypeface(typeFace);

        storybookmark = (ImageView) findViewById(R.id.storybookmark);

        // Any count above zero means at least one stored row for this video ID.
        count = db.getbookmarkCount(storyurl);
        if (count>0){
            storybookmark.setImageResource(R.drawable.faverg);
        }
        else {
            storybookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
        storybookmark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Delete and add both build the Contact from the same fields, so the row removed
                // matches the row this screen would have added.
                if (count>0){
                    db.deletebookmark(new Contact(storyurl,storyimgurl,auther,autherimg,storytitle,storydesc));
                    Snackbar.make(parentLayout, getString(R.string.removed_bookmark), Snackbar.LENGTH_LONG).show();
                    storybookmark.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    count=0;
                }
                else {
                    db.addstories(new Contact(storyurl,storyimgurl,auther,autherimg,storytitle,storydesc));
                    Snackbar.make(parentLayout, getString(R.string.video_bookmarked), Snackbar.LENGTH_LONG).show();

                    storybookmark.setImageResource(R.drawable.faverg);
                    count=1;
                }

            }
        });

        ImageView storyshare = (ImageView) findViewById(R.id.storyshare);
        storyshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!youtubeurl.contains("youtube.com")){
                    youtubeurl ="https://www.youtube.com/watch?v="+youtubeurl;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.video_share)+youtubeurl);
                startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
            }
        });

        youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        // Initialization is asynchronous and reports back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerFragment.initialize(getString(R.string.youtube_key), this);

        dataTask = new GetData();
        // Started last, so the list view and its layout manager already exist when onPostExecute
        // passes the result on.
        dataTask.execute("http://203.0.113.10/~appuser/videos/originals.php");


    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // cueVideo loads the video without starting playback; on a restored player, cueing again
        // would reset the state it kept.
        if (!wasRestored) {
            player.cueVideo(storyurl);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        super.onInitializationFailure(provider, errorReason);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Looks up the same fragment that onCreate initialized.
        return (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes this screen and returns to the one that launched it.
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the text at the first URL argument on a background thread and hands it to the main
     * thread, or null on any failure.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String LoadHome;
            String inputLine;
            BufferedReader reader = null;

            try {
                String stringUrl = strings[0];

                URL myUrl = new URL(stringUrl);
                HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();

                reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(connection.getInputStream()
                )));

                StringBuffer responseOutput = new StringBuffer("");

                // readLine drops line breaks, so lines are joined directly; this does not affect
                // JSON, where breaks between tokens carry no meaning.
                while ((inputLine = reader.readLine()) != null) {

                    responseOutput.append(inputLine);

                }

                reader.close();

                LoadHome = responseOutput.toString();
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure and any other exception both give null, which onPostExecute
                // treats as no data.
                LoadHome = null;
            } catch (Exception e) {
                LoadHome = null;
            } finally {
                // Runs even when reading threw, so the stream is closed on every path.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return LoadHome;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread; with a null result no adapter is set and the list stays
            // empty.
            if (result != null) {
                asyncprocess(result);
                resultcode();
            }

        }
    }

    public void asyncprocess(String result) {

        try {

            // A missing "data" key, a non-array value or a missing string field throws to the
            // catch below, and items added before the failure stay in allItems.
            org.json.JSONObject jObject = new org.json.JSONObject(result);
            JSONArray jsonArray = (JSONArray) jObject.get("data");

            for (int i = 0; i < jsonArray.length()-1; i++) {

                JSONObject dataObj = (JSONObject) jsonArray.get(i);

                // These locals shadow the fields of the same names, so the playing video's fields
                // stay unchanged.
                String storyurl = (String) dataObj.get("storyurl");
                String storyimgur = (String) dataObj.get("storyimgurl");
                String storytitle = (String) dataObj.get("storytitle");
                String storydesc = (String) dataObj.get("storydesc");
                String auther = (String) dataObj.get("auther");
                String autherimg = (String) dataObj.get("autherimg");

                allItems.add(new ItemObjectVideo(storyurl,storyimgur,storytitle,storydesc,auther,autherimg,""));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void resultcode() {

        // Each call builds a new adapter over the shared allItems list.
        RecyclerViewAdapterOriginalVideo mAdapter = new RecyclerViewAdapterOriginalVideo(VideoFragment.this, allItems);
        originalslist.setAdapter(mAdapter);
    }


    public void onDestroy() {
        // Cleared so items from this instance are not kept after it is destroyed.
        allItems.clear();
        try {
            if (dataTask != null) {
                // cancel(true) may interrupt the download, and a cancelled AsyncTask does not call
                // onPostExecute, so no adapter is set on a destroyed activity.
                dataTask.cancel(true);
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

}
