package com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter;

/**
 * The edits made to a photo. ApplyEffectUtility.ApplySkuInfo keeps a list of its entries.
 */
public final class DataEditCenter {

    private DataEditCenter() {
    }

    /** One edit. */
    public static final class Entry {
    }
}
