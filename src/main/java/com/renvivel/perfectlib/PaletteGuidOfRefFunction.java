/*
 * Stateless Guava Function that casts each item to SkuSetColorInfo.ColorReference and returns
 * ApplyEffectUtility.getPaletteGuidOfRef for it, served as one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetColorInfo;

final class PaletteGuidOfRefFunction implements com.google.common.base.Function {
    private static final PaletteGuidOfRefFunction INSTANCE = new PaletteGuidOfRefFunction();
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.getPaletteGuidOfRef((SkuSetColorInfo.ColorReference)x0);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private PaletteGuidOfRefFunction() {
    }
}
