package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.base.Predicate;

/**
 * Shared instance; passes for StickerEvent inputs whose isEnabled() is true.
 */
final class EnabledStickerPredicate implements Predicate {
	private static final EnabledStickerPredicate INSTANCE = new EnabledStickerPredicate();

	public static Predicate get() {
		return INSTANCE;
	}

	@Override
	public final boolean apply(Object from) {
		return ((FunStickerTemplate.StickerEvent) from).isEnabled();
	}

	private EnabledStickerPredicate() {}

}
