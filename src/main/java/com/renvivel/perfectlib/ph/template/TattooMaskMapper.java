/*
 * A shared Guava Function that converts each TattooMask through TemplateUtils.mapTattooMask; any
 * input that is not a TattooMask throws ClassCastException.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMask;

final class TattooMaskMapper implements com.google.common.base.Function {
    private static final TattooMaskMapper INSTANCE = new TattooMaskMapper();

    private TattooMaskMapper() {
    }

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input) {
        return TemplateUtils.mapTattooMask((TattooMask) input);
    }
}
