package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.perfectlib.ymk.model.BeautyMode;

/**
 * Maps {@link BeautyMode} ordinals to switch case indices; constants that are missing at runtime are skipped.
 */
final class BeautyModeSwitchMap
{
    static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautyMode = new int[BeautyMode.values().length];

    static {
        // Each assignment has its own try, so one missing constant does not skip the others. Slots
        // that are never set stay 0.
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautyMode[BeautyMode.EYE_CONTACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautyMode[BeautyMode.FACE_ART.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautyMode[BeautyMode.FACE_ART_LAYER_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
