/*
 * Settings dialog that shows camera, preview, notification, night-mode and silent-mode flags, a
 * recording-quality spinner and a preview transparency seek bar, all backed by AppUtils
 * preferences. loadSettings copies the stored values into the widgets when the view is created.
 * Each change is written straight away, by onClick for the check boxes, by QualitySelectedListener
 * for the spinner and by SeekBarListener for the seek bar, so the Done button only dismisses the
 * dialog. The preview settings group is enabled or disabled to follow the preview check box, both
 * on load and on every toggle.
 */
package com.dalbelia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dalbelia.customviews.TextThumbSeekBar;
import com.dalbelia.main.R;
import com.dalbelia.util.AppUtils;
import com.dalbelia.util.StorageConstants;

public class SettingsFragment extends DialogFragment implements View.OnClickListener {

    View rootView;
    Context context;

    AppCompatCheckBox frontCamCheck, previewCheck, stopNotifCheck, nightModeCheck, silentModeCheck, previewFullscreenCheck;
    AppCompatSpinner qualitySpinner;
    TextThumbSeekBar transparencySeekBar;
    AppCompatButton doneButton;
    RelativeLayout previewSettingsLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_dialog_instant_video_settings, container, false);
        getDialog().setTitle(getResources().getString(R.string.quick_settings_frag_title));
        initViews();

        return rootView;
    }

    private void initViews() {
        // Kept for loadSettings and onClick, which reach preferences through it.
        context = getActivity();
        frontCamCheck = (AppCompatCheckBox) rootView.findViewById(R.id.frontcam);
        previewCheck = (AppCompatCheckBox) rootView.findViewById(R.id.preview);
        stopNotifCheck = (AppCompatCheckBox) rootView.findViewById(R.id.stopNotif);
        nightModeCheck = (AppCompatCheckBox) rootView.findViewById(R.id.nightmode);

        silentModeCheck = (AppCompatCheckBox) rootView.findViewById(R.id.silentMode);

        previewFullscreenCheck = (AppCompatCheckBox) rootView.findViewById(R.id.preview_fullscreen);
        previewSettingsLayout = (RelativeLayout) rootView.findViewById(R.id.preview_settings);
        qualitySpinner = (AppCompatSpinner) rootView.findViewById(R.id.spinner);
        doneButton = (AppCompatButton) rootView.findViewById(R.id.doneButton);
        transparencySeekBar = (TextThumbSeekBar) rootView.findViewById(R.id.transparencyseekbar);
        frontCamCheck.setOnClickListener(this);
        previewCheck.setOnClickListener(this);
        stopNotifCheck.setOnClickListener(this);
        nightModeCheck.setOnClickListener(this);
        silentModeCheck.setOnClickListener(this);

        previewFullscreenCheck.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // seekBarListener is a field initializer, so it already exists when the view is built
        // here.
        transparencySeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The spinner adapter must be in place before loadSettings calls setSelection, or the
        // stored index would have no entry to select.
        setupQualitySpinner();
        loadSettings();

    }

    private void loadSettings() {
        boolean front_cam_pref = AppUtils.getPreferences(context)
                .getBoolean("front_cam_pref");
        boolean night_mode_pref = AppUtils.getPreferences(context)
                .getBoolean("night_mode_pref");
        boolean preview_pref = AppUtils.getPreferences(context)
                .getBoolean("preview_pref");
        boolean stopNotif_pref = AppUtils.getPreferences(context)
                .getBoolean(StorageConstants.PREF_SHOW_RECORDING_NOTIF);
        int transparency_pref = AppUtils.getPreferences(context)
                .getInt("preview_tarnsp_pref");
        // Silent mode is the only flag read with an explicit default, true. The others use
        // whatever the one-argument getters return for a missing key.
        boolean silent_mode_pref = AppUtils.getPreferences(context)
                .getBoolean("silent_mode", true);
        if (transparency_pref == 0) {
            transparency_pref = 10;
        }
        int profile = AppUtils.getPreferences(context)
                .getInt("record_quality_pref");
        // When the version code is 112 or higher, a stored index above 1 falls back to 0. For
        // example, a stored 2 selects position 0. The spinner listener may then store that new
        // index.
        if (AppUtils.getVersionCode(context) >= 112 && (profile > 1)) {
            profile = 0;
        }
        boolean previewFullscreen = AppUtils.getPreferences(context)
                .getBoolean("pref_show_prev");

        frontCamCheck.setChecked(front_cam_pref);
        nightModeCheck.setChecked(night_mode_pref);
        previewCheck.setChecked(preview_pref);
        qualitySpinner.setSelection(profile);
        previewFullscreenCheck.setChecked(previewFullscreen);
        transparencySeekBar.setProgress(transparency_pref);
        AppUtils.getPreferences(context)
                .putInt("preview_tarnsp_pref", transparency_pref);
        stopNotifCheck.setChecked(stopNotif_pref);
        silentModeCheck.setChecked(silent_mode_pref);

        if (preview_pref) {
            AppUtils.setViewGroupEnabled(true, previewSettingsLayout);
        } else {
            AppUtils.setViewGroupEnabled(false, previewSettingsLayout);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, when the dialog window exists, and gives the window its open
        // and close animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogFragmentAnimation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void setupQualitySpinner() {
        qualitySpinner = (AppCompatSpinner) rootView.findViewById(R.id.spinner);
        qualitySpinner.setOnItemSelectedListener(new QualitySelectedListener(this));
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item
                , getResources().getStringArray(R.array.string_array_cam_profile));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qualitySpinner.setAdapter(adapter);
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    @Override
    public void onClick(View v) {
        // Each check box writes its checked state under the same key that loadSettings reads. The
        // casts rely on every one of these ids belonging to an AppCompatCheckBox.
        switch (v.getId()) {
            case R.id.silentMode:
                AppUtils.getPreferences(context)
                        .putBoolean("silent_mode", ((AppCompatCheckBox) v).isChecked());
                break;
            case R.id.stopNotif:
                AppUtils.getPreferences(context).putBoolean(StorageConstants.PREF_SHOW_RECORDING_NOTIF, ((AppCompatCheckBox) v).isChecked());
                break;
            case R.id.nightmode:

                AppUtils.getPreferences(context)
                        .putBoolean("night_mode_pref", ((AppCompatCheckBox) v).isChecked());

                break;
            case R.id.frontcam:

                AppUtils.getPreferences(context)
                        .putBoolean("front_cam_pref", ((AppCompatCheckBox) v).isChecked());
                break;
            case R.id.preview:

                AppUtils.getPreferences(context)
                        .putBoolean("preview_pref", ((AppCompatCheckBox) v).isChecked());

                // Keeps the preview settings group in step with the check box, as loadSettings
                // does when the dialog opens.
                if (((AppCompatCheckBox) v).isChecked()) {
                    AppUtils.setViewGroupEnabled(true, previewSettingsLayout);
                } else {
                    AppUtils.setViewGroupEnabled(false, previewSettingsLayout);
                }
                break;
            case R.id.preview_fullscreen:

                AppUtils.getPreferences(context)
                        .putBoolean("pref_show_prev", ((AppCompatCheckBox) v).isChecked());
                break;
            case R.id.doneButton:
                // Nothing is left to save here, because every control has already written its own
                // preference.
                dismiss();
                break;
        }

    }




}
