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
        super(context, "recipebase", null, 5);
    }

    public int countCrossTextName(String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(str).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Cursor rawQuery = writableDatabase.rawQuery("SELECT COUNT (*) FROM crosstext WHERE name = '" + replaceAll + "'", null);
        rawQuery.moveToFirst();
        int i = rawQuery.getInt(0);
        rawQuery.close();
        return i;
    }

    public int countOfflineUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(str).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Cursor rawQuery = writableDatabase.rawQuery("SELECT COUNT (*) FROM offlinestore WHERE url= '" + replaceAll + "'", null);
        rawQuery.moveToFirst();
        int i = rawQuery.getInt(0);
        rawQuery.close();
        return i;
    }

    public void deleteRecipe(int i) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("recipe", "id = ?", new String[]{String.valueOf(i)});
        writableDatabase.close();
    }

    public int countRecipe(int i) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT COUNT (*) FROM recipe WHERE id = " + i, null);
        rawQuery.moveToFirst();
        int i2 = rawQuery.getInt(0);
        rawQuery.close();
        return i2;
    }

    public ArrayList getRecentSearches(String str) {
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(str).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery(Intrinsics.areEqual(replaceAll, "")
                ? "SELECT searchtext FROM searches ORDER BY id DESC LIMIT 0,5"
                : androidx.activity.d_2.l("SELECT searchtext FROM searches WHERE searchtext LIKE '", replaceAll,
                "%' ORDER BY searchtext ASC LIMIT 0,5"), null);
        ArrayList arrayList = new ArrayList();
        if (rawQuery.moveToFirst()) {
            do {
                String string = rawQuery.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "searchtxt");
                arrayList.add(new StringHolder(string));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public int getShoppingItemCount(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "id");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(str2).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Cursor rawQuery = writableDatabase.rawQuery("SELECT COUNT (*) FROM shoppinglist WHERE id= ? AND ingrediant= '" + replaceAll + "'", new String[]{str});
        rawQuery.moveToFirst();
        int i = rawQuery.getInt(0);
        rawQuery.close();
        return i;
    }

    public void insertOfflineResponse(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "url");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", str);
        contentValues.put("response", str2);
        writableDatabase.insert("offlinestore", null, contentValues);
        writableDatabase.close();
    }

    public ArrayList getShoppingListItems(String str) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT sid,ingrediant FROM shoppinglist WHERE id= ?", new String[]{str});
        ArrayList arrayList = new ArrayList();
        if (rawQuery.moveToFirst()) {
            do {
                String string = rawQuery.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(0)");
                Integer.parseInt(string);
                String string2 = rawQuery.getString(1);
                Intrinsics.checkNotNullExpressionValue(string2, "ingredientname");
                arrayList.add(new TextHolder(string2));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        writableDatabase.close();
        return arrayList;
    }

    public String getOfflineResponse(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Pattern compile = Pattern.compile("'");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        String replaceAll = compile.matcher(str).replaceAll("''");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Cursor rawQuery = writableDatabase.rawQuery("SELECT response FROM offlinestore WHERE url= '" + replaceAll + "'", null);
        if (rawQuery != null) {
            rawQuery.moveToFirst();
        }
        String string = rawQuery.getString(0);
        rawQuery.close();
        writableDatabase.close();
        Intrinsics.checkNotNullExpressionValue(string, "response");
        return string;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        Intrinsics.checkNotNullParameter(sQLiteDatabase, "db");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS recipe(id INTEGER,name TEXT,imageurl TEXT,duration TEXT,ingrediants TEXT,directions TEXT,servings TEXT,calory TEXT,nutfacts TEXT)");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS shoppinglist(sid INTEGER PRIMARY KEY,id TEXT,name TEXT,ingrediant TEXT )");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS offlinestore(url TEXT,response TEXT)");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS kitchenstories(id INTEGER PRIMARY KEY,storyurl TEXT,storyimgurl TEXT,auther TEXT,autherimg TEXT,storytitle TEXT,storydesc TEXT )");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS searches(id INTEGER PRIMARY KEY,searchtext TEXT UNIQUE)");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS crosstext(id INTEGER PRIMARY KEY,name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        Intrinsics.checkNotNullParameter(sQLiteDatabase, "db");
        onCreate(sQLiteDatabase);
    }

    public void updateOfflineResponse(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "url");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String[] strArr = {str};
        ContentValues contentValues = new ContentValues();
        contentValues.put("response", str2);
        writableDatabase.update("offlinestore", contentValues, "url = ?", strArr);
        writableDatabase.close();
    }

    public void insertRecipe(int i, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        Intrinsics.checkNotNullParameter(str4, "ingredient");
        Intrinsics.checkNotNullParameter(str5, "directions");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(i));
        contentValues.put("name", str);
        contentValues.put("imageurl", str2);
        contentValues.put("duration", str3);
        contentValues.put("ingrediants", str4);
        contentValues.put("directions", str5);
        contentValues.put("servings", str6);
        contentValues.put("calory", str7);
        contentValues.put("nutfacts", str8);
        writableDatabase.insert("recipe", null, contentValues);
        writableDatabase.close();
    }

    public void insertShoppingItem(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "recipename");
        Intrinsics.checkNotNullParameter(str3, "ingredient");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", str);
        contentValues.put("name", str2);
        contentValues.put("ingrediant", str3);
        writableDatabase.insert("shoppinglist", null, contentValues);
        writableDatabase.close();
    }
}
