/*
 * Keeps one text configuration value in the SQLite table DefaultConfigData. setValue rebuilds the
 * table and stores the new value as its only row, and getValues reads back every stored value in
 * row order.
 */
package com.galvefen.fruitlink;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ConfigDatabaseHelper extends SQLiteOpenHelper{


    public ConfigDatabaseHelper(Context context) {
        super(context, "DefaultConfig", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_Table = "CREATE TABLE " + "DefaultConfigData" + "("
                + "id"  + " INTEGER PRIMARY KEY," + "defaultconfig_data" + " TEXT"
                + ")";

        db.execSQL(CREATE_Table);

    }

    /**
     * The version is 1, so this runs only when the version passed to the constructor is raised,
     * and it discards all stored data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS DefaultConfigData");

        // Create tables again
        onCreate(db);

    }

    public List<String> getValues() {
        List<String> files = new ArrayList<String>();
        String SELECT_QUERY = "SELECT  * FROM DefaultConfigData";

        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is defaultconfig_data, column 0 being id; with no rows the list comes
                // back empty.
                files.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return files;
    }
    public void setValue(String data){

        SQLiteDatabase db = getWritableDatabase();
        // Dropping and recreating the table before the insert leaves at most one row, so getValues
        // returns a single-element list after a successful setValue.
        db.execSQL("DROP TABLE IF EXISTS DefaultConfigData");
        String CREATE_Table = "CREATE TABLE " + "DefaultConfigData" + "("
                + "id"  + " INTEGER PRIMARY KEY," + "defaultconfig_data" + " TEXT"
                + ")";

        db.execSQL(CREATE_Table);
        ContentValues values = new ContentValues();
        values.put("defaultconfig_data",data);
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it automatically.
        db.insert("DefaultConfigData", null, values);
        db.close();


    }

}
