/*
 * Drives the activity's camera preview from surface events. Creation marks the surface ready and
 * attaches the display, and a size change picks a fitting preview size and starts previewing.
 * Destruction clears the ready flag.
 */
package com.dalbelia.spycampropicture;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.Toast;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	private final VolumeButtonCamera activity;

	PreviewSurfaceCallback(VolumeButtonCamera activity) {
		this.activity=activity;
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w,
			int h) {
		Camera.Parameters previewParams=activity.camera.getParameters();

		Camera.Size previewSize=activity.findBestPreviewSize(w, h, previewParams);

		// If no supported size fits within w by h, the preview stays stopped and previewing stays
		// false.
		if (previewSize!=null) {
			previewParams.setPreviewSize(previewSize.width, previewSize.height);
			activity.camera.setParameters(previewParams);
			activity.camera.startPreview();
			activity.previewing=true;
		}
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		activity.surfaceReady=true;
		try {
			activity.camera.setPreviewDisplay(activity.surfaceHolder);
		} catch (Throwable e) {
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		activity.surfaceReady=false;
	}

}
