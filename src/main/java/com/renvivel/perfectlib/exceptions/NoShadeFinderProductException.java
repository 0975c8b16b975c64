/*
 * An unchecked exception that always carries a message and may also wrap a cause; the two-argument
 * form keeps that message instead of deriving one from the cause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class NoShadeFinderProductException extends RuntimeException {

    public NoShadeFinderProductException(final String message) {
        super(message);
    }

    public NoShadeFinderProductException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
