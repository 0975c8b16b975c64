/*
 * An unchecked exception built from a message only; methods that throw it need no throws clause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class LookNotSupportedException extends RuntimeException {

    public LookNotSupportedException(final String message) {
        super(message);
    }
}
