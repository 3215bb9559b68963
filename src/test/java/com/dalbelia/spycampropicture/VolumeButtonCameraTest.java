package com.dalbelia.spycampropicture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalbelia.main.MainActivity;
import com.dalbelia.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VolumeButtonCameraTest {

    private final ActivityController<VolumeButtonCamera> controller = startFromMainActivity();
    private final VolumeButtonCamera activity = controller.get();

    private static ActivityController<VolumeButtonCamera> startFromMainActivity() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_camera).performClick();
        return Robolectric.buildActivity(VolumeButtonCamera.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void showSurface(int width, int height) {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
    }

    private File[] photos() {
        File[] photos = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        return photos == null ? new File[0] : photos;
    }

    @Test
    public void previewsAtLargestFittingSizeAndSavesPhotoOnVolumeKey() throws Exception {
        Camera camera = activity.camera;
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).initSupportedPreviewSizes();
        shadowOf(parameters).addSupportedPreviewSize(640, 480);
        shadowOf(parameters).addSupportedPreviewSize(1280, 720);
        shadowOf(parameters).addSupportedPreviewSize(1920, 1080);
        shadowOf(parameters).addSupportedPreviewSize(800, 600);
        shadowOf(parameters).addSupportedPreviewSize(320, 240);
        showSurface(1280, 720);
        assertEquals(1280, camera.getParameters().getPreviewSize().width);
        assertEquals(720, camera.getParameters().getPreviewSize().height);
        assertTrue(shadowOf(camera).isPreviewing());

        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(1, photos().length);
        byte[] start = new byte[2];
        try (FileInputStream in = new FileInputStream(photos()[0])) {
            assertEquals(2, in.read(start));
        }
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, start);
        ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saving Photo", shadowOf(saving).getMessage().toString());
        assertFalse(saving.isShowing());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(activity.camera).isPreviewing());

        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(2, photos().length);
    }

    @Test
    public void otherKeyOrCaptureInProgressBlocksCapture() {
        press(KeyEvent.KEYCODE_A);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0, photos().length);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(1, photos().length);

        int[] captures = {0};
        activity.pictureCallback = (data, camera) -> captures[0]++;
        press(KeyEvent.KEYCODE_VOLUME_UP);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(1, captures[0]);
    }

    @Test
    public void pauseReleasesTheCameraAndResumeRestartsThePreview() {
        showSurface(640, 480);
        Camera camera = activity.camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(activity.camera);

        controller.resume();
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }
}
