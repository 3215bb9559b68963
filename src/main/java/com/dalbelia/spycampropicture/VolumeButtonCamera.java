package com.dalbelia.spycampropicture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.dalbelia.main.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a photo when either volume key is pressed. The camera is opened in onResume, opened anew
 * after each saved photo and released on pause.
 */
public class VolumeButtonCamera extends Activity {
	private SurfaceView surfaceView=null;

	SurfaceHolder surfaceHolder=null;

	Camera camera=null;

	boolean previewing=false;

	boolean surfaceReady=false;

	PointF firstPoint=new PointF();

	PointF secondPoint=new PointF();

	float zoomLevel=1.0F;

	File outputFile=null;

	File tempFile=null;

	boolean keyReady=true;

	Bitmap decodedBitmap;

	static Bitmap photo;

	ImageView imageView;

	ProgressDialog savingDialog;

	// Largest supported preview size that fits within the given bounds
	final Camera.Size findBestPreviewSize(int measuredWidth,
			int measuredHeight, Camera.Parameters parameters) {
		Camera.Size result=null;
		// Returns null when no supported size fits. For bounds 1280x720, a 1280x720 size (921600
		// px) beats 640x480 (307200 px), and 1920x1080 is skipped. On equal area the first size
		// seen is kept.
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			if (size.width<=measuredWidth && size.height<=measuredHeight) {
				if (result==null) result=size;
				else if ((size.width*size.height)>(result.width*result.height)) {
					result=size;
				}
			}
		}
		return result;
	}

	public void takePicture() {
		camera.takePicture(null, null, pictureCallback);
		// The capture stops the preview, so the flag is cleared here.
		previewing=false;
	}

	SurfaceHolder.Callback surfaceCallback=new PreviewSurfaceCallback(this);

	// No surface callback fires for a camera opened while the surface lives on, so the preview
	// is attached and started here.
	void startPreviewOnLiveSurface() {
		if (surfaceReady) {
			surfaceCallback.surfaceCreated(surfaceHolder);
			surfaceCallback.surfaceChanged(surfaceHolder, PixelFormat.UNKNOWN, surfaceView.getWidth(), surfaceView.getHeight());
		}
	}

	Camera.PictureCallback pictureCallback=new PictureSaveCallback(this);

	public void saveBitmap(Bitmap bitmap) {
		try {
			outputFile=File.createTempFile("photo_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
			FileOutputStream out=new FileOutputStream(outputFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stop the preview before release, and only while it is running.
		if (previewing) {
			camera.stopPreview();
		}
		camera.release();
		camera=null;
		previewing=false;

		surfaceHolder.removeCallback(surfaceCallback);
		surfaceHolder.addCallback(surfaceCallback);
		camera=Camera.open();
		startPreviewOnLiveSurface();
	}

	public void processPictureData(byte[] pictureData, Camera camera) {
		decodedBitmap=BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);

		// The copy is mutable ARGB_8888 and is held in a static field, so it outlives this
		// activity.
		photo=decodedBitmap.copy(Bitmap.Config.ARGB_8888, true);
		saveBitmap(photo);
		keyReady=true;
		savingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume_camera_layout);
		imageView=(ImageView)findViewById(R.id.image);

		surfaceView=(SurfaceView)findViewById(R.id.surface);
		surfaceHolder=surfaceView.getHolder();
		surfaceHolder.addCallback(surfaceCallback);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys capture only while keyReady is set, and clear it until the photo is saved.
		// Any other key clears it, and every call that reaches the end schedules a reset one
		// second later.
		if (keyReady) {
			if ((keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)||(keyCode==KeyEvent.KEYCODE_VOLUME_UP)) {
				keyReady=false;
				takePicture();
				return false;
			}
			keyReady=false;
		}
		new Handler().postDelayed(new CaptureResetTask(this), 1000);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// The camera is null when the device has none
		if (camera!=null) {
			if (previewing) camera.stopPreview();
			camera.release();
			camera=null;
		}
		previewing=false;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Opens the first back-facing camera; null if the device has none.
		camera=Camera.open();
		startPreviewOnLiveSurface();

	}

}
