/*
 * An unchecked exception that only wraps a cause; its message is the cause's toString, or null for
 * a null cause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class NoNetworkConnectionException extends RuntimeException {

    public NoNetworkConnectionException(final Throwable cause) {
        super(cause);
    }
}
