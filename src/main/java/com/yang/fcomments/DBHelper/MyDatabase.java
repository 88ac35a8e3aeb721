/*
 * Keeps favourite images in a SQLite database that SQLiteAssetHelper provides from the app's
 * assets. Local image paths go in table favs, and remote image URLs go in table onlinefavs. Each
 * table has its own add, delete, check and list methods, and each method gets the writable
 * database from the helper when it is called. The check methods return a row count instead of a
 * boolean, so callers test for a nonzero value.
 */
package com.yang.fcomments.DBHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.yang.fcomments.models.FavModel;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteAssetHelper{
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "wallpaperdb";


    public MyDatabase (Context context) {
        // The asset helper uses this name and version number to find and open the bundled database
        // file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public void add_to_favs(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // Inserting a name that is already present adds another row unless the table's schema
        // forbids it, and isfav would then return 2.
        db.execSQL("insert into favs (img_path) values (?)", new Object[]{name});
    }

    public void delete_fav(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row whose img_path equals the name; if nothing matches, no rows change and
        // no error is raised.
        db.execSQL("delete from favs where img_path=?", new Object[]{name});
    }

    public void add_to_onfavs(String name) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("insert into onlinefavs (img_url) values (?)", new Object[]{name});
    }

    public void delete_onfav(String name) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from onlinefavs where img_url=?", new Object[]{name});
    }

    public int isfav(String name) {
        int i = 0;
        SQLiteDatabase db = getWritableDatabase();
        // count(*) always returns exactly one row, so moveToFirst succeeds and i is 0 when the
        // name is absent.
        Cursor cursor = db.rawQuery("select count(*) from favs where img_path =?", new String[]{name});
        if (cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }
        cursor.close();
        return i;
    }

    public int is_online_fav(String name) {
        int i = 0;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from onlinefavs where img_url =?", new String[]{name});
        if (cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }
        cursor.close();
        return i;
    }


    /**
     * An empty table gives an empty list. A null cursor returns null, not a list.
     */
    public List<FavModel> getAllFavs() {
        List<FavModel> list = new ArrayList<FavModel>();

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT  * FROM favs", null); // select all from table
            if (cursor == null) return null;

            // The do-while loop runs only after moveToFirst has placed the cursor on the first
            // row, so an empty table skips the loop and returns an empty list.
            if (cursor.moveToFirst()) do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String image_name = cursor.getString(cursor.getColumnIndex("img_path"));

                list.add(new FavModel(id, image_name));
            } while (cursor.moveToNext());

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This closes the helper's shared database; the next getWritableDatabase call opens it
        // again.
        db.close();
        return list;
    }

    /**
     * Works the same way as getAllFavs but reads onlinefavs, passing img_url where getAllFavs
     * passes img_path.
     */
    public List<FavModel> getOnlineFavs() {
        List<FavModel> list = new ArrayList<FavModel>();

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT  * FROM onlinefavs", null); // select all from table
            if (cursor == null) return null;

            if (cursor.moveToFirst()) do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String image_name = cursor.getString(cursor.getColumnIndex("img_url"));

                list.add(new FavModel(id, image_name));
            } while (cursor.moveToNext());

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
        return list;
    }





}
