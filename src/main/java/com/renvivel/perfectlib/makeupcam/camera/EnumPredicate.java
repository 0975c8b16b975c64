/*
 * Guava Predicate that fixes one enum value at creation and tests each input, cast to Enum,
 * against it with FunStickerTemplate.isDifferentEnum.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.base.Predicate;

final class EnumPredicate implements Predicate {
	private final Enum type;

	public static Predicate create(Enum type) {
		return new EnumPredicate(type);
	}

	@Override
	public final boolean apply(Object input) {
		final Enum value = (Enum) input;
		return FunStickerTemplate.isDifferentEnum(type, value);
	}

	private EnumPredicate(Enum type) {
		this.type = type;
	}

}
