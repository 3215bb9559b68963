/*
 * Shows a warning while the transparency progress is below 10, but only once the user has started
 * dragging. The progress is saved under "preview_tarnsp_pref" when a drag ends.
 * SettingsFragment.loadSettings also replaces a stored 0 with 10.
 */
package com.dalbelia.dialog;

import android.support.design.widget.Snackbar;
import android.widget.SeekBar;

import com.dalbelia.main.R;
import com.dalbelia.util.AppUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsFragment settingsFragment;
    boolean seekBarTouched;

    SeekBarListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
        this.seekBarTouched = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // seekBarTouched is never reset, so after the first drag any later change below 10 warns,
        // including changes made from code. The setProgress call in loadSettings runs before any
        // touch, so it does not warn.
        if (progress < 10) {
            if (seekBarTouched) {
                Snackbar.make(seekBar, settingsFragment.getString(R.string.seekbar_warning), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBarTouched = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppUtils.getPreferences(settingsFragment.getActivity())
                .putInt("preview_tarnsp_pref", seekBar.getProgress());
    }
}
