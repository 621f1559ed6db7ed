package com.welsabex.lunchrecipes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.a_2;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.h_2;

import app.recipes.CommentsLoader;
import app.recipes.RecipeListAdapter;
import app.recipes.UrlTextReaderA;

import coroutine.AppDispatchers;
import coroutine.DeferredResult;

import compat.BaseCompatActivity;
import compat.CompatActionBar;

import dispatch.MainDispatcherHolder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public final class CommentsActivity extends BaseCompatActivity {

    public static final int   DEFAULT_INT = 0;
    public final ArrayList comments       = new ArrayList();
    public         String                       contentServer = "https://recipes-content.example/";
    public         String                       displayName;
    public         String                       email;
    public         String                       fromPage;
    public         String                       lang;
    public         GridLayoutManager            layoutManager;
    public         RecipeListAdapter            adapter;
    public         String                       photoUrl;
    public         String                       recipeId;
    public         LinearProgressIndicator      progressBar;
    public         RecyclerView                 commentsList;
    public         EditText                     messageInput;
    public         Button                       sendButton;
    public         TextView title;
    public         TextView subtitle;
    public         Toolbar toolbar;
    public         int                          themeMode;

    public final String getEmail() {
        String email = this.email;

        if (email == null) {
            h_2.h0("email");
            throw null;
        }

        return email;
    }

    public final String getLang() {
        String lang = this.lang;

        if (lang == null) {
            h_2.h0("lang");
            throw null;
        }

        return lang;
    }

    public final LinearProgressIndicator getProgressBar() {
        LinearProgressIndicator progressBar = this.progressBar;

        if (progressBar == null) {
            h_2.h0("progressBar");
            throw null;
        }

        return progressBar;
    }

    // Reads the URL in the background and hands the pending result to the loader
    public final void loadFromUrl(String urlArg) {
        h_2.z(urlArg, "urlarg");

        URL url = null;

        try {
            url = new URL(urlArg);
        } catch (MalformedURLException ignored) {}

        DeferredResult pending = f_2.J(c_2.j(this), AppDispatchers.io, new UrlTextReaderA(url, null), 2);

        f_2.i0(c_2.j(this), MainDispatcherHolder.dispatcher, new CommentsLoader(pending, this, null), 2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPreferences prefs = this.getSharedPreferences("pref", 0);
        int themeSelection = prefs.getInt("theme_selection", 0);

        prefs.getInt("premiumuser", 0);
        String commentsUrl = "";
        String value = prefs.getString("lang", "");


        this.lang = String.valueOf(value);
        value = prefs.getString("email", "");


        this.email = String.valueOf(value);
        value = prefs.getString("photourl", "");


        this.photoUrl = String.valueOf(value);
        value = prefs.getString("displayname", "");


        this.displayName = String.valueOf(value);
        SharedPreferences.Editor editor = this.getSharedPreferences("pref", 0).edit();

        value = prefs.getString("contentServer", "https://recipes-content.example/");

        if (value == null) {
            value = "https://recipes-content.example/";
        }

        this.contentServer = value;
        switch (themeSelection) {
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.themeMode = 0;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                this.themeMode = 1;
                break;
            case 0:
                int nightMode = this.getResources().getConfiguration().uiMode & 48;
                if (nightMode != 0) {
                    if (nightMode != 16) {
                        if (nightMode == 32) {
                            editor.putInt("theme", R.style.DarkTheme);
                            editor.commit();
                            this.themeMode = 1;
                            break;
                        }
                    } else {
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        this.themeMode = 0;
                        break;
                    }
                } else {
                    editor.putInt("theme", R.style.AppTheme);
                    editor.commit();
                    this.themeMode = 0;
                }
                break;
        }

        if (this.themeMode == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }

        this.setContentView(R.layout.activity_comments);

        View view = this.findViewById(R.id.appBar);

        h_2.y(view, "findViewById(R.id.appBar)");
        AppBarLayout appBar = (AppBarLayout) view;
        view = this.findViewById(R.id.toolbar);


        h_2.y(view, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) view;
        view = this.findViewById(R.id.progressBar);


        h_2.y(view, "findViewById(R.id.progressBar)");
        this.progressBar = (LinearProgressIndicator) view;
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            h_2.h0("toolbar");
            throw null;
        }

        this.setSupportActionBar(toolbar);
        CompatActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        view = this.findViewById(R.id.tv1);


        h_2.y(view, "findViewById(R.id.tv1)");
        this.title = (TextView) view;
        view = this.findViewById(R.id.tv2);


        h_2.y(view, "findViewById(R.id.tv2)");
        this.subtitle = (TextView) view;
        view = this.findViewById(R.id.commentslist);


        h_2.y(view, "findViewById(R.id.commentslist)");
        this.commentsList = (RecyclerView) view;
        view = this.findViewById(R.id.msg);


        h_2.y(view, "findViewById(R.id.msg)");
        this.messageInput = (EditText) view;
        view = this.findViewById(R.id.send);


        h_2.y(view, "findViewById(R.id.send)");
        this.sendButton = (Button) view;
        String page = this.getIntent().getStringExtra("frompage");

        this.fromPage = String.valueOf(page);
        page = this.getIntent().getStringExtra("recipeid");

        this.recipeId = String.valueOf(page);
        page = this.fromPage;
        if (page == null) {
            h_2.h0("frompage");
            throw null;
        }

        if (h_2.t(page, "community")) {
            Toolbar bar = this.toolbar;
            if (bar == null) {
                h_2.h0("toolbar");
                throw null;
            }

            bar.setTitle(this.getString(R.string.chef_community));
            TextView text = this.title;
            if (text == null) {
                h_2.h0("tv1");
                throw null;
            }

            text.setText(this.getString(R.string.chef_community));
            text = this.subtitle;
            if (text == null) {
                h_2.h0("tv2");
                throw null;
            }

            text.setText(this.getString(R.string.chef_community_desc));
            this.recipeId = "";
            commentsUrl = this.contentServer + this.getString(R.string.hbrecipes2) + "/commoncodes/community2.php?lang=" + this.getLang() + "&email=" + this.getEmail();
        } else {
            page = this.fromPage;
            if (page == null) {
                h_2.h0("frompage");
                throw null;
            }

            if (h_2.t(page, "reviews")) {
                Toolbar bar = this.toolbar;
                if (bar == null) {
                    h_2.h0("toolbar");
                    throw null;
                }

                bar.setTitle(this.getString(R.string.reviews));
                TextView text = this.title;
                if (text == null) {
                    h_2.h0("tv1");
                    throw null;
                }

                text.setText(this.getString(R.string.write_a_review));
                text = this.subtitle;
                if (text == null) {
                    h_2.h0("tv2");
                    throw null;
                }

                text.setText(this.getString(R.string.be_first_review));
                StringBuilder builder = new StringBuilder();

                builder.append(this.contentServer).append(this.getString(R.string.hbrecipes2)).append("/commoncodes/community2.php?recipeid=");
                String recipe = this.recipeId;
                if (recipe == null) {
                    h_2.h0("recipeid");
                    throw null;
                }

                builder.append(recipe).append("&lang=").append(this.getLang()).append("&email=").append(this.getEmail());
                commentsUrl = builder.toString();
            }
        }

        GridLayoutManager manager = new GridLayoutManager(1);
        this.layoutManager = manager;
        manager.c(null);
        if (true != manager.t) {
            manager.t = true;
            manager.i0();
        }

        RecyclerView list = this.commentsList;
        if (list == null) {
            h_2.h0("commentslist");
            throw null;
        }

        GridLayoutManager gridLayoutManager = this.layoutManager;
        if (gridLayoutManager == null) {
            h_2.h0("gridLayoutManager");
            throw null;
        }

        list.setLayoutManager(gridLayoutManager);
        RecipeListAdapter listAdapter = new RecipeListAdapter(2, this, this, this.comments);
        this.adapter = listAdapter;
        list = this.commentsList;
        if (list == null) {
            h_2.h0("commentslist");
            throw null;
        }

        list.setAdapter(listAdapter);
        this.loadFromUrl(commentsUrl);
        View send = this.sendButton;
        if (send == null) {
            h_2.h0("sendButton");
            throw null;
        }

        send.setOnClickListener(new a_2(this, 2));
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

            h_2.y(analytics, "getInstance(this@CommentsActivity)");
            Bundle params = new Bundle();

            params.putString("screen_class", "CommentsActivity");
            analytics.a(params, this.getString(R.string.appname) + "_Comments_Activity");
        } catch (Exception ignored) {}

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        h_2.z(item, "item");
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
