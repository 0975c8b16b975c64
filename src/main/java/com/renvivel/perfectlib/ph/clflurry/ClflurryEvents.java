package com.renvivel.perfectlib.ph.clflurry;

/**
 * Events of an applied effect. Callers name only where the effect was applied: on the live
 * camera or in photo editing.
 */
public class ClflurryEvents {
    public enum EntryPoint {
        LIVE_CAM,
        PHOTO_EDITING
    }
}
