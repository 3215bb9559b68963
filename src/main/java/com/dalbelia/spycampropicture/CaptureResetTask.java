package com.dalbelia.spycampropicture;

/**
 * Runs one second after a key press to allow volume-key capture again.
 */
class CaptureResetTask implements Runnable {
	private final VolumeButtonCamera owner;

	CaptureResetTask(VolumeButtonCamera pentaxCamera) {
		this.owner=pentaxCamera;
	}

	public void run() {
		owner.keyReady=true;
	}

}
