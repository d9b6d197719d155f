/*
 * Keeps favourites in a single SQLite table in version 1 of wallpaper.db, with one row per
 * wallpaper id. onCreate makes the table the first time the file is opened. addFavourite and
 * removeFavourite write by id, isFavourite counts matching rows, and getFavourites rebuilds items
 * from every row. Each method opens the database through the helper itself, so callers need only
 * the constructor.
 */
package com.garnera.herry.wallpaper.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garnera.herry.wallpaper.items.ItemWallpaper;

import java.util.ArrayList;

/**
 * The saved wallpapers, with what the grid needs to show them without the server.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "wallpaper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite (id TEXT PRIMARY KEY, cid TEXT, category_name TEXT, thumbnail_s TEXT, tags TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavourite(ItemWallpaper item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("cid", item.getCId());
        values.put("category_name", item.getCategoryName());
        values.put("thumbnail_s", item.getThumbnailS());
        values.put("tags", item.getTags());
        // Replace on conflict: saving an id twice overwrites its row instead of failing or
        // duplicating it.
        getWritableDatabase().insertWithOnConflict("favourite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavourite(String id) {
        // An id that is not in the table deletes nothing.
        getWritableDatabase().delete("favourite", "id=?", new String[]{id});
    }

    public boolean isFavourite(String id) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "favourite", "id=?", new String[]{id}) > 0;
    }

    public ArrayList<ItemWallpaper> getFavourites() {
        ArrayList<ItemWallpaper> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, cid, category_name, thumbnail_s, tags FROM favourite", null);
        while (cursor.moveToNext()) {
            // Indexes follow the SELECT's column order, and the fields the table lacks get fixed
            // empty or zero values. With no ORDER BY, row order is left to SQLite.
            list.add(new ItemWallpaper(cursor.getString(0), cursor.getString(1), "", cursor.getString(2), "", cursor.getString(3), cursor.getString(4), "0", "0", "0"));
        }
        cursor.close();
        return list;
    }
}
