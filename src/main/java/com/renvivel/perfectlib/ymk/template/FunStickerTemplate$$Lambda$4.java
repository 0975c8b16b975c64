/*
 * Stateless Guava predicate that casts its argument to String and accepts it only when
 * FunStickerTemplate.isNotEmpty does; lambdaFactory$ always returns one shared instance.
 */
package com.renvivel.perfectlib.ymk.template;

import com.google.common.base.Predicate;

/**
 * Predicate that accepts non-empty strings.
 */
final class FunStickerTemplate$$Lambda$4 implements Predicate {
	private static final FunStickerTemplate$$Lambda$4 instance = new FunStickerTemplate$$Lambda$4();

	private FunStickerTemplate$$Lambda$4() {
	}

	public static Predicate lambdaFactory$() {
		return instance;
	}

	@Override
	public boolean apply(final Object value) {
		return FunStickerTemplate.isNotEmpty((String) value);
	}
}
