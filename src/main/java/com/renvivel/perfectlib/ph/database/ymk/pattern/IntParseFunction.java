/*
 * Singleton Guava function that casts its argument to String and returns
 * PatternPaletteInfo.parseIntegerTrim of it; parseIntList applies it to each piece.
 */
package com.renvivel.perfectlib.ph.database.ymk.pattern;

import com.google.common.base.Function;

final class IntParseFunction implements Function {
    private static final IntParseFunction INSTANCE = new IntParseFunction();

    private IntParseFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PatternPaletteInfo.parseIntegerTrim((String) obj);
    }
}
