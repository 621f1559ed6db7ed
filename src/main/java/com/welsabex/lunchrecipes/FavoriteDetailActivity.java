/*
 * Shows one saved favorite recipe: onCreate picks and applies the light or dark theme, inflates
 * the layout, reads the recipe fields from the launching intent and starts the image load.
 * onResume then formats those strings and splits directions and ingredients on break tags into
 * step and item lists. It fills the text views and the ingredient list, and attaches click
 * listeners for nutrition facts, sharing, unit chart, print and favorite. The intent fields set in
 * onCreate must exist before onResume reads them, which the activity lifecycle guarantees.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recipes.ActionClickListener;
import app.recipes.ClickActionListener;
import app.recipes.FavoriteClickListener;
import app.recipes.IngredientAdapter;
import app.recipes.RecipeDatabase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public final class FavoriteDetailActivity extends AppCompatActivity {

    /**
     * Raw recipe strings copied from the intent; a missing extra becomes the literal text "null"
     * because String.valueOf is given a null reference.
     */
    public String recipeId, recipeName, imageUrl, duration, ingredients, directions, servings, calories, nutritionalFacts;
    /**
     * Fallback for every integer preference read below, so an unset theme selection behaves as 0
     * (follow system).
     */
    public static final int DEFAULT_VALUE = 0;
    public String contentServer = "https://content.example/";
    /**
     * themeMode is 1 for dark and 0 for light; only the theme switch in onCreate sets it.
     */
    public int premiumUser, themeMode;
    public TextView recipenameTextview, sertext, directionsTextview, directioncount, durationTextview, calorytext, ingredientcount;
    public LinearLayout nutrifactsLinearlayout, sharerecipeLinearlayout, unitchartLinearlayout, printLinearlayout;
    public RecyclerView ingredientlist;
    public ImageView recipeImageview, favoriteImageview;
    public Toolbar toolbar;
    public WebView webView;

    public RecipeDatabase helper;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences are read before super's views exist but must be resolved before setTheme and
        // setContentView.
        SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int theme = sp.getInt("theme_selection", DEFAULT_VALUE);
        premiumUser = sp.getInt("premiumuser", DEFAULT_VALUE);

        String url = sp.getString("contentServer", "https://content.example/");
        // Guards against a stored null so contentServer is never null afterwards.
        contentServer = url == null ? "https://content.example/" : url;

        final SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

        // Selection 0 follows the system night mode, 1 forces light and 2 forces dark; the chosen
        // style id is written back under "theme" with a synchronous commit. Any other value leaves
        // themeMode at its default 0.
        switch (theme) {
            case 0:
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        themeMode = 1;
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                        break;
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themeMode = 0;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themeMode = 1;
                break;
        }

        // setTheme has to run before setContentView, or the inflated views keep the manifest
        // theme.
        if (themeMode == 1)
            setTheme(R.style.DarkTheme);
        else
            setTheme(R.style.AppTheme);

        setContentView(R.layout.activity_favorite_detail);

        helper = new RecipeDatabase(this);

        final AppBarLayout appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        final RelativeLayout container = findViewById(R.id.detailcontentRelativelayout);
        recipeImageview = findViewById(R.id.recipeImageview);
        recipenameTextview = findViewById(R.id.recipenameTextview);
        durationTextview = findViewById(R.id.durationTextview);
        nutrifactsLinearlayout = findViewById(R.id.nutrifactsLinearlayout);
        calorytext = findViewById(R.id.calorytext);
        sertext = findViewById(R.id.sertext);
        sharerecipeLinearlayout = findViewById(R.id.sharerecipeLinearlayout);
        unitchartLinearlayout = findViewById(R.id.unitchartLinearlayout);
        printLinearlayout = findViewById(R.id.printLinearlayout);
        ingredientcount = findViewById(R.id.ingredientcount);
        ingredientlist = findViewById(R.id.ingredientlist);
        directioncount = findViewById(R.id.directioncount);
        directionsTextview = findViewById(R.id.directionsTextview);
        favoriteImageview = findViewById(R.id.favoriteImageview);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The id arrives as an int extra, defaulting to 0, and is stored as text for the adapter.
        recipeId = String.valueOf(getIntent().getIntExtra("id", 0));
        recipeName = String.valueOf(getIntent().getStringExtra("recipename"));
        imageUrl = String.valueOf(getIntent().getStringExtra("imageurl"));
        duration = String.valueOf(getIntent().getStringExtra("duration"));
        ingredients = String.valueOf(getIntent().getStringExtra("ingredients"));
        directions = String.valueOf(getIntent().getStringExtra("directions"));
        servings = String.valueOf(getIntent().getStringExtra("servings"));
        calories = String.valueOf(getIntent().getStringExtra("calory"));
        nutritionalFacts = String.valueOf(getIntent().getStringExtra("nutfacts"));
        final String pageTitle = String.valueOf(getIntent().getStringExtra("pageTitle"));

        toolbar.setTitle(pageTitle);

        Glide.with(this).load(imageUrl).centerCrop().into(recipeImageview);

        // Analytics failures are swallowed so they can never prevent the screen from showing.
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle event = new Bundle();
            event.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FavoriteDetailActivity");
            firebaseAnalytics.logEvent((getString(R.string.appname) + "_Favorite_Detail_Activity"), event);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Only the toolbar up arrow is handled here; it closes the screen, and super still runs
        // and supplies the return value.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // All text, lists and listeners are rebuilt on every resume, so the work below repeats
        // each time the user returns to this screen.
        super.onResume();

        //set recipe name text
        final String hyphenRecipename = StringsKt.capitalize(recipeName);
        recipenameTextview.setText(hyphenRecipename);

        //set duration text
        durationTextview.setText(StringsKt.capitalize(duration));

        //set servings info
        sertext.setText(StringsKt.capitalize(servings));

        //set calories info
        calorytext.setText(StringsKt.capitalize(calories));


        //Split the directions into steps
        final String capitalizedDirections = StringsKt.capitalize(directions);
        // Needs directions of at least five characters, since substring(0, 5) throws on shorter
        // text. If no break tag appears in the first five characters, a five-character "<br> "
        // prefix is added and blank-line paragraphs become break tags.
        String testDirectionIntro = capitalizedDirections.substring(0, 5);
        String taggedDirections;
        if (!StringsKt.contains(testDirectionIntro, "<br>", false)) {
            taggedDirections = "<br> " + capitalizedDirections;
            Pattern pattern = Pattern.compile("\n\n");
            Matcher matcher = pattern.matcher(taggedDirections);
            taggedDirections = matcher.replaceAll("<br>");
        } else {
            taggedDirections = capitalizedDirections;
        }

        // Drops the first five characters, which is exactly the added "<br> " prefix in the first
        // branch. Example: "Boil\n\nStir" becomes "<br> Boil<br>Stir", then "Boil<br>Stir", which
        // yields 2 steps.
        String directionsText = taggedDirections.substring(5);
        // A single step with no tag gets a trailing "<br>" so the split still returns a list whose
        // last entry is blank.
        if (!StringsKt.contains(directionsText, "<br>", false)) {
            directionsText = directionsText + "<br>";
        }

        final String[] directionsData = new Regex("<br>").split(directionsText, 0).toArray(new String[0]);
        final ArrayList<String> directionsDataList = (ArrayList<String>) ArraysKt.toMutableList(directionsData);
        // Kotlin's Regex.split keeps a trailing empty piece, so one blank last entry is removed;
        // only the last one is checked.
        if (StringsKt.isBlank(directionsDataList.get(directionsDataList.size() - 1))) {
            directionsDataList.remove(directionsDataList.size() - 1);
        }

        // The step list is already built from directionsText; this chain only produces the display text,
        // turning each spelling of the break tag into a blank line.
        String displayText = directionsText;
        Pattern compile = Pattern.compile(".r<br> ", Pattern.LITERAL);
        Matcher matcher = compile.matcher(displayText);
        displayText = matcher.replaceAll(".\n\n");
        Pattern compile2 = Pattern.compile("<br> ");
        Matcher matcher2 = compile2.matcher(displayText);
        displayText = matcher2.replaceAll("\n\n");
        Pattern compile3 = Pattern.compile("<br>");
        Matcher matcher3 = compile3.matcher(displayText);
        displayText = matcher3.replaceAll("\n\n");
        Pattern compile6 = Pattern.compile("<br >");
        Matcher matcher7 = compile6.matcher(displayText);
        displayText = matcher7.replaceAll("\n\n");
        Pattern compile4 = Pattern.compile("<BR>");
        Matcher matcher4 = compile4.matcher(displayText);
        displayText = matcher4.replaceAll("\n\n");
        Pattern compile5 = Pattern.compile("<BR >");
        Matcher matcher5 = compile5.matcher(displayText);
        final String directionsDisplayText = matcher5.replaceAll("\n\n");


        //set directions text
        directionsTextview.setText(directionsDisplayText);

        //Split the ingredients into items
        final String capitalizedIngredients = StringsKt.capitalize(ingredients);
        // Same five-character prefix trick as the directions, but blank lines are not converted
        // here, so ingredients must already be separated by break tags.
        String testIngredientIntro = capitalizedIngredients.substring(0, 5);
        String taggedIngredients;
        if (!StringsKt.contains(testIngredientIntro, "<br>", false)) {
            taggedIngredients = "<br> " + capitalizedIngredients;
        } else {
            taggedIngredients = capitalizedIngredients;
        }
        String ingredientsText = taggedIngredients.substring(5);
        final String pattern2 = "<br> ";
        Pattern compile9 = Pattern.compile(pattern2);
        // Appending a space lets a final "<br>" match "<br> " too, and each tag then loses its
        // following space. Example: "2 eggs<br> 1 cup milk" becomes "2 eggs<br>1 cup milk ", which
        // yields 2 items.
        Matcher matcher6 = compile9.matcher(ingredientsText + " ");
        String ingredientsSplitText = matcher6.replaceAll("<br>");
        if (!StringsKt.contains(ingredientsSplitText, "<br>", false)) {
            ingredientsSplitText = ingredientsSplitText + "<br>";
        }
        final ArrayList<String> ingredientsDataList = (ArrayList<String>) ArraysKt.toMutableList(new Regex("<br>").split(ingredientsSplitText, 0).toArray(new String[0]));
        // Drops the empty piece produced when the text ends with a break tag or when the tag was
        // appended above.
        if (StringsKt.isBlank(ingredientsDataList.get(ingredientsDataList.size() - 1))) {
            ingredientsDataList.remove(ingredientsDataList.size() - 1);
        }

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ingredientlist.setLayoutManager(linearLayoutManager);
        // The adapter receives the formatted name and the same item list that drives the count, so
        // both always agree.
        final IngredientAdapter ingredientAdapter = new IngredientAdapter(this, this, recipeId, hyphenRecipename, ingredientsDataList);
        ingredientlist.setAdapter(ingredientAdapter);

        //set ingredientscount and directionscount text
        ingredientcount.setText(ingredientsDataList.size() + "\n" + getString(R.string.items));
        directioncount.setText(directionsDataList.size() + "\n" + getString(R.string.steps));


        // Nutrition facts are split on the exact lowercase "<br>" only, with no prefix handling or
        // blank removal.
        final String[] splitter = new Regex("<br>").split(nutritionalFacts, 0).toArray(new String[0]);
        final ArrayList NutArray = (ArrayList) ArraysKt.toMutableList(splitter);
        nutrifactsLinearlayout.setOnClickListener(new ClickActionListener(3, this, NutArray));

        //Full recipe text for sharing
        Ref.ObjectRef<String> wholetext = new Ref.ObjectRef<>();

        // Layout: name, two blank lines, an underlined ingredients header, each item followed by a
        // blank line, then the directions in the same form, and finally a store link built from
        // R.string.console.
        wholetext.element = new StringBuilder().append(hyphenRecipename).append("\n\n\n").append(getString(R.string.ingredients)).append("\n__________\n\n").toString();
        for (int i = 0; i < ingredientsDataList.size(); i++) {
            wholetext.element = new StringBuilder().append(wholetext.element).append(ingredientsDataList.get(i)).append("\n\n").toString();
        }
        wholetext.element = wholetext.element + "\n" + getString(R.string.directions) + "\n__________\n\n";
        for (int i = 0; i < directionsDataList.size(); i++) {
            wholetext.element = new StringBuilder().append(wholetext.element).append(directionsDataList.get(i)).append("\n\n").toString();
        }
        wholetext.element = wholetext.element + "\n" + getString(R.string.find_more)
                + " : https://play.google.com/store/apps/developer?id=" + getString(R.string.console);

        // Listener modes 3 and 4 and the FavoriteClickListener values 0 and 1 are passed through
        // unchanged; their handling lives in those classes.
        sharerecipeLinearlayout.setOnClickListener(new ClickActionListener(4, this, wholetext));
        unitchartLinearlayout.setOnClickListener(new FavoriteClickListener(this, 0));
        printLinearlayout.setOnClickListener(new ActionClickListener(this, hyphenRecipename, ingredientsDataList, directionsDataList, 1));
        // The favorite icon is always shown as set, since every recipe on this screen comes from
        // the favorites list.
        favoriteImageview.setImageResource(R.drawable.favrg);

        favoriteImageview.setOnClickListener(new FavoriteClickListener(this, 1));
    }}
