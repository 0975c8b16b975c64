/*
 * Stateless Guava Function that casts each item to String and returns ApplyEffectUtility.parseAtoi
 * for it, as one shared instance.
 */
package com.renvivel.perfectlib;

final class ParseAtoiFunction implements com.google.common.base.Function {
    private static final ParseAtoiFunction INSTANCE = new ParseAtoiFunction();
    @Override
    public Object apply(Object text) {
        return ApplyEffectUtility.parseAtoi((String)text);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private ParseAtoiFunction() {
    }
}
