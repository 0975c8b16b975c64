/*
 * Stateless RxJava Function that casts each item to a List and returns
 * ApplyEffectUtility.getPaletteGuid for it, with get() returning one shared instance.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class PaletteGuidFunction implements io.reactivex.functions.Function {
    private static final PaletteGuidFunction INSTANCE = new PaletteGuidFunction();
    @Override
    public Object apply(Object paletteTextureInfoList) {
        return ApplyEffectUtility.getPaletteGuid((List)paletteTextureInfoList);
    }
    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }
    private PaletteGuidFunction() {
    }
}
