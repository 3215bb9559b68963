/*
 * Drives the schedule screen inside MainActivity as a user would: date and time through the real
 * picker dialogs, duration through the spinner position, and saving through the save button. Each
 * helper idles the main looper after its click, so posted work has run before the next step. The
 * tests then check the picker fields, the toasts, the rows ScheduleDbHelper reads back, and the
 * list a freshly created activity shows.
 */
package com.dalbelia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelia.database.ScheduleDbHelper;
import com.dalbelia.main.MainActivity;
import com.dalbelia.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRecordingFragmentTest {

    /**
     * JUnit makes a new test-class instance for each test, so every test starts with its own
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void pickDate(Calendar day) {
        activity.findViewById(R.id.btn_datePicker).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // updateDate alone does not report the date; pressing the positive button delivers it to
        // the fragment's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickTime(int hour, int minute) {
        activity.findViewById(R.id.btn_timePicker).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The spinner position selects a duration: in these tests position 3 stores "30", position 5
     * shows as "120 min" and position 0 is refused.
     */
    private void save(int durationPosition) {
        ((Spinner) activity.findViewById(R.id.spinnerDuration)).setSelection(durationPosition);
        activity.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts from the current moment, so inDays(1) is this same time tomorrow.
     */
    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    @Test
    public void savesPickedScheduleAndListsItNewestFirst() {
        pickDate(inDays(1));
        pickTime(13, 5);
        // Hour 13 is shown in 12-hour form with AM/PM.
        assertEquals("01:05 PM", text(activity, R.id.text_timePicker));
        save(3);
        // A successful save empties both picker fields.
        assertEquals("", text(activity, R.id.text_timePicker));
        assertEquals("", text(activity, R.id.text_datePicker));

        pickDate(inDays(2));
        // Opening the date dialog again and cancelling it leaves the date picked just before in
        // place; the stored day checked below proves it.
        activity.findViewById(R.id.btn_datePicker).performClick();
        ShadowDialog.getLatestDialog().cancel();
        pickTime(9, 30);
        save(5);

        assertEquals(2, new ScheduleDbHelper(activity).getSchedules().size());
        // ScheduleDbHelper returns rows in id order, so index 0 is the first save, made with
        // position 3.
        assertEquals("30", new ScheduleDbHelper(activity).getSchedules().get(0).getDuration());
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(new ScheduleDbHelper(activity).getSchedules().get(1).getTimeLong());
        assertEquals(inDays(2).get(Calendar.DAY_OF_YEAR), stored.get(Calendar.DAY_OF_YEAR));
        // A second activity reads the same database, so the list must be filled from storage and
        // not from the first activity's memory.
        Activity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = reopened.findViewById(R.id.schedulerRecyclerView);
        assertEquals(2, list.getChildCount());
        // The reopened list puts the later save, 09:30 AM, at the top, although the database
        // returns it second.
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().contains("09:30 AM"));
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().contains("120 min"));
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().contains("01:05 PM"));
    }

    @Test
    public void refusesMissingTimeNoDurationAndPastTime() {
        pickDate(inDays(1));
        // A date without a time is refused with the time warning.
        save(2);
        assertEquals(activity.getString(R.string.string_record_schedule_time_not_selected_warning),
                ShadowToast.getTextOfLatestToast());

        pickTime(10, 0);
        // Position 0 is refused with the duration warning.
        save(0);
        assertEquals(activity.getString(R.string.string_record_schedule_duration_warning),
                ShadowToast.getTextOfLatestToast());

        pickDate(Calendar.getInstance());
        // Midnight today is already past, so the old-time warning appears.
        pickTime(0, 0);
        save(2);
        assertEquals(activity.getString(R.string.string_record_schedule_oldtime_selected_warning),
                ShadowToast.getTextOfLatestToast());

        // None of the three refused saves reached the table or the list.
        assertEquals(0, new ScheduleDbHelper(activity).getSchedules().size());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.schedulerRecyclerView)).getChildCount());
    }
}
