/*
 * Holds switch lookup tables that turn ordinals of SkuValidator.Status and PerfectEffect into
 * small case numbers. Each array is sized by its enum and filled once in the static initializer,
 * and constants that are not listed keep 0.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuValidator;

class SkuHandler$1 {
    /**
     * Sized from SkuValidator.Status.all() rather than values(), so indexing by ordinal relies on
     * all() covering every ordinal used here.
     */
    static final int[] $SwitchMap$com$renvivel$perfectlib$ph$database$ymk$sku$SkuValidator$Status = new int[SkuValidator.Status.all().length];
    static final int[] $SwitchMap$com$renvivel$perfectlib$PerfectEffect;

    static {
        // Each entry has its own try block. A constant missing at runtime raises a
        // NoSuchFieldError that is swallowed, leaving its slot at 0 while later entries are still
        // set.
        try {
            $SwitchMap$com$renvivel$perfectlib$ph$database$ymk$sku$SkuValidator$Status[SkuValidator.Status.NOT_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ph$database$ymk$sku$SkuValidator$Status[SkuValidator.Status.NOT_SUPPORT.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        // Allocated here, before any of its entries are written.
        $SwitchMap$com$renvivel$perfectlib$PerfectEffect = new int[PerfectEffect.values().length];
        try {
            // For example, if RING were missing, EARRINGS would still map to 1, BRACELET to 3 and
            // WATCH to 4.
            $SwitchMap$com$renvivel$perfectlib$PerfectEffect[PerfectEffect.EARRINGS.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$PerfectEffect[PerfectEffect.RING.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$PerfectEffect[PerfectEffect.BRACELET.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$PerfectEffect[PerfectEffect.WATCH.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
    }
}
