/*
 * Ignores spinner selection events. The schedule screen reads the duration only at save time, by
 * asking the spinner for its current position in getDurationValue.
 */
package com.dalbelia.dialog;

import android.view.View;
import android.widget.AdapterView;

class DurationSelectedListener implements AdapterView.OnItemSelectedListener {
    final ScheduleRecordingFragment fragment;

    DurationSelectedListener(ScheduleRecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
