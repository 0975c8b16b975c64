package com.renvivel.common.utility;

/**
 * Units of data size in powers of 1024, converting a count of one unit to bytes or kilobytes in
 * the manner of TimeUnit.
 */
public enum CapacityUnit {
    BYTES(1L),
    KBS(1L << 10),
    MBS(1L << 20),
    GBS(1L << 30);

    private final long bytes;

    CapacityUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toBytes(long count) {
        return count * bytes;
    }

    public long toKBs(long count) {
        return count * bytes / KBS.bytes;
    }
}
