/*
 * Shares one stateless instance that casts each input to xk.a_2 and returns its B() result; any
 * other input type throws ClassCastException.
 */
package com.renvivel.perfectlib.ph.template;

final class ResultBFunction implements io.reactivex.functions.Function {
    private static final ResultBFunction INSTANCE = new ResultBFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private ResultBFunction() {
    }

    @Override
    public Object apply(Object input) {
        return ((xk.a_2) input).B();
    }
}
