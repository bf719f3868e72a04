/*
 * Stores appointments in a local SQLite database with two tables: a user table with one row per
 * appointment, and a date table that keeps each booked date once. insert and update write an
 * appointment row and then record its date in the date table. The get and fetch methods read rows
 * back into userModel lists. delete and updatedelete cancel an appointment by overwriting its
 * fields with "cancel" instead of removing the row, and delete can also drop the date from the
 * date table.
 */
package com.dortanor.appointment.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortanor.appointment.activity.MainActivity;
import com.dortanor.appointment.model.userModel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "appointmentdatabase.db";
    public static final String TABLE_NAME = "user";
    /**
     * Holds one row per distinct booked date; its Date column is UNIQUE, so a date can appear only
     * once.
     */
    public static final String TABLE_date = "datetablemain";

    /**
     * ID and Date are column names in both tables; the other columns exist only in the user table.
     */
    public static final String COL_1 = "ID";
    public static final String COL_2 = "Date";
    public static final String COL_3 = "Name";
    public static final String COL_4 = "Address";
    public static final String COL_5 = "Number";
    public static final String COL_7 = "SecId";
    public static final String COL_8 = "CurrentTime";

    MainActivity mainActivity = new MainActivity();
    /**
     * Because this initializer runs while the helper is constructed, the database is opened, and
     * created or upgraded if needed, as soon as a DatabaseHelper exists.
     */
    SQLiteDatabase db = this.getWritableDatabase();


    public DatabaseHelper(Context context) {
        // Raising this schema version makes onUpgrade run on existing installs.
        super(context, DATABASE_NAME, null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String userTable = "CREATE TABLE  " + TABLE_NAME + " (" +
                COL_1 + " INTEGER  PRIMARY KEY AUTOINCREMENT," +
                COL_2 + " VARCHAR," +
                COL_3 + " VARCHAR," +
                COL_4 + " VARCHAR," +
                COL_5 + " VARCHAR," +
                COL_7 + " VARCHAR " + "," +
                COL_8 + " VARCHAR" + ");";

        // The UNIQUE constraint is what makes insertdate fail for a date that is already stored.
        String datetable = "CREATE TABLE  " + TABLE_date + " (" +
                COL_1 + " INTEGER  PRIMARY KEY AUTOINCREMENT," +
                COL_2 + " VARCHAR UNIQUE" + ");";
        Log.d("Sqlite", userTable);

        Log.d("Sqlite", userTable);
        db.execSQL(userTable);
        db.execSQL(datetable);
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Upgrading drops both tables and recreates them empty, so every stored appointment and
        // date is lost on a version change.
        sqLiteDatabase.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        sqLiteDatabase.execSQL(" DROP TABLE IF EXISTS " + TABLE_date);
        onCreate(sqLiteDatabase);
    }


    /**
     * Returns false only when the user-table insert fails; the result of the follow-up date insert
     * is ignored.
     */
    public boolean insert(userModel model) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, model.getDate());
        contentValues.put(COL_3, model.getName());
        contentValues.put(COL_4, model.getAddress());
        contentValues.put(COL_5, model.getNumber());
        contentValues.put(COL_7, model.getSecid());
        contentValues.put(COL_8, model.getCurrenttime());
        long result = db.insert(TABLE_NAME, null, contentValues);
        if (result == -1) {
            return false;
        } else {
            // Booking a second appointment on a date already stored, say a second row for the same
            // day, adds the user row, but this date insert hits the UNIQUE constraint and returns
            // false, while insert still returns true.
            insertdate(model.getDate());
            return true;
        }

    }

    /**
     * SQLiteDatabase.insert reports a constraint violation as -1 rather than throwing, so a
     * duplicate date gives false here.
     */
    public boolean insertdate(String date) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, date);

        long result = db.insert(TABLE_date, null, contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Returns every user row in table order, including cancelled rows whose fields read "cancel".
     */
    public ArrayList<userModel> getModel() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<userModel> arrayList = new ArrayList<>();

        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userModel model = new userModel();
                model.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex(COL_1))));
                // String.valueOf turns a null column value into the text "null", so an unset field
                // never comes back as a Java null.
                model.setDate(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_2))));
                model.setName(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_3))));
                model.setAddress(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_4))));
                model.setNumber(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_5))));
                model.setSecid(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_7))));
                model.setCurrenttime(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_8))));
                arrayList.add(model);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Only ID and Date are filled in; the other userModel fields keep whatever defaults userModel
     * gives them.
     */
    public ArrayList<userModel> getdate() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<userModel> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_date, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userModel model = new userModel();
                model.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex(COL_1))));
                model.setDate(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_2))));
                arrayList.add(model);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Uses the bound argument ? for the date, so the value is matched as text and not spliced into
     * the SQL.
     */
    public ArrayList<userModel> fetchrecord(String date) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<userModel> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " where Date = ?", new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userModel model = new userModel();
                // ID is read as a string here; SQLite converts the integer key, so the result
                // equals the getInt path in the other readers.
                model.setId(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_1))));
                model.setDate(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_2))));
                model.setName(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_3))));
                model.setAddress(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_4))));
                model.setNumber(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_5))));
                model.setSecid(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_7))));
                model.setCurrenttime(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_8))));
                arrayList.add(model);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Counts every user row, cancelled ones included, by loading the full result and reading its
     * size.
     */
    public int getCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + ";", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Runs the same query and fills the same fields as fetchrecord.
     */
    public ArrayList<userModel> getdesirelist(String date) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<userModel> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " where Date = ?", new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userModel model = new userModel();
                model.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex(COL_1))));
                model.setDate(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_2))));
                model.setName(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_3))));
                model.setAddress(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_4))));
                model.setNumber(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_5))));
                model.setSecid(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_7))));
                model.setCurrenttime(String.valueOf(cursor.getString(cursor.getColumnIndex(COL_8))));
                arrayList.add(model);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Matches on both ID and the model's SecId, so a row whose stored SecId differs from the
     * model's is left unchanged and the method returns false.
     */
    public boolean update(userModel model) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_2, model.getDate());
        values.put(COL_3, model.getName());
        values.put(COL_4, model.getAddress());
        values.put(COL_5, model.getNumber());
        values.put(COL_7, model.getSecid());
        values.put(COL_8, model.getCurrenttime());


        int a = db.update(TABLE_NAME, values, COL_1 + " =? AND " + COL_7 + "=?", new String[]{model.getId(), model.getSecid()});
        if (a > 0) {
            // Records the possibly new date; if it is already stored the insert is rejected by the
            // UNIQUE constraint. The row's previous date stays in the date table.
            insertdate(model.getDate());
            return true;
        } else {

            return false;
        }

    }

    /** Marks the appointment as cancelled instead of removing the row. */
    public boolean delete(userModel model, boolean lastrecord) {
        // lastrecord lets the caller say this was the last appointment on its date, so the date
        // row is removed first; with false the date table is left alone.
        if (lastrecord)
            deletedate(model.getDate());
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        // Setting Date to "cancel" takes the row out of date lookups such as fetchrecord and
        // getdesirelist; SecId and CurrentTime are left as they were.
        values.put(COL_2, "cancel");
        values.put(COL_3, "cancel");
        values.put(COL_4, "cancel");
        values.put(COL_5, "cancel");

        // Matches on ID alone, unlike update and updatedelete, which also require SecId to match.
        int a = db.update(TABLE_NAME, values, COL_1 + " =?", new String[]{model.getId()});
        if (a > -1) {

            return true;
        } else {
            return false;
        }

    }

    public boolean deletedate(String date) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Deletes by exact Date text; because Date is UNIQUE, at most one row is removed.
        return db.delete(TABLE_date, COL_2 + " =?", new String[]{date}) > -1;
    }

    /**
     * Unlike delete, this keeps the Date column, so the cancelled row still comes back from
     * fetchrecord and getdesirelist for that date. The date table is not touched.
     */
    public boolean updatedelete(userModel model, boolean lastrecord) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();

        values.put(COL_3, "cancel");
        values.put(COL_4, "cancel");
        values.put(COL_5, "cancel");


        // Returns true only when a row with both the given ID and SecId was changed.
        int a = db.update(TABLE_NAME, values, COL_1 + " =? AND " + COL_7 + "=?", new String[]{model.getId(), model.getSecid()});
        if (a > 0) {
            return true;
        } else {

            return false;
        }
    }


}
