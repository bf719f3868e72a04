/*
 * Checks, against a database on the test application, the storage rules the screens rely on. These
 * cover which days DatabaseHelper records, which lookups return a day's rows, and when update and
 * updatedelete succeed. They also cover what cancelling and delete do to rows and days, and how
 * SessionManager keeps values across instances. Each test inserts its own rows through insert.
 */
package com.dortanor.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortanor.appointment.activity.SessionManager;
import com.dortanor.appointment.dbHelper.DatabaseHelper;
import com.dortanor.appointment.model.userModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of DatabaseHelper and SessionManager that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * A field initializer, so JUnit builds a new helper for each test method.
     */
    DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Sets only date, name and secid; every other field stays null.
     */
    void insert(String date, String name, String secid) {
        userModel model = new userModel();
        model.setDate(date);
        model.setName(name);
        model.setSecid(secid);
        db.insert(model);
    }

    @Test
    public void recordsEachDayOnceAndQueriesByDay() {
        insert("2026-12-07", "Ali", "1");
        insert("2026-12-07", "Sara", "2");
        insert("2026-12-08", "Omar", "1");
        // Three rows on two days give two recorded days, so each day is recorded once.
        assertEquals(2, db.getdate().size());
        assertEquals("Sara", db.fetchrecord("2026-12-07").get(1).getName());
        assertEquals("Sara", db.getdesirelist("2026-12-07").get(1).getName());
        assertEquals(1, db.getdesirelist("2026-12-08").size());
        assertEquals(3, db.getModel().size());
        db.updatedelete(db.getModel().get(0), false);
        // Cancelling a row keeps it in the table, so the count stays at three.
        assertEquals(3, db.getCount());
    }

    @Test
    public void updateNeedsIdAndSecIdAndRecordsTheNewDay() {
        insert("2026-12-07", "Ali", "1");
        userModel row = db.fetchrecord("2026-12-07").get(0);
        row.setName("Ali Khan");
        row.setSecid("2");
        // A secid that differs from the stored one makes the update fail, even with the right id.
        assertFalse(db.update(row));
        row.setSecid("1");
        row.setDate("2026-12-09");
        assertTrue(db.update(row));
        assertEquals("Ali Khan", db.fetchrecord("2026-12-09").get(0).getName());
        // Moving the row to a new day records that day too, giving two days.
        assertEquals(2, db.getdate().size());
    }

    @Test
    public void cancelMarksRowsAndDeleteMayDropTheDay() {
        insert("2026-12-07", "Ali", "1");
        insert("2026-12-07", "Sara", "2");
        userModel ali = db.fetchrecord("2026-12-07").get(0);
        assertTrue(db.updatedelete(ali, false));
        assertEquals("cancel", db.fetchrecord("2026-12-07").get(0).getNumber());
        ali.setSecid("9");
        // With secid changed to a value no row has, cancelling reports false.
        assertFalse(db.updatedelete(ali, false));

        // delete with true keeps the row but files it under the key cancel, which leaves one row
        // on the day.
        assertTrue(db.delete(db.fetchrecord("2026-12-07").get(1), true));
        assertEquals(1, db.fetchrecord("2026-12-07").size());
        assertEquals("cancel", db.fetchrecord("cancel").get(0).getName());
        // No day stays recorded afterwards, although the cancelled row still sits on it.
        assertEquals(0, db.getdate().size());
    }

    @Test
    public void sessionKeepsValuesInOneFileWithDefaults() {
        SessionManager first = new SessionManager(RuntimeEnvironment.getApplication());
        // A new store has an empty time and a built-in default message.
        assertEquals("", first.getKeyTIME());
        assertTrue(first.getCode().endsWith("CLINIC\n DR JOHN DOE"));
        first.setTIME("1765929600000");
        // A second instance reads the value the first one saved, so both use one shared store.
        assertEquals("1765929600000", new SessionManager(RuntimeEnvironment.getApplication()).getKeyTIME());
    }
}
