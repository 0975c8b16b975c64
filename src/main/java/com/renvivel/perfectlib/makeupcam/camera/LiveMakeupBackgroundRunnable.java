/*
 * Defers a background change: it captures a controller and a payload, and when an executor runs
 * it, it calls LiveMakeupCtrl.applyBackground with both on that thread.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class LiveMakeupBackgroundRunnable implements Runnable {
	private final LiveMakeupCtrl ctrl;
	private final BackgroundPayload payload;

	public static Runnable create(LiveMakeupCtrl ctrl, BackgroundPayload payload) {
		return new LiveMakeupBackgroundRunnable(ctrl, payload);
	}

	@Override
	public final void run() {
		LiveMakeupCtrl.applyBackground(ctrl, payload);
	}

	private LiveMakeupBackgroundRunnable(LiveMakeupCtrl ctrl, BackgroundPayload payload) {
		this.ctrl = ctrl;
		this.payload = payload;
	}

}
