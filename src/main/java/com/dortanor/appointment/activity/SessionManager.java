/*
 * Wraps one private SharedPreferences file in typed setters and getters. Each setter puts a value
 * and calls commit() on the editor made in the constructor, so the write is done before it
 * returns. Each getter returns a fixed default when its key is absent: 0 for the counter, true for
 * the initialize flag, false for the first flag, a built-in text for the code, and an empty string
 * for every other string. Instances made from contexts of the same app open the same file, so a
 * value set through one is read by another.
 */
package com.dortanor.appointment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {
    SharedPreferences pref;
    /**
     * One editor is reused by every setter, and since each setter commits, no put waits for a
     * later call.
     */
    SharedPreferences.Editor editor;
    Context _context;
    private static String TAG = SessionManager.class.getSimpleName();


    // Shared preferences file name
    private static final String PREF_NAME = "MyLoginPref";
    private static final String PLUS_TIME = "PLUS_TIME";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_Id = "id";
    private static final String Flag_Initialize = "flag_Initialize";
    private static final String Snooze = "snooze";
    private static final String Counter = "counter";
    private static final String CODE = "code";
    private static final String KEY_TIME = "time";


    private static final String Current_time = "current_time";

    private static final String Change_time = "change_time";
    private static final String Flag_first = "flag";
    private static final String weight = "weight";
    private static final String height = "height";
    private static final String weight_current = "weight_current";
    private static final String Array_Time = "Array_Time";
    private static final String Array_Alarm = "Array_Alarm";
    private static final String Array_Color = "Array_Color";
    private static final String Array_Bool = "Array_Bool";


    public SessionManager(Context context) {
        this._context = context;
        // MODE_PRIVATE limits the file to this app.
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setId(String email) {
        // Stores its argument, named email, under the "id" key that getId reads.
        editor.putString(KEY_Id, email);
        editor.commit();
    }

    public String getId() {
        return pref.getString(KEY_Id, "");
    }

    /**
     * Logs each change of the login flag under the class's simple name.
     */
    public void setLogin(boolean isLoggedIn) {
        // commit() returns whether the write succeeded; this setter and every other one drop that
        // result.
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public void setEmail(String email) {
        editor.putString("email", email);
        editor.commit();
    }

    public void setPlusTime(String s) {
        editor.putString(PLUS_TIME, s);
        editor.commit();
    }

    public String getPlusTime() {
        return pref.getString(PLUS_TIME, "");
    }

    public void setSnooze(String s) {
        editor.putString(Snooze, s);
        editor.commit();
    }

    public String getSnooze() {
        return pref.getString(Snooze, "");
    }

    public void setCounter(int s) {
        editor.putInt(Counter, s);
        editor.commit();
    }

    public int getCounter() {
        return pref.getInt(Counter, 0);
    }

    public void setCode(String s) {
        editor.putString(CODE, s);
        editor.commit();
    }

    public String getCode() {
        // This text is used until setCode is first called, and MainActivity places it at the end
        // of each confirmation SMS.
        return pref.getString(CODE, "APNA MEDICAL RECORD LAZMI SATH LE KR AAIYN (JAZAKALLAH) CLINIC\n DR JOHN DOE");
    }

    public void setTIME(String s) {
        editor.putString(KEY_TIME, s);
        editor.commit();
    }

    public String getKeyTIME() {
        return pref.getString(KEY_TIME, "");
    }

    public void setCurrent_time(String s) {
        // The time values are stored as plain strings, with no parsing or format check here.
        editor.putString(Current_time, s);
        editor.commit();
    }

    public String getCurrent_time() {
        return pref.getString(Current_time, "");
    }

    public void setChange_time(String s) {
        editor.putString(Change_time, s);
        editor.commit();
    }

    public String getChange_time() {
        return pref.getString(Change_time, "");
    }

    public void setFlag_Initialize(boolean s) {
        editor.putBoolean(Flag_Initialize, s);
        editor.commit();
    }

    public boolean getFlag_Initialize() {
        // Defaults to true, unlike getFlag_first, so an unset initialize flag reads as set.
        return pref.getBoolean(Flag_Initialize, true);
    }

    public void setFlag_first(boolean s) {
        editor.putBoolean(Flag_first, s);
        editor.commit();
    }

    public boolean getFlag_first() {
        return pref.getBoolean(Flag_first, false);
    }

    public void setName(String name) {
        editor.putString("name", name);
        editor.commit();
    }

    public String getEmail() {
        return pref.getString("email", "");
    }

    public String getWeight() {
        return pref.getString(weight, "");
    }

    public void setWeight(String string) {
        editor.putString(weight, string);
        editor.commit();
    }

    public String getWeight_current() {
        return pref.getString(weight_current, "");
    }

    public void setWeight_current(String string) {
        editor.putString(weight_current, string);
        editor.commit();
    }

    public String getHeight() {
        return pref.getString(height, "");
    }

    public void setHeight(String string) {
        editor.putString(height, string);
        editor.commit();
    }
}
