/*
 * Passes the picked 24-hour time to updateTimeText, which stores it for scheduling and shows it in
 * 12-hour form with AM or PM.
 */
package com.dalbelia.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ScheduleRecordingFragment fragment;

    TimeSetListener(ScheduleRecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        fragment.updateTimeText(hourOfDay, minute);
    }
}
