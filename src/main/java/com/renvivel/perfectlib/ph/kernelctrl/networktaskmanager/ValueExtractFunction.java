/*
 * Stateless RxJava Function, shared as one instance, that maps each PatternTemplate to its GUID.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.PatternTemplate;

import io.reactivex.functions.Function;

final class ValueExtractFunction implements Function {

    private static final ValueExtractFunction INSTANCE = new ValueExtractFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    private ValueExtractFunction() {

    }

    @Override
    public final Object apply(Object value) {
        // The cast throws ClassCastException if the value is not a PatternTemplate.
        return ((PatternTemplate) value).getGuid();
    }
}
