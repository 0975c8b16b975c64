/*
 * An unchecked exception made from a message or a wrapped cause; given only a cause, its message
 * becomes the cause's toString.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class ModuleLoadFailedException extends RuntimeException {

    public ModuleLoadFailedException(final String message) {
        super(message);
    }

    public ModuleLoadFailedException(final Throwable cause) {
        super(cause);
    }
}
