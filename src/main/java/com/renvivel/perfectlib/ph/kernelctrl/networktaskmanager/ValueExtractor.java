package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.ThumbnailRecord;

import functions.Function5;

/**
 * Maps a ThumbnailRecord to its GUID; any other element type throws ClassCastException.
 */
final class ValueExtractor implements Function5 {

    private static final ValueExtractor INSTANCE = new ValueExtractor();

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static Function5 getInstance() {
        return INSTANCE;
    }

    private ValueExtractor() {
    }

    @Override
    public final Object apply(Object element) {
        return ((ThumbnailRecord) element).getGuid();
    }
}
