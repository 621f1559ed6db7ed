/*
 * A local SQLite store for the app that holds saved recipes, a shopping list keyed by recipe id,
 * cached responses keyed by URL, recent searches and crossed-out ingredient names. Each method
 * gets the database through getWritableDatabase and runs one query or write. The four count
 * methods leave the database open; the list, read and write methods close it afterwards. Text
 * placed straight into SQL has each single quote doubled first, which is how SQL writes a quote
 * inside a literal. Other values are bound through placeholders or ContentValues.
 */
package app.recipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class RecipeDatabase extends SQLiteOpenHelper {
    public RecipeDatabase(Context context) {
        // The file is "recipebase" at schema version 5. Raising the version calls onUpgrade.
        super(context, "recipebase", null, 5);
    }

    /**
     * Returns how many crosstext rows equal the name exactly, and the shopping adapter treats a
     * nonzero count as crossed out. For example, Cook's salt is written into the query as 'Cook''s
     * salt'.
     */
    public int countCrossTextName(String name) {
        SQLiteDatabase db = getWritableDatabase();
        Pattern quotePattern = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(quotePattern, "compile(pattern)");
        String escapedName = quotePattern.matcher(name).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(escapedName, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM crosstext WHERE name = '" + escapedName + "'", null);
        // COUNT(*) returns exactly one row, so column 0 of the first row holds 0 when nothing
        // matches.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Zero means no cached response exists for the URL. offlinestore has no key on url, so
     * inserting twice for one URL stores two rows.
     */
    public int countOfflineUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        SQLiteDatabase db = getWritableDatabase();
        Pattern quotePattern = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(quotePattern, "compile(pattern)");
        String escapedUrl = quotePattern.matcher(url).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(escapedUrl, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM offlinestore WHERE url= '" + escapedUrl + "'", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public void deleteRecipe(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every recipe row with this id, and since the recipe table has no primary key,
        // more than one row can match.
        db.delete("recipe", "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    public int countRecipe(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // The id is an int, so joining it into the SQL text cannot add quotes or other SQL.
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM recipe WHERE id = " + id, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public ArrayList getRecentSearches(String searchText) {
        Pattern quotePattern = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(quotePattern, "compile(pattern)");
        String escapedText = quotePattern.matcher(searchText).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(escapedText, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        SQLiteDatabase db = getWritableDatabase();
        // An empty escaped text returns the five newest searches by descending id; LIMIT 0,5 means
        // offset 0, count 5. Otherwise the query comes from the helper call, given LIKE fragments
        // that ask for entries starting with the text, sorted alphabetically and also limited to
        // five.
        Cursor cursor = db.rawQuery(Intrinsics.areEqual(escapedText, "")
                ? "SELECT searchtext FROM searches ORDER BY id DESC LIMIT 0,5"
                : androidx.activity.d_2.l("SELECT searchtext FROM searches WHERE searchtext LIKE '", escapedText,
                "%' ORDER BY searchtext ASC LIMIT 0,5"), null);
        ArrayList searches = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                String savedSearch = cursor.getString(0);
                Intrinsics.checkNotNullExpressionValue(savedSearch, "searchtxt");
                // Each saved search string is wrapped in a StringHolder for the returned list.
                searches.add(new StringHolder(savedSearch));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return searches;
    }

    /**
     * Counts shopping rows for one recipe id and one ingredient. The id is bound as a parameter,
     * while the ingredient is quote-escaped and written into the SQL. A nonzero result means the
     * ingredient is already listed for that recipe.
     */
    public int getShoppingItemCount(String id, String ingredient) {
        Intrinsics.checkNotNullParameter(id, "id");
        SQLiteDatabase db = getWritableDatabase();
        Pattern quotePattern = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(quotePattern, "compile(pattern)");
        String escapedIngredient = quotePattern.matcher(ingredient).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(escapedIngredient, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM shoppinglist WHERE id= ? AND ingrediant= '" + escapedIngredient + "'", new String[]{id});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Adds a cache row without looking for an existing one, so countOfflineUrl decides between
     * this and updateOfflineResponse.
     */
    public void insertOfflineResponse(String url, String response) {
        Intrinsics.checkNotNullParameter(url, "url");
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        contentValues.put("response", response);
        db.insert("offlinestore", null, contentValues);
        db.close();
    }

    /**
     * Returns the recipe's ingredients as TextHolder items, in the order the query yields them.
     */
    public ArrayList getShoppingListItems(String id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT sid,ingrediant FROM shoppinglist WHERE id= ?", new String[]{id});
        ArrayList items = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                String sid = cursor.getString(0);
                Intrinsics.checkNotNullExpressionValue(sid, "cursor.getString(0)");
                // sid is an INTEGER PRIMARY KEY, so its text always parses, and the parsed value
                // is not kept.
                Integer.parseInt(sid);
                String ingredientName = cursor.getString(1);
                Intrinsics.checkNotNullExpressionValue(ingredientName, "ingredientname");
                items.add(new TextHolder(ingredientName));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return items;
    }

    /**
     * This method expects a row to exist for the URL, which countOfflineUrl can confirm. If
     * several rows share the URL, the first one returned is read.
     */
    public String getOfflineResponse(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        SQLiteDatabase db = getWritableDatabase();
        Pattern quotePattern = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(quotePattern, "compile(pattern)");
        String escapedUrl = quotePattern.matcher(url).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(escapedUrl, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Cursor cursor = db.rawQuery("SELECT response FROM offlinestore WHERE url= '" + escapedUrl + "'", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        String response = cursor.getString(0);
        cursor.close();
        db.close();
        Intrinsics.checkNotNullExpressionValue(response, "response");
        return response;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Every column except id is TEXT. Spellings such as ingrediants, calory and nutfacts must
        // match exactly in each query and ContentValues key.
        db.execSQL("CREATE TABLE IF NOT EXISTS recipe(id INTEGER,name TEXT,imageurl TEXT,duration TEXT,ingrediants TEXT,directions TEXT,servings TEXT,calory TEXT,nutfacts TEXT)");
        // SQLite assigns sid as the row key, while id holds the recipe id as text, so many
        // ingredients can share one recipe id.
        db.execSQL("CREATE TABLE IF NOT EXISTS shoppinglist(sid INTEGER PRIMARY KEY,id TEXT,name TEXT,ingrediant TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS offlinestore(url TEXT,response TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS kitchenstories(id INTEGER PRIMARY KEY,storyurl TEXT,storyimgurl TEXT,auther TEXT,autherimg TEXT,storytitle TEXT,storydesc TEXT )");
        // UNIQUE on searchtext rejects a second row with the same search text.
        db.execSQL("CREATE TABLE IF NOT EXISTS searches(id INTEGER PRIMARY KEY,searchtext TEXT UNIQUE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS crosstext(id INTEGER PRIMARY KEY,name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Running the IF NOT EXISTS statements again keeps existing tables and their data. It only
        // creates missing tables, so a changed column list is not applied to a table that already
        // exists.
        onCreate(db);
    }

    /**
     * Replaces the response on every row whose url matches, and changes nothing when no row
     * matches.
     */
    public void updateOfflineResponse(String url, String response) {
        Intrinsics.checkNotNullParameter(url, "url");
        SQLiteDatabase db = getWritableDatabase();
        String[] whereArgs = {url};
        ContentValues contentValues = new ContentValues();
        contentValues.put("response", response);
        db.update("offlinestore", contentValues, "url = ?", whereArgs);
        db.close();
    }

    /**
     * Stores one recipe row, with the id as an integer and every other field as text. Nothing
     * stops a second row with the same id.
     */
    public void insertRecipe(int id, String name, String imageUrl, String duration, String ingredients, String directions, String servings, String calories, String nutritionFacts) {
        Intrinsics.checkNotNullParameter(ingredients, "ingredient");
        Intrinsics.checkNotNullParameter(directions, "directions");
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(id));
        contentValues.put("name", name);
        contentValues.put("imageurl", imageUrl);
        contentValues.put("duration", duration);
        contentValues.put("ingrediants", ingredients);
        contentValues.put("directions", directions);
        contentValues.put("servings", servings);
        contentValues.put("calory", calories);
        contentValues.put("nutfacts", nutritionFacts);
        db.insert("recipe", null, contentValues);
        db.close();
    }

    /**
     * Adds one ingredient for a recipe. sid is left out so that SQLite assigns it.
     */
    public void insertShoppingItem(String id, String recipeName, String ingredient) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(recipeName, "recipename");
        Intrinsics.checkNotNullParameter(ingredient, "ingredient");
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("name", recipeName);
        contentValues.put("ingrediant", ingredient);
        db.insert("shoppinglist", null, contentValues);
        db.close();
    }
}
