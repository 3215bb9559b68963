/*
 * Handles a finished capture: it shows a saving dialog on the owning activity, then passes the
 * picture bytes to processPictureData, which later dismisses that dialog.
 */
package com.dalbelia.spycampropicture;

import android.app.ProgressDialog;
import android.hardware.Camera;

class PictureSaveCallback implements Camera.PictureCallback {

	private final VolumeButtonCamera owner;

	PictureSaveCallback(VolumeButtonCamera owner) {
		this.owner=owner;
	}

	public void onPictureTaken(final byte[] pictureData, Camera camera) {
		owner.savingDialog=ProgressDialog.show(owner, "", "Saving Photo");
		owner.processPictureData(pictureData, camera);
	}

}
