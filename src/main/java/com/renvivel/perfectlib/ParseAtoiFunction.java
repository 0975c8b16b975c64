package com.renvivel.perfectlib;

final class ParseAtoiFunction implements com.google.common.base.Function {
    private static final ParseAtoiFunction INSTANCE = new ParseAtoiFunction();
    @Override
    public Object apply(Object x0) {
        // Input must be a String; it goes through parseAtoi, not parseInteger.
        return ApplyEffectUtility.parseAtoi((String)x0);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private ParseAtoiFunction() {
    }
}
