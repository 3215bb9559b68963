/*
 * Creates MainActivity without extras and checks that the schedule fragment fills the container,
 * the settings button shows a dialog tagged "settings" and the camera button starts
 * VolumeButtonCamera.
 */
package com.dalbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.dalbelia.dialog.ScheduleRecordingFragment;
import com.dalbelia.spycampropicture.VolumeButtonCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsScheduleScreenAndOpensSettingsAndCamera() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted during setup before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ScheduleRecordingFragment);

        activity.findViewById(R.id.button_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // show() commits later, hence the idle before the lookup by tag.
        DialogFragment settings = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
        assertTrue(settings.getDialog().isShowing());

        activity.findViewById(R.id.button_camera).performClick();
        // Robolectric records started activities instead of launching them, so the intent's
        // component is what gets checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VolumeButtonCamera.class.getName(), started.getComponent().getClassName());
    }
}
