/*
 * An unchecked exception made from a single message; callers may throw it without declaring it
 * anywhere.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class IdSystemDataNotFoundException extends RuntimeException {

    public IdSystemDataNotFoundException(final String message) {
        super(message);
    }
}
