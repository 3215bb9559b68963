package com.dalbelia.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Keeps the picked date for the schedule and shows the day padded to two digits, then the month
 * name (month is zero-based) and the year.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final ScheduleRecordingFragment fragment;

    DateSetListener(ScheduleRecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        fragment.selectedYear = year;
        fragment.selectedMonth = month;
        fragment.selectedDay = dayOfMonth;
        fragment.dateText.setText(ScheduleRecordingFragment.padTwoDigits(dayOfMonth) + " : " + fragment.getMonthName(month) + " : " + year);
    }
}
