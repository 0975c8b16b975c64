/*
 * Lets an executor drive one DecoderWorker; each run calls the static DecoderWorker.process on the
 * worker captured at creation.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class LiveMakeupDecoderRunnable implements Runnable {
	private final LiveMakeupCtrl.DecoderWorker decoder;

	public static Runnable create(LiveMakeupCtrl.DecoderWorker decoder) {
		return new LiveMakeupDecoderRunnable(decoder);
	}

	@Override
	public final void run() {
		LiveMakeupCtrl.DecoderWorker.process(decoder);
	}

	private LiveMakeupDecoderRunnable(LiveMakeupCtrl.DecoderWorker decoder) {
		this.decoder = decoder;
	}

}
