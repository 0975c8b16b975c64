/*
 * An unchecked exception, as a subclass of IllegalStateException, that stores the status code of a
 * failed authorization and puts it into both its message and its toString text.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class AuthorizationFailedException extends IllegalStateException {
    private final int statusCode;

    public AuthorizationFailedException(int statusCode) {
        super("status code is " + statusCode);
        this.statusCode = statusCode;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    @Override
    public final String toString() {
        return "Authorization failed. statusCode=" + statusCode;
    }
}
