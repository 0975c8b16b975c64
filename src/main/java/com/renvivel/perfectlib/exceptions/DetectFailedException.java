/*
 * An unchecked exception built from a message alone, with no constructor that takes a cause to
 * wrap.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class DetectFailedException extends RuntimeException {

    public DetectFailedException(final String message) {
        super(message);
    }
}
