/*
 * Opens FileDetailDialog the way MainActivity does for a "current_path" extra and checks what it
 * shows for a video, an audio file and a file without readable metadata. Each file is a
 * zero-filled file of a chosen size whose duration, and for the video a frame, are registered with
 * Robolectric's MediaMetadataRetriever shadow under its path. The video test reads real pixels
 * from the thumbnail, which loads on Glide's background threads.
 */
package com.dalbelia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.dalbelia.main.MainActivity;
import com.dalbelia.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class FileDetailDialogTest {

    /**
     * Robolectric's MimeTypeMap knows no extension until one is added, so mp4 and mp3 are
     * registered before each test; otherwise a lookup by extension finds no type for these files.
     */
    @Before
    public void knowTheHostsMimeTypes() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
    }

    /**
     * setLength makes a zero-filled file of exactly size bytes. A null duration registers no
     * metadata, which is the unreadable case.
     */
    private static String recordedFile(String name, long size, String durationMillis) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (RandomAccessFile content = new RandomAccessFile(file, "rw")) {
            content.setLength(size);
        }
        if (durationMillis != null) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, durationMillis);
        }
        return file.getPath();
    }

    /**
     * The dialog is shown from onCreate and committed later, so the main looper is idled before
     * the lookup by tag.
     */
    private static FileDetailDialog open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("current_path", path);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (FileDetailDialog) activity.getSupportFragmentManager().findFragmentByTag("file_detail");
    }

    /** Waits for Glide's background threads to show a picture in the view, and reads its centre. */
    private static int shownCentre(ImageView view) throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds, idling the looper each time
        // so Glide's result posted to the main thread reaches the view.
        for (int i = 0; i < 1000 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Needs a view that is already laid out: Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsVideoDetailsAndFrameThenCloses() throws IOException, InterruptedException {
        String path = recordedFile("clip.mp4", 2621440, "125000");
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The red 8×8 frame is registered at time 1 µs of this path; the red pixel read later
        // proves the thumbnail came from this frame.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 1L, frame);
        // Glide reads the video through a file descriptor
        DataSource.setFileDescriptorTransform((descriptor, offset) -> path);

        FileDetailDialog dialog = open(path);
        assertEquals("clip.mp4", dialog.titleView.getText().toString());
        // 125000 ms is 2 minutes and 5 seconds.
        assertEquals("2 min, 5 sec", dialog.durationView.getText().toString());
        // 2621440 bytes divided by 1048576 is 2.5, shown with two decimals. Both sides use
        // String.format, so the decimal separator follows the same locale.
        assertEquals(String.format("%.2f MB", 2.5f), dialog.sizeView.getText().toString());
        assertEquals(new File(path).getParent(), dialog.locationView.getText().toString());
        assertEquals(Color.RED, shownCentre(dialog.thumbnailView));

        dialog.dismissButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void audioShowsPlaceholderAndUnreadableFileShowsError() throws IOException {
        // 61000 ms shows as "1 min, 1 sec". The audio file gets the placeholder drawable, which is
        // checked by its resource id.
        FileDetailDialog audio = open(recordedFile("note.mp3", 1024, "61000"));
        assertEquals("1 min, 1 sec", audio.durationView.getText().toString());
        assertEquals(R.drawable.audio_file_thumbnail,
                shadowOf(audio.thumbnailView.getDrawable()).getCreatedFromResId());

        // No duration was registered for broken.mp4, so the dialog shows the retriever error toast
        // and leaves duration and title empty.
        FileDetailDialog unreadable = open(recordedFile("broken.mp4", 1024, null));
        assertEquals(unreadable.getString(R.string.error_media_retriever), ShadowToast.getTextOfLatestToast());
        assertEquals("", unreadable.durationView.getText().toString());
        assertEquals("", unreadable.titleView.getText().toString());
    }
}
