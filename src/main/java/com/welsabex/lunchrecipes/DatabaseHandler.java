/*
 * Stores the app's local data in one SQLite database with seven tables: recipe bookmarks, a
 * shopping list of ingredients grouped by recipe, cached responses keyed by url, kitchen timers,
 * saved stories, past search texts and a list of plain text entries. Each method opens a
 * connection through getWritableDatabase or getReadableDatabase and runs one insert, query, update
 * or delete; most methods then close the connection before returning. Contact carries rows for
 * every table, with a different group of its fields filled for each table. The count methods
 * return how many rows match, so callers can test for an existing entry before adding one.
 */
package com.welsabex.lunchrecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 5;

    // Database Name
    private static final String DATABASE_NAME = "recipebase";

    // Contacts table name for recipe bookmark
    private static final String TABLE_CONTACTS = "recipe";

    // Contacts table name for shopping list
    private static final String TABLE_CONTACTS2 = "shoppinglist";
    // Contacts table name for Offline storage
    private static final String TABLE_CONTACTS3 = "offlinestore";
    // Contacts table name for kitchen timer
    private static final String TABLE_CONTACTS4 = "kitchentimer";
    // Contacts table name for kitchen stories bookmark
    private static final String TABLE_CONTACTS5 = "kitchenstories";
    // Contacts table name for Searches
    private static final String TABLE_CONTACTS6 = "searches";
    // Contacts table name for cross text
    private static final String TABLE_CONTACTS7= "crosstext";

    // Contacts Table Columns names for recipe bookmark
    private static final String KEY_ID = "id";
    /**
     * Recipe bookmark columns; every value, including duration, servings and calory, is stored as
     * TEXT and read back with getString.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_IMG = "imageurl";
    private static final String KEY_DUR = "duration";
    private static final String KEY_ING = "ingrediants";
    private static final String KEY_DIR = "directions";
    private static final String KEY_SER = "servings";
    private static final String KEY_CAL = "calory";
    private static final String KEY_NUT = "nutfacts";

    // Contacts Table Columns names for shopping list
    private static final String KEY_SID2 = "sid";
    /**
     * Unlike sid, the integer primary key, this column holds the recipe key as TEXT and repeats on
     * every ingredient row of the same recipe.
     */
    private static final String KEY_ID2 = "id";
    private static final String KEY_NAME2 = "name";
    private static final String KEY_ING2= "ingrediant";
    // Contacts Table Columns names for cross text
    private static final String KEY_ID7 = "id";
    /**
     * The entry text itself; rows of this table are matched, renamed and deleted by this text
     * rather than by id.
     */
    private static final String KEY_NAME7 = "name";

    // Contacts Table Columns names for offline data
    private static final String KEY_URL3 = "url";
    /**
     * The offline table has no key, so the same url can be stored more than once; lookups by url
     * read only the first match.
     */
    private static final String KEY_RESPONSE3 = "response";

    // Contacts Table Columns names for Kitchen timer
    private static final String KEY_ID4 = "id";
    /**
     * Timer times and note are declared VARCHAR, which SQLite stores as text, so they come back as
     * strings.
     */
    private static final String KEY_SETTIME4 = "settime";
    private static final String KEY_RINGTIME4 = "ringtime";
    private static final String KEY_NOTE4 = "note";

    // Contacts Table Columns names for kitchen stories
    private static final String KEY_ID5 = "id";
    /**
     * Story columns; id is not among the values addstories writes, so SQLite fills it.
     */
    private static final String KEY_STORYURL5 = "storyurl";
    private static final String KEY_STORYIMGURL5 = "storyimgurl";
    private static final String KEY_AUTHER5 = "auther";
    private static final String KEY_AUTHERIMG5 = "autherimg";
    private static final String KEY_STORYTITLE5 = "storytitle";
    private static final String KEY_STORYDESC5 = "storydesc";


    // Contacts Table Columns names for searches
    private static final String KEY_ID6 = "id";
    /**
     * Declared UNIQUE in onCreate, so each search text is stored at most once.
     */
    private static final String KEY_SEARCHES6 = "searchtext";


    /**
     * Passing version 5 makes SQLiteOpenHelper call onCreate for a new database file, or onUpgrade
     * for one stored at a lower version, the first time a connection is requested.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The bookmark table has no primary key; id is a plain INTEGER supplied by the caller, so
        // two rows may share an id, and ordering falls back on SQLite's implicit rowid.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER,"
                + KEY_NAME + " TEXT,"
                + KEY_IMG + " TEXT,"
                + KEY_DUR + " TEXT,"
                + KEY_ING + " TEXT,"
                + KEY_DIR + " TEXT,"
                + KEY_SER + " TEXT,"
                + KEY_CAL + " TEXT,"
                + KEY_NUT + " TEXT"+ ")";
        // IF NOT EXISTS makes each statement do nothing for a table already present, which lets
        // onUpgrade rerun this whole method to add only the missing tables.
        db.execSQL(CREATE_CONTACTS_TABLE);

        // sid INTEGER PRIMARY KEY becomes the rowid, so SQLite assigns it when addIng leaves it
        // out; a larger sid usually means a later insert.
        String CREATE_CONTACTS_TABLE2 = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS2 + "("
                + KEY_SID2 + " INTEGER PRIMARY KEY,"
                + KEY_ID2 + " TEXT,"
                + KEY_NAME2 + " TEXT,"
                + KEY_ING2 + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE2);

        String CREATE_CONTACTS_TABLE3 = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS3 + "("
                + KEY_URL3 + " TEXT,"
                + KEY_RESPONSE3 + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE3);

        // AUTOINCREMENT makes SQLite hand out ids larger than any used before in this table, even
        // after deletes, which addkitchentimer relies on when it reads MAX(id) as the new timer's
        // id.
        String CREATE_CONTACTS_TABLE4 = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS4 + "("
                + KEY_ID4 + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + KEY_SETTIME4 + " VARCHAR,"
                + KEY_RINGTIME4 + " VARCHAR,"
                + KEY_NOTE4 + " VARCHAR" +")";
        db.execSQL(CREATE_CONTACTS_TABLE4);

        // id is filled by SQLite, since addstories never sets it.
        String CREATE_CONTACTS_TABLE5 = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS5 + "("
                + KEY_ID5 + " INTEGER PRIMARY KEY,"
                + KEY_STORYURL5 + " TEXT,"
                + KEY_STORYIMGURL5 + " TEXT,"
                + KEY_AUTHER5 + " TEXT,"
                + KEY_AUTHERIMG5 + " TEXT,"
                + KEY_STORYTITLE5 + " TEXT,"
                + KEY_STORYDESC5 + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE5);

        // UNIQUE on searchtext rejects a second insert of the same text; SQLiteDatabase.insert
        // reports that by returning -1 rather than throwing.
        String CREATE_CONTACTS_TABLE6 = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS6 + "("
                + KEY_ID6 + " INTEGER PRIMARY KEY,"
                + KEY_SEARCHES6+" TEXT UNIQUE"+ ")";
        db.execSQL(CREATE_CONTACTS_TABLE6);

        // Names are not unique here, so updates and deletes by name touch every matching row.
        String CREATE_CONTACTS_TABLE7 = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS7 + "("
                + KEY_ID7 + " INTEGER PRIMARY KEY,"
                + KEY_NAME7 + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE7);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create any missing tables
        onCreate(db);
    }

    // Adding new bookmark
    void addContact(Contact contact) {
        // The caller must set the id on the Contact; it is stored as given, and adding the same id
        // twice yields two rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, contact.getID());
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_IMG, contact.getImageurl());
        values.put(KEY_DUR, contact.getDuration());
        values.put(KEY_ING, contact.getIngrediants());
        values.put(KEY_DIR, contact.getDirections());
        values.put(KEY_SER, contact.getServings());
        values.put(KEY_CAL, contact.getCalory());
        values.put(KEY_NUT, contact.getNutfacts());

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }

    // Getting single bookmark
    Contact getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Selects all nine columns in the order the Contact constructor below takes them; if
        // several rows share the id, only the first row the cursor returns is used.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,KEY_NAME, KEY_IMG, KEY_DUR, KEY_ING, KEY_DIR, KEY_SER, KEY_CAL, KEY_NUT }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // The id comes back through getString and is parsed, e.g. a stored 42 reads as "42" and
        // parses to 42.
        Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),cursor.getString(1),cursor.getString(2), cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8));
        cursor.close();
        db.close();
        // return contact
        return contact;
    }

    // Getting All bookmark
    public List<Contact> getAllContacts() {
        List<Contact> contactList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_CONTACTS+ " ORDER BY rowid DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        // rowid DESC puts the most recently inserted bookmark first; SELECT * returns columns in
        // creation order, which the index-based reads below follow.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contact.setImageurl(cursor.getString(2));
                contact.setDuration(cursor.getString(3));
                contact.setIngrediants(cursor.getString(4));
                contact.setDirections(cursor.getString(5));
                contact.setServings(cursor.getString(6));
                contact.setCalory(cursor.getString(7));
                contact.setNutfacts(cursor.getString(8));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return contact list
        return contactList;
    }

    // Updating single contact
    public int updateContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // id is left out of the values because it is the match key; the return is the number of
        // rows changed, so 0 means no bookmark had that id and more than 1 means several shared
        // it.
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_IMG, contact.getImageurl());
        values.put(KEY_DUR, contact.getDuration());
        values.put(KEY_ING, contact.getIngrediants());
        values.put(KEY_DIR, contact.getDirections());
        values.put(KEY_SER, contact.getServings());
        values.put(KEY_CAL, contact.getCalory());
        values.put(KEY_NUT, contact.getNutfacts());

        // updating row
        int a=db.update(TABLE_CONTACTS, values, (KEY_ID + " = ?"),
                new String[] { String.valueOf(contact.getID()) });
        db.close();
        return a;
    }

    // Deleting single contact
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every bookmark row with that id, not only one.
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
    }

    // Getting contacts Count
    public int getContactsCount() {
        // Counts by fetching every row and taking the cursor's size, so the cost grows with the
        // table.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int Count=cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Adding new ingrediant to shopping list
    void addIng(Contact contact) {
        // sid is not set, so SQLite assigns it; the same recipe id and ingredient can be inserted
        // again unless the caller checks getIngCount first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID2, contact.getID2());
        values.put(KEY_NAME2, contact.getName2());
        values.put(KEY_ING2, contact.getIng2());

        // Inserting Row
        db.insert(TABLE_CONTACTS2, null, values);
        db.close(); // Closing database connection
    }

    // Getting All recipes
    public List<Contact> getAllrecipes() {
        // DISTINCT on id and name collapses a recipe's ingredient rows into one entry: three rows
        // for recipe "7" named "Soup" give one item, sorted by sid descending.
        List<Contact> recipeList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT DISTINCT id,name FROM " + TABLE_CONTACTS2+" ORDER BY sid DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact recipe = new Contact();
                // Only the id and name fields are filled; the ingredient stays unset in these
                // entries.
                recipe.setID2(cursor.getString(0));
                recipe.setName2(cursor.getString(1));
                // Adding contact to list
                recipeList.add(recipe);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return recipe list
        return recipeList;
    }

    // Getting ingrediants under selected recipe
    public List<Contact> getAllIngs(String ID2) {
        List<Contact> ingList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT sid,ingrediant FROM " + TABLE_CONTACTS2+" WHERE id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The recipe id is bound as a parameter, so its text is matched literally; sid comes back
        // with each ingredient so a single row can later be read through getIng.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { ID2 });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact ing = new Contact();
                // sid is read as text and parsed back to an int.
                ing.setSID2(Integer.parseInt(cursor.getString(0)));
                ing.setIng2(cursor.getString(1));
                // Adding ing to list
                ingList.add(ing);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return ing list
        return ingList;
    }

    // Getting selected ingrediant
    String getIng(int sid) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Looks up one ingredient by its sid primary key, so at most one row matches.
        Cursor cursor = db.query(TABLE_CONTACTS2, new String[] { KEY_ING2 }, KEY_SID2 + "=?",
                new String[] { String.valueOf(sid) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        String ing = cursor.getString(0);
        cursor.close();
        db.close();
        // return ing
        return ing;
    }
    // Deleting whole selected recipe from shopping list
    public void deleteIngs(String ID2) {
        // Deletes every ingredient row of the recipe, removing the whole recipe from the shopping
        // list.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS2, KEY_ID2 + " = ?",
                new String[] { ID2 });
        db.close();
    }
    // Deleting selected ingrediant from shopping list
    public void deleteIng(String Name2) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the ingredient column only, so the ingredient is removed from every recipe
        // that lists it.
        db.delete(TABLE_CONTACTS2, KEY_ING2 + " = ?",
                new String[] { Name2 });
        db.close();
    }

    // Deleting selected ingrediant from selected recipe
    public void deleteIng(String ID2,String ING) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both recipe id and ingredient must match, so the same ingredient under other recipes
        // stays.
        db.delete(TABLE_CONTACTS2, KEY_ID2 + " = ? AND "+KEY_ING2+" = ?",
                new String[] { ID2,ING });
        db.close();
    }

    // Getting ingrediants Count in single recipe for duplicate check
    public int getIngCount(String ID2,String ING) {
        // A result of 0 means this recipe does not yet list the ingredient; 1 or more means it
        // does.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS2 +" WHERE id = ? AND ingrediant = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { ID2, ING });
        int Count=cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Getting  Count of selected recipe
    public int getrecipeCount(String ID7) {
        // Queries the recipe bookmark table by id, so a non-zero count means a bookmark with that
        // id is already stored.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS +" WHERE id = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { ID7 });
        int Count=cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Adding new response
    void addoffline(Contact contact) {
        // No check for an existing url is made here; getResponseCount lets callers check first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_URL3, contact.getURL3());
        values.put(KEY_RESPONSE3, contact.getRESPONSE3());

        // Inserting Row
        db.insert(TABLE_CONTACTS3, null, values);
        db.close(); // Closing database connection
    }

    // Getting single response
    String getResponse(String URL3) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the response column of the first row stored for the url.
        Cursor cursor = db.query(TABLE_CONTACTS3, new String[] { KEY_RESPONSE3 }, KEY_URL3 + "=?",
                new String[] { URL3 }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        String response = cursor.getString(0);
        cursor.close();
        db.close();
        // return response
        return response;
    }
    // Deleting selected response
    public void deleteResponse(String URL3) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every cached row for the url, so a following addoffline leaves a single entry.
        db.delete(TABLE_CONTACTS3, KEY_URL3 + " = ?",
                new String[] { URL3 });
        db.close();
    }

    // Getting  Count of same response
    public int getResponseCount(String URL3) {
        // A non-zero count means a response for this url is already cached.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS3 +" WHERE url = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { URL3 });
        int Count=cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Adding new Timer, returns the id of the newest timer
    String addkitchentimer(String setTime,String ringTime,String note) {
        // The id is not set in the values, so SQLite assigns it on insert.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SETTIME4, setTime);
        values.put(KEY_RINGTIME4, ringTime);
        values.put(KEY_NOTE4, note);

        // Inserting Row
        db.insert(TABLE_CONTACTS4, null, values);

        String lastRow;

        // MAX(id) after the insert gives the new timer's id, since AUTOINCREMENT never hands out a
        // smaller one; it is read as text, e.g. "5" for the fifth timer ever added.
        Cursor c = db.query(TABLE_CONTACTS4, new String[] { "MAX("+ KEY_ID4+")" }, null,null, null, null, null);
        c.moveToFirst();
        lastRow = (c.getString(0));
        c.close();

        // Closed only after the cursor is read, since the MAX query runs on this same connection.
        db.close(); // Closing database connection
        return lastRow;
    }

    // Deleting single timer
    public void deletetimer(String ID4) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by the id string, the same form addkitchentimer returns.
        db.delete(TABLE_CONTACTS4, KEY_ID4 + " = ?",
                new String[] { ID4 });
        db.close();
    }
    // Getting saved timers
    public List<Contact> selecttimers() {
        List<Contact> tmList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT "+KEY_ID4+","+KEY_SETTIME4+","+KEY_RINGTIME4+","+KEY_NOTE4+" FROM " + TABLE_CONTACTS4+" ORDER BY "+KEY_ID4+" DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        // Ordering by id descending lists the newest timer first.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact tm = new Contact();
                // The id is read as text and parsed back to an int.
                tm.setID4(Integer.parseInt(cursor.getString(0)));
                tm.setSETTIME4(cursor.getString(1));
                tm.setRINGTIME4(cursor.getString(2));
                tm.setNOTE4(cursor.getString(3));
                // Adding timer to list
                tmList.add(tm);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return timer list
        return tmList;
    }

    // Adding new story
    void addstories(Contact contact) {
        // The same story url can be stored again unless the caller checks getbookmarkCount first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_STORYURL5, contact.getStoryurl());
        values.put(KEY_STORYIMGURL5, contact.getStoryimgurl());
        values.put(KEY_AUTHER5, contact.getAuther());
        values.put(KEY_AUTHERIMG5, contact.getAutherimg());
        values.put(KEY_STORYTITLE5, contact.getStorytitle());
        values.put(KEY_STORYDESC5, contact.getStorydesc());
        // Inserting Row
        db.insert(TABLE_CONTACTS5, null, values);
        db.close(); // Closing database connection
    }

    // Getting All Stories
    public List<Contact> getstories() {
        List<Contact> storyList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT DISTINCT storyurl,storyimgurl,auther,autherimg,storytitle,storydesc FROM " + TABLE_CONTACTS5+" ORDER BY id DESC";
        // DISTINCT over the six story columns, leaving id out, shows a story saved twice with
        // identical fields only once, sorted by id descending.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact story = new Contact();
                story.setStoryurl(cursor.getString(0));
                story.setStoryimgurl(cursor.getString(1));
                story.setAuther(cursor.getString(2));
                story.setAutherimg(cursor.getString(3));
                story.setStorytitle(cursor.getString(4));
                story.setStorydesc(cursor.getString(5));
                // Adding contact to list
                storyList.add(story);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return contact list
        return storyList;
    }

    // Getting  Count of selected story
    public int getbookmarkCount(String STORYURL5) {
        // A non-zero count means a story with this url is already saved.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS5 +" WHERE storyurl = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { STORYURL5 });
        int Count=cursor.getCount();
        cursor.close();
        db.close();
        // return count
        return Count;
    }

    // Deleting selected story
    public void deletebookmark(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by url, removing every saved copy of the story.
        db.delete(TABLE_CONTACTS5, KEY_STORYURL5 + " = ?",
                new String[] { String.valueOf(contact.getStoryurl()) });
        db.close();
    }


    //Adding new search text
    void addsearches(String SEARCHES6){
        // A text already stored is rejected by the UNIQUE constraint and the table stays
        // unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SEARCHES6, SEARCHES6);
        // Inserting Row
        db.insert(TABLE_CONTACTS6, null, values);
        db.close(); // Closing database connection
    }
    // Getting  Count of selected search
    public int searchcount(String SEARCHES6) {
        // Returns 0 or 1, since searchtext is UNIQUE.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS6 +" WHERE searchtext = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { SEARCHES6 });
        int Count=cursor.getCount();
        cursor.close();
        // return count
        return Count;

    }
    // Getting All search texts
    public List<Contact> getallsearches() {
        List<Contact> searchesList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT searchtext FROM " + TABLE_CONTACTS6+" ORDER BY id DESC";
        // Newest first by id; only the search text field of each entry is filled.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setSearches(cursor.getString(0));
                // Adding searches to list
                searchesList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return list
        return searchesList;
    }

    // Adding new cross text
    void addlist2(String NAME2) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // name has no UNIQUE constraint, so duplicates are kept unless the caller checks
        // getlistduplicatecheck2.
        values.put(KEY_NAME7, NAME2);

        // Inserting Row
        db.insert(TABLE_CONTACTS7, null, values);
        db.close(); // Closing database connection
    }

    // Deleting single cross text
    public void deletelist2(String NAME2) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose text equals the argument.
        db.delete(TABLE_CONTACTS7, KEY_NAME7 + " = ?",
                new String[] { NAME2 });
        db.close();
    }

    // Updating single cross text
    public int updatetext2(String listtext,String newlistname)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Renames every row whose text equals listtext and returns how many changed; 0 means no
        // row matched.
        values.put(KEY_NAME7,newlistname);
        // updating row
        int a=db.update(TABLE_CONTACTS7, values, (KEY_NAME7 + " = ?"),
                new String[] { listtext });
        db.close();
        return a;
    }
    // Getting Count of selected cross text
    public int getlistduplicatecheck2(String NAME2)
    {
        // A count above 0 means the text is already in the table.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS7 +" WHERE name = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] { NAME2});
        int Count=cursor.getCount();
        cursor.close();
        // return count
        return Count;
    }
}
