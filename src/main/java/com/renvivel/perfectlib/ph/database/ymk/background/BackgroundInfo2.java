package com.renvivel.perfectlib.ph.database.ymk.background;

/**
 * A background's usage type, stored in BackgroundInfo's usageType column by its value.
 */
public enum BackgroundInfo2 {
    FREE("free");

    public final String value;

    BackgroundInfo2(String value) {
        this.value = value;
    }

    /**
     * The stored value matches ignoring case; an unknown value throws, so a row of another usage
     * type is never read as free.
     */
    public static BackgroundInfo2 of(String value) {
        for (BackgroundInfo2 usageType : values()) {
            if (usageType.value.equalsIgnoreCase(value)) {
                return usageType;
            }
        }
        throw new IllegalArgumentException("Unknown usage type=" + value);
    }
}
