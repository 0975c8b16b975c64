/*
 * Callable that sets up a fun sticker on the executing thread: call hands the captured controller
 * and template to LiveMakeupCtrl.setupFunSticker and returns its result, which a Future can carry.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.concurrent.Callable;

final class LiveMakeupTemplateCallable implements Callable {
	private final LiveMakeupCtrl ctrl;
	private final FunStickerTemplate template;

	public static Callable create(LiveMakeupCtrl ctrl, FunStickerTemplate template) {
		return new LiveMakeupTemplateCallable(ctrl, template);
	}

	@Override
	public final Object call() {
		return LiveMakeupCtrl.setupFunSticker(ctrl, template);
	}

	private LiveMakeupTemplateCallable(LiveMakeupCtrl ctrl, FunStickerTemplate template) {
		this.ctrl = ctrl;
		this.template = template;
	}

}
