/*
 * Stateless Guava Function that casts each item to String and returns
 * ApplyEffectUtility.parseInteger for it, as one shared instance.
 */
package com.renvivel.perfectlib;

final class ParseIntegerFunction implements com.google.common.base.Function {
    private static final ParseIntegerFunction INSTANCE = new ParseIntegerFunction();
    @Override
    public Object apply(Object text) {
        return ApplyEffectUtility.parseInteger((String)text);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private ParseIntegerFunction() {
    }
}
