/*
 * Re-arms volume-key capture by setting the owning activity's keyReady flag.
 */
package com.dalbelia.spycampropicture;

class CaptureResetTask implements Runnable {
	private final VolumeButtonCamera owner;

	CaptureResetTask(VolumeButtonCamera owner) {
		this.owner=owner;
	}

	public void run() {
		owner.keyReady=true;
	}

}
