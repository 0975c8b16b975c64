package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.collect.ImmutableList;

/**
 * The constructor ignores its arguments. invoke has no effect beyond throwing on a null or wrongly
 * typed listener.
 */
public final class FeatureTypeCollector implements u2.m_2.a_2 {
    public FeatureTypeCollector(y2.b_2.a_2 event, boolean flag) {
    }

    /**
     * Appends the mode's feature type in its toString form, with no duplicate check.
     */
    public static void addFeatureType(BeautyMode beautyMode, ImmutableList.Builder builder) {
        builder.add(beautyMode.getFeatureType().toString());
    }

    @Override
    public void invoke(Object listener) {
        ((y2.b_2) listener).getClass();
    }
}
