/*
 * Wraps one SQLite file with four separate tables and offers small synchronous helpers for each.
 * Each helper gets the database from the helper itself, runs one query or write on the calling
 * thread and returns plain values. The URL cache is keyed by url, favourites by integer id and
 * bookmarked videos by storyurl. Shopping rows have no key and may repeat. The alias methods
 * forward to the same cache operations, so callers using either name read and write the same rows.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's local store: the URL response cache, favourite user recipes, bookmarked videos
 * (kitchenstories) and the shopping lists.
 */
public final class FavoriteDatabase extends SQLiteOpenHelper {

    public FavoriteDatabase(Context context) {
        // SQLiteOpenHelper runs onCreate only when the file does not exist yet. Table changes made
        // there reach installed databases only through onUpgrade and a higher version number.
        super(context, "fishrecipes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE urlcache (url TEXT PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY, recipename TEXT, imageurl TEXT, duration TEXT,"
                + " ingredients TEXT, directions TEXT, servings TEXT, calories TEXT, nutritionalfacts TEXT)");
        db.execSQL("CREATE TABLE kitchenstories (storyurl TEXT PRIMARY KEY, storyimgurl TEXT, auther TEXT, autherimg TEXT,"
                + " storytitle TEXT, storydesc TEXT)");
        // With no primary key, the same listid and item pair can be stored more than once.
        // countEntries lets callers check first, and deleteItem removes every copy.
        db.execSQL("CREATE TABLE shoppinglist (listid TEXT, title TEXT, item TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // URL cache

    public int getCount(String key) {
        // url is the primary key, so the count is only 0 or 1.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "urlcache", "url = ?", new String[]{key});
    }

    public String getValue(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM urlcache WHERE url = ?", new String[]{key});
        // An absent key gives "", not null. A row whose data column is null gives null from
        // getString.
        String value = "";
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    /** Stores the first response for key (insert or replace). */
    public void update(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("url", key);
        values.put("data", value);
        // CONFLICT_REPLACE drops any row with the same url before inserting, so each url keeps
        // exactly one response.
        getWritableDatabase().insertWithOnConflict("urlcache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores a changed response for key (insert or replace). */
    public void saveValue(String key, String value) {
        // Does the same as update; only the caller's name for it differs.
        update(key, value);
    }

    // The same cache under the names HomeActivity (getUrl*) and SearchSyncCoroutine (*Entry) call it by.

    public int getUrlCount(String key) {
        return getCount(key);
    }

    public String getUrlData(String key) {
        return getValue(key);
    }

    public int countEntries(String key) {
        return getCount(key);
    }

    public String getEntry(String key) {
        return getValue(key);
    }

    public void updateEntry(String key, String value) {
        saveValue(key, value);
    }

    public void insertEntry(String key, String value) {
        update(key, value);
    }

    // Favourite user recipes

    public int getFavoriteCount(int id) {
        // id is the primary key, so the result is 0 or 1.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "favorites", "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteFavorite(int id) {
        getWritableDatabase().delete("favorites", "id = ?", new String[]{String.valueOf(id)});
    }

    public void addFavorite(int id, String recipename, String imageurl, String duration, String ingredients,
                            String directions, String servings, String calories, String nutritionalfacts) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("recipename", recipename);
        values.put("imageurl", imageurl);
        values.put("duration", duration);
        values.put("ingredients", ingredients);
        values.put("directions", directions);
        values.put("servings", servings);
        values.put("calories", calories);
        values.put("nutritionalfacts", nutritionalfacts);
        // Adding the same id again overwrites every column instead of making a second row.
        getWritableDatabase().insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every favourite as a recipe card (no favourites count). */
    public ArrayList<RecipeItem> getFavorites() {
        ArrayList<RecipeItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, recipename, calories, duration, imageurl FROM favorites", null);
        while (cursor.moveToNext()) {
            // The constructor gets id, recipename, calories, duration, then "", then imageurl. Its
            // parameter order must match this list.
            list.add(new RecipeItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), "", cursor.getString(4)));
        }
        cursor.close();
        return list;
    }

    /**
     * The favourite row with this id, keyed by column name (id, recipename, imageurl, duration,
     * ingredients, directions, servings, calories, nutritionalfacts); empty when there is none.
     */
    public HashMap<String, String> getFavorite(int id) {
        HashMap<String, String> row = new HashMap<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM favorites WHERE id = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            // Every value comes back as text, keyed by column name; for example, id 5 is stored as
            // "5".
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        cursor.close();
        return row;
    }

    // Bookmarked videos (rows written by ClickDispatcher through getWritableDatabase())

    public int getStoryCount(String url) {
        // storyurl is the primary key, so this is 0 or 1.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "kitchenstories", "storyurl = ?", new String[]{url});
    }

    public ArrayList<VideoItem> getStories() {
        ArrayList<VideoItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT storyurl, storytitle, storydesc, storyimgurl, auther, autherimg FROM kitchenstories", null);
        while (cursor.moveToNext()) {
            String url = cursor.getString(0);
            // storyurl fills both of the first two VideoItem fields, because rows keep no separate
            // id.
            list.add(new VideoItem(url, url, cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return list;
    }

    // Shopping lists

    public void addItem(String listId, String title, String item) {
        ContentValues values = new ContentValues();
        values.put("listid", listId);
        values.put("title", title);
        values.put("item", item);
        // A plain insert with no conflict check, so duplicates are possible (see countEntries).
        getWritableDatabase().insert("shoppinglist", null, values);
    }

    public int countEntries(String listId, String item) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "shoppinglist", "listid = ? AND item = ?", new String[]{listId, item});
    }

    public void deleteItem(String listId, String item) {
        getWritableDatabase().delete("shoppinglist", "listid = ? AND item = ?", new String[]{listId, item});
    }

    public ArrayList<String> getItems() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT item FROM shoppinglist", null);
        while (cursor.moveToNext()) {
            // Returns items from all lists together, duplicates included. listid and title are
            // left out. There is no ORDER BY, so the order is whatever SQLite returns.
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }
}
