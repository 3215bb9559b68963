/*
 * Lets the user pick a date and a time through platform dialogs and a duration from a spinner,
 * then checks them and adds a Schedule to a list first filled from ScheduleDbHelper.
 * DateSetListener and TimeSetListener write the picked values into the selected fields and the two
 * text views. saveSchedule uses the text views to check that both were picked, and the fields to
 * compute the trigger time. After a successful add the text views are cleared, so both dialogs
 * must be used again before the next save.
 */
package com.dalbelia.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalbelia.adapters.ScheduleAdapter;
import com.dalbelia.database.ScheduleDbHelper;
import com.dalbelia.main.R;
import com.dalbelia.model.Schedule;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Screen for picking a date, time and duration and adding the result to the schedule list. Picked
 * values live in the text views and in the selected date and time fields until saved.
 */
public class ScheduleRecordingFragment extends Fragment implements
        View.OnClickListener {

    Context context;
    View rootView;
    /**
     * Set only by updateTimeText and kept in 24-hour form. They stay 0 until a time is picked, but
     * saveSchedule refuses to save while timeText is empty.
     */
    int selectedHour, selectedMinute;
    /**
     * Month is zero-based, as the DatePicker and Calendar both use it, so getScheduledTimeMillis
     * can pass it to Calendar.set unchanged.
     */
    int selectedYear, selectedMonth, selectedDay;
    RecyclerView recyclerView;
    AppCompatTextView timeText, dateText;
    AppCompatButton datePickerButton, timePickerButton;
    TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;
    AppCompatButton saveButton;

    AppCompatSpinner durationSpinner;
    ScheduleAdapter scheduleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.layout_schedule_recording_fragment, container, false);
        // Must be set before bindViews, because setupRecyclerView and the picker dialogs use this
        // context.
        context = getActivity();

        bindViews();
        return rootView;
    }

    private void bindViews() {
        timeText = (AppCompatTextView) rootView.findViewById(R.id.text_timePicker);
        dateText = (AppCompatTextView) rootView.findViewById(R.id.text_datePicker);
        saveButton = (AppCompatButton) rootView.findViewById(R.id.btnSave);

        datePickerButton = (AppCompatButton) rootView.findViewById(R.id.btn_datePicker);
        timePickerButton = (AppCompatButton) rootView.findViewById(R.id.btn_timePicker);
        durationSpinner = (AppCompatSpinner) rootView.findViewById(R.id.spinnerDuration);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.schedulerRecyclerView);
        setupRecyclerView();

        timeText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        timePickerButton.setOnClickListener(this);
        datePickerButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        initDurationSpinner();
    }

    private void setupRecyclerView() {
        // Schedules are read once, when the view is created. Later additions reach the list only
        // through scheduleAdapter.addSchedule.
        ScheduleDbHelper scheduleDbHelper = new ScheduleDbHelper(context);
        ArrayList<Schedule> arrayList = scheduleDbHelper.getSchedules();
        scheduleAdapter = new ScheduleAdapter(context, arrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(scheduleAdapter);
    }

    private void initDurationSpinner() {
        // The order of the resource array must match the positions that getDurationValue maps to
        // values.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.duration_video_recording_string, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(adapter);
        durationSpinner.setOnItemSelectedListener(new DurationSelectedListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Maps the spinner position to a duration string, for example position 3 gives "30" and
     * position 5 gives "120". Position 0 and any position above 5 give "-1".
     */
    public String getDurationValue() {
        int position = durationSpinner.getSelectedItemPosition();
        String value;
        switch (position) {
            case 0:
                value = "-1";
                break;
            case 1:
                value = "5";
                break;
            case 2:
                value = "10";
                break;
            case 3:
                value = "30";
                break;
            case 4:
                value = "60";
                break;
            case 5:
                value = "120";
                break;
            default:
                value = "-1";
                break;
        }
        return value;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Checks run in a fixed order: both texts must be non-empty, then a duration other than
     * position 0 must be chosen, then the time must be at least one second ahead. Example: it is
     * 10:00:00.400 and 10:00 today is picked, so the computed millis fall below now plus 1000 and
     * the old-time warning is shown. Only when every check passes is the schedule handed to the
     * adapter, and a false return from the adapter shows the not-added warning.
     */
    private void saveSchedule() {
        Schedule schedule = new Schedule();
        String time = timeText.getText().toString();
        String date = dateText.getText().toString();
        schedule.setTime(time);
        schedule.setDate(date);
        schedule.setDuration(getDurationValue());
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(date)) {
            if (durationSpinner.getSelectedItemPosition() == 0) {
                Snackbar.make(durationSpinner, getString(R.string.string_record_schedule_duration_warning), Snackbar.LENGTH_SHORT).show();

            } else if (getScheduledTimeMillis() < System.currentTimeMillis() + 1000) {
                Snackbar.make(durationSpinner, getString(R.string.string_record_schedule_oldtime_selected_warning), Snackbar.LENGTH_SHORT).show();

            } else {
                schedule.setTimeLong(getScheduledTimeMillis());
                if (!scheduleAdapter.addSchedule(schedule)) {
                    Snackbar.make(recyclerView, getString(R.string.string_record_schedule_notadded_warning), Snackbar.LENGTH_SHORT).show();
                } else {
                    // Clearing the texts makes the next save fail the empty check until new values
                    // are picked. The selected fields themselves keep their old values.
                    timeText.setText("");
                    dateText.setText("");

                }
            }
        } else {
            Snackbar.make(durationSpinner, getString(R.string.string_record_schedule_time_not_selected_warning), Snackbar.LENGTH_SHORT).show();
        }
    }
    /**
     * The date is the one last set in the date dialog, as shown in dateText; a cancelled dialog
     * keeps it. Seconds are zeroed, but milliseconds keep the current value from
     * Calendar.getInstance. Uses the default time zone.
     */
    private long getScheduledTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedYear, selectedMonth, selectedDay,
                selectedHour, selectedMinute, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Adds a leading zero below ten, for example 7 gives "07" and 12 gives "12".
     */
    static String padTwoDigits(int val) {
        return ((val < 10) ? "0" + String.valueOf(val) : String.valueOf(val));
    }

    private void showTimePicker() {
        // The dialog opens at the current hour and minute, and the final true selects the 24-hour
        // picker.
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int hour24 = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        timePickerDialog = new TimePickerDialog(context,
                new TimeSetListener(this),
                hour24, minute, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    private void showDatePicker() {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        datePickerDialog = new DatePickerDialog(context, new DateSetListener(this),
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // Setting the minimum one second before now blocks earlier days but keeps today
        // selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show();
    }

    /**
     * Uses the month names of the default locale, indexed from zero, so 0 gives "January" in an
     * English locale.
     */
    public String getMonthName(int month) {
        return new DateFormatSymbols().getMonths()[month];

    }

    /**
     * The 24-hour value is stored before hourOfDay is changed below, so scheduling uses the real
     * hour while the text shows 12-hour form. Examples: 0 gives "12:MM AM", 12 gives "12:MM PM",
     * 13 gives "01:MM PM", 9 gives "09:MM AM".
     */
    void updateTimeText(int hourOfDay, int minute) {
        String timeSet = "";
        this.selectedHour = hourOfDay;
        this.selectedMinute = minute;
        if (hourOfDay > 12) {
            hourOfDay -= 12;
            timeSet = "PM";
        } else if (hourOfDay == 0) {
            hourOfDay += 12;
            timeSet = "AM";
        } else if (hourOfDay == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }
        String hours = padTwoDigits(hourOfDay);
        String min = padTwoDigits(minute);
        String time = hours + ":" + min + " " + timeSet;
        timeText.setText(time);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Only the two picker buttons and the save button have cases. Any other view id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.btn_datePicker:
                showDatePicker();
                break;
            case R.id.btn_timePicker:
                showTimePicker();
                break;
            case R.id.btnSave:
                saveSchedule();
                break;
        }


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
