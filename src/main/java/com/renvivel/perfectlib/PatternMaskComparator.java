/*
 * Stateless Comparator for YMKPrimitiveData.Effect whose order is whatever
 * ApplyEffectUtility.compareByPatternMaskIndex returns, so sorting with it orders effects by that
 * rule, with get() returning one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.Comparator;

final class PatternMaskComparator implements Comparator<YMKPrimitiveData.Effect> {
    private static final PatternMaskComparator INSTANCE = new PatternMaskComparator();

    @Override
    public int compare(YMKPrimitiveData.Effect object1, YMKPrimitiveData.Effect object2) {
        return ApplyEffectUtility.compareByPatternMaskIndex(object1, object2);
    }

    public static Comparator<YMKPrimitiveData.Effect> get() {
        return INSTANCE;
    }

    private PatternMaskComparator() {
    }
}
