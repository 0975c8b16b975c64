/*
 * Lists the five finger positions for nail try-on, each paired with a lowercase look string; of
 * uses these strings to map text keys back to constants.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public enum NailPosition {
    THUMB("thumb"),
    FOREFINGER("fore"),
    MIDDLE_FINGER("middle"),
    RING_FINGER("ring"),
    LITTLE_FINGER("little");

    final String lookString;

    /**
     * Matching ignores case, so "Fore" resolves to FOREFINGER; any string with no match, including
     * null, ends in AssertionError rather than a null result.
     */
    public static NailPosition of(String str) {
        for (NailPosition position : values()) {
            if (position.lookString.equalsIgnoreCase(str)) {
                return position;
            }
        }
        throw new AssertionError(("Unknown type=" + str));
    }

    NailPosition(String str) {
        this.lookString = str;
    }
}
