/*
 * Drives the app from its launcher activity under Robolectric, as a user would: it picks drawer
 * items, fills the booking form, sets dates in the latest dialog, swipes list rows and presses
 * buttons. It then checks what reaches the database, the SMS intents or sent messages, dialogs,
 * toasts and the exported file. The helpers all work on the one activity built before each test.
 * After each action that posts work, idle() runs the main looper, so fragment changes, dialogs and
 * list rows are in place before the next assertion. The later tests cover the failing branches:
 * blank fields, dropped tables, full days and a missing SMS permission.
 */
package com.dortanor.appointment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortanor.appointment.activity.Date_Activity;
import com.dortanor.appointment.activity.MainActivity;
import com.dortanor.appointment.activity.SessionManager;
import com.dortanor.appointment.activity.ShowRecord;
import com.dortanor.appointment.activity.UpdateFragment;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.model.userModel;
import com.dortanor.appointment.ui.home.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * One test a screen, each run as a user runs it from the launcher activity, then the branches of
 * booking, edit and cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    Drawer drawer;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the first screen and its
        // date dialog already exist when a test begins.
        drawer = Robolectric.buildActivity(Drawer.class).setup().get();
        idle();
    }

    static void idle() {
        // Posted work such as fragment transactions, dialog callbacks and list layout runs only
        // when the paused main looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void pick(int item) {
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so the calendar month is lowered by one:
        // December, given as 12, is passed as 11.
        dialog.updateDate(year, month - 1, day);
        // Pressing OK fires the date callback that fills the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    Fragment shown() {
        // The fragment in the main container; the tests use it to check which screen a step led
        // to.
        return drawer.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    void type(int field, String text) {
        ((EditText) drawer.findViewById(field)).setText(text);
    }

    /**
     * Books the given December day with a fixed address and number, so the name is the only text
     * that varies.
     */
    void book(int day, String name) {
        // Clicking the date field opens a new date dialog, which pickDate then takes as the
        // latest.
        drawer.findViewById(R.id.et_date).performClick();
        pickDate(2026, 12, day);
        type(R.id.edit_text3, name);
        type(R.id.edit_text4, "Lahore");
        type(R.id.edit_text5, "0300");
        drawer.findViewById(R.id.btn_booking).performClick();
        idle();
    }

    /** Opens the booking days, then the first day, and gives that day's list. */
    ListView openFirstDay() {
        pick(R.id.mainactivity);
        ListView days = drawer.findViewById(R.id.listview);
        // The day rows exist here because pick already idled the looper and let the list lay them
        // out.
        days.getChildAt(0).findViewById(R.id.date).performClick();
        idle();
        // Looked up again because the day's screen replaces the fragment and brings its own list
        // under the same id.
        return drawer.findViewById(R.id.listview);
    }

    static void swipe(View row) {
        // All three events share one down time, so the row reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        // The touch starts at x 250 and ends at x 50, a 200-pixel move to the left.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 10, 0));
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void start_showsDrawerAndBookingFormAndAsksBeforeExit() {
        String firstTime = new SessionManager(drawer).getKeyTIME();
        // The first launch must store a time 13 characters long; a relaunch below must keep this
        // same value.
        assertEquals(13, firstTime.length());
        assertNotNull(drawer.getSupportActionBar());
        assertEquals(4, ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().size());
        assertTrue(shown() instanceof MainActivity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Launching asks for a permission with request code 1.
        assertEquals(1, shadowOf(drawer).getLastRequestedPermission().requestCode);

        drawer.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage());
        // The negative button must leave the activity running; the positive one below finishes it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(drawer.isFinishing());
        drawer.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(drawer.isFinishing());

        // A second launch must not overwrite the stored time.
        Robolectric.buildActivity(Drawer.class).setup();
        assertEquals(firstTime, new SessionManager(drawer).getKeyTIME());
    }

    @Test
    public void book_storesRowAndDayAndDraftsSms() {
        book(7, "Ali");
        DatabaseHelper db = new DatabaseHelper(drawer);
        // The form stores the date as year-month-day with two-digit month and day, while the day
        // list shows day-month-year (see the "09-12-2026" check further down).
        assertEquals("Ali", db.fetchrecord("2026-12-07").get(0).getName());
        assertEquals("2026-12-07", db.getdate().get(0).getDate());
        Intent sms = shadowOf(drawer.getApplication()).getNextStartedActivity();
        // Booking opens a messaging screen with an smsto address and puts the text in the sms_body
        // extra, rather than sending it.
        assertEquals("smsto:0300", sms.getDataString());
        // The body is a greeting, then the day number after a hash, the name, the address and the
        // long date, then the stored message on its own line.
        assertEquals("Assalam-o-Alaikum\n#1 Ali Lahore Monday, December 7, 2026\n" + new SessionManager(drawer).getCode(),
                sms.getStringExtra("sms_body"));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Booking successfull", shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the success dialog moves on to the Date_Activity screen.
        assertTrue(shown() instanceof Date_Activity);
    }

    @Test
    public void bookingDays_listsEachDayOnceAndOpensIt() {
        book(7, "Ali");
        book(7, "Sara");
        book(9, "Omar");
        pick(R.id.mainactivity);
        ListView days = drawer.findViewById(R.id.listview);
        // Three bookings on two days give two rows, because a day with two bookings is listed
        // once.
        assertEquals(2, days.getChildCount());
        assertEquals("09-12-2026", text(days.getChildAt(1), R.id.date));
        days.getChildAt(1).findViewById(R.id.date).performClick();
        idle();
        assertTrue(shown() instanceof ShowRecord);
        // The ninth holds one booking, so its day list has one row.
        assertEquals(1, ((ListView) drawer.findViewById(R.id.listview)).getChildCount());
    }

    @Test
    public void daysBookings_hideCancelledAndSwipeOpen() {
        book(7, "Ali");
        book(7, "Sara");
        DatabaseHelper db = new DatabaseHelper(drawer);
        // Cancels the day's first booking directly in the database before the list is opened.
        db.updatedelete(db.fetchrecord("2026-12-07").get(0), false);
        ListView list = openFirstDay();
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // The remaining row is the second booking, so its id text reads 2.
        assertEquals("2", text(row, R.id.tv_id));
        assertEquals("Sara", text(row, R.id.tv_name));
        assertEquals("0300", text(row, R.id.tv_number));
        // Child 1 of the row is its main part, which covers the action views until the row is
        // swiped.
        View main = ((ViewGroup) row).getChildAt(1);
        assertEquals(0, main.getTranslationX(), 0);
        swipe(row);
        // After the swipe, the main part has moved left by the right edge of the delete action,
        // which uncovers the actions up to it.
        assertEquals(-row.findViewById(R.id.text_delete).getRight(), main.getTranslationX(), 0);
    }

    @Test
    public void edit_showsBookingLockedAndUpdatesWithSms() {
        book(17, "Ali");
        // Changes the stored message after booking, so the update text can be told apart by its
        // ending.
        new SessionManager(drawer).setCode("Stored text");
        View row = openFirstDay().getChildAt(0);
        swipe(row);
        // The edit action opens the edit screen, filled from the row's record.
        row.findViewById(R.id.text_eidt).performClick();
        idle();
        assertTrue(shown() instanceof UpdateFragment);
        assertEquals("2026-12-17", text(shown().getView(), R.id.et_date));
        // Field two holds the booking's number within its day: 1 for the only booking on the
        // seventeenth.
        assertEquals("1", text(shown().getView(), R.id.edit_text2));
        assertEquals("Ali", text(shown().getView(), R.id.edit_text3));
        // The date and day-number fields cannot take focus on the edit screen, so they cannot be
        // typed into there.
        assertFalse(drawer.findViewById(R.id.et_date).isFocusable());
        assertFalse(drawer.findViewById(R.id.edit_text2).isFocusable());
        // With SEND_SMS granted, the update sends the text directly; see
        // edit_blankFieldOrMissingSmsPermission for what happens without it.
        shadowOf(drawer.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        type(R.id.edit_text3, "Ali Khan");
        drawer.findViewById(R.id.btn_booking).performClick();
        idle();
        assertEquals("Ali Khan", new DatabaseHelper(drawer).fetchrecord("2026-12-17").get(0).getName());
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("0300", sms.getDestinationAddress());
        // The update text uses a weekday with the stored date in parentheses, unlike the long date
        // in the booking draft, and still ends with the stored message.
        assertTrue(sms.getText().contains("#1 Ali Khan Lahore Thursday(2026-12-17)\nStored text"));
        assertEquals("Booking Updated successfull", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void cancel_marksRowAndDropsItFromList() {
        book(7, "Ali");
        ListView list = openFirstDay();
        View row = list.getChildAt(0);
        swipe(row);
        row.findViewById(R.id.text_delete).performClick();
        idle();
        // The adapter drops the row at once, without the day being reopened.
        assertEquals(0, list.getAdapter().getCount());
        // The row stays in the table, with its name set to cancel.
        assertEquals("cancel", new DatabaseHelper(drawer).fetchrecord("2026-12-07").get(0).getName());
    }

    @Test
    public void message_changesTheTextThatEndsTheNextSms() {
        pick(R.id.message);
        EditText message = drawer.findViewById(R.id.edit_message);
        // The screen opens showing the message that is currently stored.
        assertEquals(new SessionManager(drawer).getCode(), message.getText().toString());
        message.setText("Bring your card");
        drawer.findViewById(R.id.btn_message).performClick();
        assertEquals("Massege changed successfully", ShadowToast.getTextOfLatestToast());
        pick(R.id.nav_home);
        book(7, "Ali");
        String body = shadowOf(drawer.getApplication()).getNextStartedActivity().getStringExtra("sms_body");
        // The next booking's draft ends with the new text on its own line.
        assertTrue(body.endsWith("\nBring your card"));
    }

    @Test
    public void export_writesTheDaysBookingsAndSharesTheFile() throws Exception {
        book(7, "Ali");
        book(7, "Sara");
        book(7, "Omar");
        book(8, "Zain");
        DatabaseHelper db = new DatabaseHelper(drawer);
        // Cancels the third booking on the seventh, which the export must leave out.
        db.updatedelete(db.fetchrecord("2026-12-07").get(2), false);
        // Clears the SMS drafts left by the bookings, so the next started activity is the share
        // chooser.
        shadowOf(drawer.getApplication()).clearNextStartedActivities();
        pick(R.id.Importdata);
        // The export asks for its day through a date dialog.
        pickDate(2026, 12, 7);
        // The file is named after the day in day-month-year form, inside a folder on external
        // storage.
        File csv = new File(Environment.getExternalStorageDirectory(), "Appiontment/List_07-12-2026.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        // Four lines: a header holding the day, the column names, and the two bookings still
        // active on the seventh; the cancelled one and the eighth's booking are left out.
        assertEquals(4, lines.size());
        assertEquals("\"\",\"\",\"\",\"07-12-2026\"", lines.get(0));
        assertEquals("\"Id\",\"Name\",\"Address\",\"Number\",\"Time\",\"Date\"", lines.get(1));
        assertTrue(lines.get(2).startsWith("\"1\",\"Ali\",\"Lahore\",\"0300\","));
        assertTrue(lines.get(3).startsWith("\"2\",\"Sara\","));
        // The last column holds the date with a short month name, not the stored form.
        assertTrue(lines.get(3).endsWith(",\"07 Dec 2026\""));
        // A popup is left showing once the export completes.
        assertTrue(shadowOf(drawer.getApplication()).getLatestPopupWindow().isShowing());
        Intent chooser = shadowOf(drawer.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared content URI must yield the same bytes as the file on disk.
        assertArrayEquals(Files.readAllBytes(csv.toPath()), drawer.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void allBookings_listsEveryStoredBooking() {
        book(7, "Ali");
        book(9, "Omar");
        // commitNow runs the replace at once; idle then lets the list lay out its rows.
        drawer.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new HomeFragment()).commitNow();
        idle();
        ListView list = drawer.findViewById(R.id.listview);
        assertEquals(2, list.getChildCount());
        // Bookings from different days appear together, in the order they were stored.
        assertEquals("Omar", text(list.getChildAt(1), R.id.tv_name));
    }

    @Test
    public void importScreen_showsItsView() {
        drawer.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new importdata()).commitNow();
        // The fragment's whole view is a single TextView with a fixed caption.
        assertEquals("Import data", ((TextView) shown().getView()).getText().toString());
    }

    @Test
    public void booking_numbersEachDayFromOne() {
        book(7, "Ali");
        book(8, "Omar");
        drawer.findViewById(R.id.et_date).performClick();
        pickDate(2026, 12, 7);
        // With one booking already on the seventh, picking that day again fills in 2 as the next
        // number.
        assertEquals("2", text(shown().getView(), R.id.edit_text2));
        book(7, "Sara");
        DatabaseHelper db = new DatabaseHelper(drawer);
        assertEquals("2", db.fetchrecord("2026-12-07").get(1).getSecid());
        // Numbering starts again at 1 for each day: the eighth's only booking is number 1.
        assertEquals("1", db.fetchrecord("2026-12-08").get(0).getSecid());
    }

    @Test
    public void booking_blankFieldOrFailedInsertStoresNothing() {
        // No date click is needed, because launching the activity already opened the date dialog.
        pickDate(2026, 12, 7);
        type(R.id.edit_text3, "Ali");
        drawer.findViewById(R.id.btn_booking).performClick();
        // Address and number are still blank, so the booking stores nothing.
        assertEquals("Please fill the input Fields", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DatabaseHelper(drawer).getCount());

        type(R.id.edit_text4, "Lahore");
        type(R.id.edit_text5, "0300");
        // Dropping the table makes the next insert fail while every field is filled.
        new DatabaseHelper(drawer).getWritableDatabase().execSQL("DROP TABLE " + DatabaseHelper.TABLE_NAME);
        drawer.findViewById(R.id.btn_booking).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still a date picker, so no success dialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void booking_fullDayHidesBook() {
        DatabaseHelper db = new DatabaseHelper(drawer);
        // Inserts 51 rows on the seventh and 49 on the eighth.
        for (int i = 1; i <= 100; i++) {
            userModel model = new userModel();
            model.setDate(i <= 51 ? "2026-12-07" : "2026-12-08");
            model.setSecid(String.valueOf(i));
            db.insert(model);
        }
        View bookButton = drawer.findViewById(R.id.btn_booking);
        pickDate(2026, 12, 7);
        // The seventh already holds more than 50 bookings, so the book button is hidden.
        assertEquals(View.GONE, bookButton.getVisibility());
        drawer.findViewById(R.id.et_date).performClick();
        pickDate(2026, 12, 8);
        // The eighth, with 49, still shows the button.
        assertEquals(View.VISIBLE, bookButton.getVisibility());
        book(8, "Ali");
        // This booking brings the eighth to 50, and the button hides.
        assertEquals(View.GONE, bookButton.getVisibility());
    }

    @Test
    public void edit_blankFieldOrMissingSmsPermission() {
        book(17, "Ali");
        Bundle bundle = new Bundle();
        // Builds the edit screen's argument by hand, under the key position.
        bundle.putParcelable("position", new DatabaseHelper(drawer).fetchrecord("2026-12-17").get(0));
        UpdateFragment edit = new UpdateFragment();
        edit.setArguments(bundle);
        drawer.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, edit).commitNow();
        type(R.id.edit_text4, "");
        drawer.findViewById(R.id.btn_booking).performClick();
        assertEquals("Please fill the input Fields", ShadowToast.getTextOfLatestToast());
        // A blank address blocks the update, so the stored address is unchanged.
        assertEquals("Lahore", new DatabaseHelper(drawer).fetchrecord("2026-12-17").get(0).getAddress());

        type(R.id.edit_text4, "Karachi");
        drawer.findViewById(R.id.btn_booking).performClick();
        assertEquals("Karachi", new DatabaseHelper(drawer).fetchrecord("2026-12-17").get(0).getAddress());
        // Without SEND_SMS the update is still saved, but the app requests the permission and
        // sends nothing.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS}, shadowOf(drawer).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void cancel_failureKeepsTheRow() {
        book(7, "Ali");
        ListView list = openFirstDay();
        // Emptying the table after the list is shown leaves the cancel with no row to find.
        new DatabaseHelper(drawer).getWritableDatabase().delete(DatabaseHelper.TABLE_NAME, null, null);
        list.getChildAt(0).findViewById(R.id.text_delete).performClick();
        assertEquals("Something went wrong...", ShadowToast.getTextOfLatestToast());
        // After the failure the row stays in the adapter.
        assertEquals(1, list.getAdapter().getCount());
    }
}
