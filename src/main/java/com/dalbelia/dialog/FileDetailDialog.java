/*
 * Shows a dialog with no title bar that gives details of one media file, whose path comes from the
 * "current_path" argument. onCreateView inflates the layout and onCreateDialog removes the window
 * title. onActivityCreated sets the context and the open/close animation. onStart then finds the
 * views, picks a thumbnail and fills in duration, name, size and parent folder through
 * showDetails. showDetails wires the dismiss button only after the file's metadata is read without
 * error.
 */
package com.dalbelia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbelia.main.R;
import com.dalbelia.util.AppUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FileDetailDialog extends DialogFragment {

    Context context;
    TextView titleView, durationView, sizeView, locationView;
    ImageView thumbnailView;
    String filePath;
    View rootView;
    Button dismissButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_file_detail, container, false);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.context = getActivity();
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogFragmentAnimation;
    }

    @Override
    public void onStart() {
        super.onStart();

        titleView = (TextView) rootView.findViewById(R.id.text_view_title);
        durationView = (TextView) rootView.findViewById(R.id.text_view_duration);
        sizeView = (TextView) rootView.findViewById(R.id.text_view_size);
        locationView = (TextView) rootView.findViewById(R.id.text_view_location);
        thumbnailView = (ImageView) rootView.findViewById(R.id.image_view_video_thum);
        dismissButton = (Button) rootView.findViewById(R.id.button_dismis_dialog);

        // The arguments must hold the path under this key; when no arguments were set,
        // getArguments() returns null and this line throws.
        filePath = getArguments().getString("current_path");

        // Video paths get a frame loaded by Glide, which shows a preview at 0.2 of full size
        // first; any other MIME type gets the fixed audio image.
        if (AppUtils.getMimeType(filePath).contains("video")) {
            Glide.with(context).load(filePath)
                    .thumbnail(0.2f)
                    .into(thumbnailView);
        } else {
            thumbnailView.setImageResource(R.drawable.audio_file_thumbnail);
        }

        showDetails(filePath);
    }

    private void showDetails(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            // A file without a duration entry gives null here, so parseLong throws and the catch
            // shows the error message instead of any details.
            long millis = Long.parseLong(duration);

            String durationText = formatDuration(millis);
            durationView.setText(durationText);
            titleView.setText(getFileName(path));
            sizeView.setText(formatSize(path) + " MB");
            locationView.setText(getParentFolder(path));

            // The listener is set only when every field was filled, so after a failure the button
            // has no click handler.
            dismissButton.setOnClickListener(new DismissListener(this));
        } catch (Exception e) {
            Snackbar.make(getDialog().findViewById(R.id.text_view_title), getString(R.string.error_media_retriever), Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Splits the time into whole minutes and leftover seconds: 125000 ms gives 2 minutes and 125 −
     * 120 = 5 seconds, shown as "2 min, 5 sec".
     */
    private String formatDuration(long millis) {
        return String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    private String formatSize(String path) {
        // Dividing the byte count by 1024 twice gives mebibytes: 5,242,880 bytes yields "5.00",
        // written with the default locale's decimal mark.
        float sizeBytes = new File(path).length();
        float sizeMBF = sizeBytes / 1024.0f;
        sizeMBF = sizeMBF / 1024.0f;

        return String.format("%.2f", sizeMBF);
    }

    private String getFileName(String path) {
        // A path with no slash gives index -1 + 1 = 0, so the whole path is returned.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    private String getParentFolder(String path) {
        return new File(path).getParent();
    }
}
