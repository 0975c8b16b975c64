/*
 * Guava Function that fixes one enum value at creation and, on each call, passes it and the input
 * string to FunStickerTemplate.lookupEnum.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.base.Function;

final class EnumFromStringFunction implements Function {
	private final Enum type;

	public static Function create(Enum type) {
		return new EnumFromStringFunction(type);
	}

	@Override
	public final Object apply(Object from) {
		// An input that is not a String throws ClassCastException here.
		final String name = (String) from;
		return FunStickerTemplate.lookupEnum(type, name);
	}

	private EnumFromStringFunction(Enum type) {
		this.type = type;
	}

}
