package com.renvivel.perfectlib.ph.database.ymk.background;

/**
 * A background's usage type, stored in BackgroundInfo's usageType column by its value.
 */
public enum BackgroundUsageType {
    FREE("free");

    public final String value;

    BackgroundUsageType(String value) {
        this.value = value;
    }

    /**
     * The stored value matches ignoring case; an unknown value throws, so a row of another usage
     * type is never read as free.
     */
    public static BackgroundUsageType of(String value) {
        for (BackgroundUsageType usageType : values()) {
            if (usageType.value.equalsIgnoreCase(value)) {
                return usageType;
            }
        }
        throw new IllegalArgumentException("Unknown usage type=" + value);
    }
}
