/*
 * Keeps two SQLite tables: recordsUsers, with one row per message holding name, text, date and
 * time, and usersdata, with one row per name plus a datetime string used to order names newest
 * first. The insert, update and delete methods each open the writable database. Inserts close it
 * afterwards and return 0 in every case, and failures there are printed rather than thrown. The
 * readers return rows as plain strings with fields joined by commas, so callers that split on
 * commas get extra pieces when a message itself holds commas. Nothing makes name unique, so
 * inserting the same name twice gives two usersdata rows.
 */
package com.zaltevo.messagerecovery.deleted.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DB_FUNC extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "recordUsers_db";
    /**
     * Raising this makes onUpgrade drop both tables and recreate them empty, which loses every
     * stored message.
     */
    private static final int DATABASE_VERSION = 1;
    Context context;

    public DB_FUNC(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creating tables
        String CREATE_TABLE = "CREATE TABLE " + "recordsUsers" + "("
                + "columnid" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "name" + " TEXT,"
                + "message" + " TEXT,"
                + "date" + " TEXT,"
                + "time" + " TEXT" + ");";

        String CREATE_TABLE_USERS = "CREATE TABLE " + "usersdata" + "("
                + "columnid" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "name" + " TEXT,"
                + "datetime" + " TEXT" + ");";
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_USERS);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "recordsUsers");
        db.execSQL("DROP TABLE IF EXISTS " + "usersdata");

        onCreate(db);
    }

    public long insert(String name, String message, String todayDate, String time) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("message", message);
            values.put("date", todayDate);
            values.put("time", time);

            db.insert("recordsUsers", null, values);
            db.close(); // Closing database connection
            return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public long insertUsers(String name, String dateTime) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("name", name);

            values.put("datetime", dateTime);

            db.insert("usersdata", null, values);
            db.close(); // Closing database connection
            return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Sets datetime on every usersdata row with that name and returns how many rows changed, or 0
     * when none match or the update fails; this moves a name up in the getNameExis and getAllDB
     * order.
     */
    public int updateDateTime(String name, String newDatetime) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("datetime", newDatetime);

            return db.update("usersdata", values, "name" + " = ?",
                    new String[]{name});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public ArrayList<String> getDetails(String name) {
        ArrayList<String> arrayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // SQLite matches column names without regard to case, so Name refers to the name column.
        Cursor cursor = db.rawQuery("select * from recordsUsers where Name = ?", new String[]{name});
        if (cursor != null) {
            cursor.moveToFirst();
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                // Each entry reads message,date,time,columnid; the id at the end is the value
                // deleteRow expects.
                String dbData = cursor.getString(cursor.getColumnIndex("message"))
                        + ","
                        + cursor.getString(cursor.getColumnIndex("date"))
                        + ","
                        + cursor.getString(cursor.getColumnIndex("time"))
                        + "," + cursor.getString(cursor.getColumnIndex("columnid"));
                arrayList.add(dbData);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return arrayList;
    }

    public ArrayList<String> getNameExis() {
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase
                .rawQuery("SELECT * FROM usersdata ORDER BY datetime(DateTime) DESC", null);

        if (cursor.moveToFirst()) {
            do {
                arrayList.add(cursor.getString(cursor.getColumnIndex("name")));
            } while (cursor.moveToNext());
        }
        cursor.close();

        sqLiteDatabase.close();
        return arrayList;
    }

    public ArrayList<String> getAllDB() {
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase
                .rawQuery("SELECT * FROM usersdata ORDER BY datetime(DateTime) DESC", null);

        if (cursor.moveToFirst()) {
            do {
                // Each entry is name,columnid taken from usersdata; this id counts usersdata rows,
                // not recordsUsers rows.
                arrayList.add(cursor.getString(cursor.getColumnIndex("name")) + "," + cursor
                        .getString(cursor.getColumnIndex("columnid")));
            } while (cursor.moveToNext());
        }
        cursor.close();

        sqLiteDatabase.close();
        return arrayList;
    }

    public boolean deleteRow(String id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        int deleted = sqLiteDatabase.delete("recordsUsers", "columnid=?", new String[]{id});
        // True only when a row with that id existed and was removed.
        return deleted > 0;
    }

    public void deleteAll(String name) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Removes every message row for the name but leaves its usersdata entry, which deleteUser
        // removes separately.
        sqLiteDatabase.delete("recordsUsers", "name=?", new String[]{name});
    }

    public void deleteUser(String name) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("usersdata", "name=?", new String[]{name});
    }

}
