/*
 * RxJava Function, kept as a single instance, that maps each ThumbnailRecord to the value returned
 * by its getGuid.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.ThumbnailRecord;

import io.reactivex.functions.Function;

final class ValueExtractor implements Function {

    private static final ValueExtractor INSTANCE = new ValueExtractor();

    public static Function getInstance() {
        return INSTANCE;
    }

    private ValueExtractor() {
    }

    /**
     * A non-ThumbnailRecord input throws ClassCastException, and a null input throws
     * NullPointerException on the getGuid call.
     */
    @Override
    public final Object apply(Object element) {
        return ((ThumbnailRecord) element).getGuid();
    }
}
