/*
 * Runnable adapter whose run passes the captured controller to the static LiveMakeupCtrl.runTask
 * on the executing thread.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class LiveMakeupRunnable implements Runnable {
	private final LiveMakeupCtrl ctrl;

	public static Runnable create(LiveMakeupCtrl ctrl) {
		return new LiveMakeupRunnable(ctrl);
	}

	@Override
	public final void run() {
		LiveMakeupCtrl.runTask(ctrl);
	}

	private LiveMakeupRunnable(LiveMakeupCtrl ctrl) {
		this.ctrl = ctrl;
	}

}
