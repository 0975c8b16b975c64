/*
 * An unchecked exception carrying one message string, with no constructor for wrapping another
 * throwable.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class LookNotFoundException extends RuntimeException {

    public LookNotFoundException(final String message) {
        super(message);
    }
}
