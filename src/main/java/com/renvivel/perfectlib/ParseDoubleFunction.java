/*
 * Stateless Guava Function that casts each item to String and returns
 * ApplyEffectUtility.parseDoubleValue for it, as one shared instance.
 */
package com.renvivel.perfectlib;

final class ParseDoubleFunction implements com.google.common.base.Function {
    private static final ParseDoubleFunction INSTANCE = new ParseDoubleFunction();
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.parseDoubleValue((String)x0);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private ParseDoubleFunction() {
    }
}
