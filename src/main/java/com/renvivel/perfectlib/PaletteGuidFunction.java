package com.renvivel.perfectlib;

import java.util.List;

final class PaletteGuidFunction implements tk.e_2 {
    private static final PaletteGuidFunction INSTANCE = new PaletteGuidFunction();
    @Override
    public Object apply(Object x0) {
        // Takes a whole List, unlike PaletteGuidOfRefFunction, which maps a single reference.
        return ApplyEffectUtility.getPaletteGuid((List)x0);
    }
    public static tk.e_2 get() {
        return INSTANCE;
    }
    private PaletteGuidFunction() {
    }
}
