/*
 * Opens the settings dialog from MainActivity and checks three things: each control writes its own
 * default-preferences key at once, stored values appear when the dialog opens, and turning preview
 * off disables the preview group. The assertions read the default SharedPreferences directly, the
 * same store AppPreferences writes to. Robolectric gives every test a fresh store, so values put
 * in one test never reach another.
 */
package com.dalbelia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dalbelia.main.MainActivity;
import com.dalbelia.main.R;
import com.dalbelia.util.StorageConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * show() commits later, so the looper is idled before the fragment is found by the tag
     * "settings".
     */
    private SettingsFragment openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
    }

    /**
     * Sends down, move and up events to the bar. Down lands at x = 1, near the track start, and
     * the move ends at fraction of the track width past the left padding. With a width of 200 and
     * 16 px of padding on each side, fraction 0.5 gives x = 16 + 0.5 × 168 = 100.
     */
    private static void drag(SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void controlsStoreTheirPreferencesAndDoneCloses() {
        SettingsFragment settings = openSettings();
        View root = settings.rootView;
        // With an empty store, silent mode starts checked and transparency starts at 10. Opening
        // the dialog already writes that 10 to preview_tarnsp_pref.
        assertTrue(((CheckBox) root.findViewById(R.id.silentMode)).isChecked());
        assertEquals(10, settings.transparencySeekBar.getProgress());
        assertEquals(10, preferences.getInt("preview_tarnsp_pref", 0));

        // Each click flips one switch; the three that start off become true.
        root.findViewById(R.id.frontcam).performClick();
        root.findViewById(R.id.stopNotif).performClick();
        root.findViewById(R.id.nightmode).performClick();
        root.findViewById(R.id.silentMode).performClick();
        assertTrue(preferences.getBoolean("front_cam_pref", false));
        assertTrue(preferences.getBoolean(StorageConstants.PREF_SHOW_RECORDING_NOTIF, false));
        assertTrue(preferences.getBoolean("night_mode_pref", false));
        // Silent mode started checked, so the click stores false; the default of true makes a
        // missing key fail this check.
        assertFalse(preferences.getBoolean("silent_mode", true));

        ((Spinner) root.findViewById(R.id.spinner)).setSelection(1);
        // The selection's listener call is posted, so the looper is idled before the stored
        // quality is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preferences.getInt("record_quality_pref", -1));

        root.findViewById(R.id.preview).performClick();
        assertTrue(preferences.getBoolean("preview_pref", false));
        drag(settings.transparencySeekBar, 0.5f);
        // Dragging to the middle of the track stores 50.
        assertEquals(50, preferences.getInt("preview_tarnsp_pref", 0));

        root.findViewById(R.id.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done dismisses the dialog, after which getDialog() is null.
        assertNull(settings.getDialog());
    }

    @Test
    public void showsStoredValuesAndPreviewOffDisablesItsSubSettings() {
        // commit() writes synchronously, so the values are in place before the dialog reads them.
        preferences.edit().putBoolean("front_cam_pref", true).putBoolean("silent_mode", false)
                .putBoolean("pref_show_prev", true).putInt("preview_tarnsp_pref", 40)
                .putInt("record_quality_pref", 3).putBoolean("preview_pref", true).commit();
        SettingsFragment settings = openSettings();
        assertTrue(settings.frontCamCheck.isChecked());
        assertFalse(settings.silentModeCheck.isChecked());
        assertTrue(settings.previewFullscreenCheck.isChecked());
        assertEquals(40, settings.transparencySeekBar.getProgress());
        // A stored quality of 3 is expected to show as spinner position 0.
        assertEquals(0, settings.qualitySpinner.getSelectedItemPosition());
        assertTrue(settings.transparencySeekBar.isEnabled());

        // Unchecking preview stores false and disables the whole preview group with its controls.
        settings.previewCheck.performClick();
        assertFalse(preferences.getBoolean("preview_pref", true));
        assertFalse(settings.previewSettingsLayout.isEnabled());
        assertFalse(settings.previewFullscreenCheck.isEnabled());
        assertFalse(settings.transparencySeekBar.isEnabled());
    }

    @Test
    public void dragUnderTenWarnsAndIsStored() {
        preferences.edit().putBoolean("preview_pref", true).commit();
        SettingsFragment settings = openSettings();
        // Opening the dialog alone shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // A drag to 5 % of the track is stored as 5 and also raises the warning; the warning does
        // not stop the value being stored.
        drag(settings.transparencySeekBar, 0.05f);
        assertEquals(5, preferences.getInt("preview_tarnsp_pref", 0));
        assertEquals(settings.getString(R.string.seekbar_warning), ShadowToast.getTextOfLatestToast());
    }
}
