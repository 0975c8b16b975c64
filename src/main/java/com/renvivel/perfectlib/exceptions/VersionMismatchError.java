package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * A module's version differs from the one the SDK was built against.
 */
@Keep
@KeepPublicClassMembers
public final class VersionMismatchError extends Error {

    public VersionMismatchError(final String message) {
        super(message);
    }
}
