/*
 * Sets the layout, sends both buttons to onClick and starts three background tasks on every
 * creation. On a fresh start only, it adds the schedule fragment and, when the launching intent
 * carries "current_path", shows the file detail dialog for it. After recreation the fragment
 * manager brings both back, so they are not added twice.
 */
package com.dalbelia.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalbelia.dialog.FileDetailDialog;
import com.dalbelia.dialog.ScheduleRecordingFragment;
import com.dalbelia.dialog.SettingsFragment;
import com.dalbelia.remote.FaqLoadTask;
import com.dalbelia.remote.OtherAppsTask;
import com.dalbelia.remote.UpdateCheckTask;
import com.dalbelia.spycampropicture.VolumeButtonCamera;

/**
 * Shows the schedule screen, opens the quick settings and the volume-key camera, starts the
 * downloads and shows the details of the file named by the "current_path" extra.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.button_settings).setOnClickListener(this);
        findViewById(R.id.button_camera).setOnClickListener(this);

        // These tasks sit outside the savedInstanceState check, so they start again each time the
        // activity is recreated.
        new UpdateCheckTask(this).execute();
        new FaqLoadTask(this).execute();
        new OtherAppsTask(this).execute();

        // The fragment manager restores both fragments when the activity is recreated.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ScheduleRecordingFragment()).commit();
            // The extra is read only on a fresh start; a missing extra means no dialog.
            String path = getIntent().getStringExtra("current_path");
            if (path != null) {
                Bundle arguments = new Bundle();
                // The path travels as a fragment argument, so the restored dialog still has it
                // after recreation.
                arguments.putString("current_path", path);
                FileDetailDialog fileDetailDialog = new FileDetailDialog();
                fileDetailDialog.setArguments(arguments);
                // Tests look the dialog up by the tag "file_detail".
                fileDetailDialog.show(getSupportFragmentManager(), "file_detail");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only these two ids act; clicks from any other view fall through.
        switch (v.getId()) {
            case R.id.button_settings:
                // Tests find the settings dialog by the tag "settings".
                new SettingsFragment().show(getSupportFragmentManager(), "settings");
                break;
            case R.id.button_camera:
                startActivity(new Intent(this, VolumeButtonCamera.class));
                break;
        }
    }
}
