/*
 * Stores the position of the quality spinner under "record_quality_pref" each time the spinner
 * reports a selection. SettingsFragment.loadSettings reads that position back to restore the
 * spinner, so the stored value is an index into the spinner's string array.
 */
package com.dalbelia.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.dalbelia.util.AppUtils;

class QualitySelectedListener implements AdapterView.OnItemSelectedListener {
    final SettingsFragment settingsFragment;

    QualitySelectedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.getPreferences(settingsFragment.getActivity())
                .putInt("record_quality_pref", position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
