/*
 * Holds the constant ZERO, which UmaIdProvider reads while creating a new ID.
 */
package com.renvivel.uma;

public final class HexConstants
{
    public static final int ZERO;

    static {
        ZERO = 0;
        "0123456789ABCDEF".toCharArray();
    }
}
