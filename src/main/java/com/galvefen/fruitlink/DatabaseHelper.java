/*
 * Keeps the last downloaded ad data string in a one-table SQLite database, named AdData like its
 * table, at schema version 1.
 */
package com.galvefen.fruitlink;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the downloaded ad data string in table AdData. Each save replaces the stored string.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "AdData", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AdData(id INTEGER PRIMARY KEY, ad_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so the stored string is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS AdData");
        onCreate(db);
    }

    public void saveData(String data) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting every row first leaves at most one row, which readers taking the first row rely
        // on.
        db.delete("AdData", null, null);
        ContentValues values = new ContentValues();
        values.put("ad_data", data);
        db.insert("AdData", null, values);
        // The next getWritableDatabase or getReadableDatabase call opens the database again.
        db.close();
    }
}
