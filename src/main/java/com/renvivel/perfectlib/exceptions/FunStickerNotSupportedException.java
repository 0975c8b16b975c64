/*
 * An unchecked exception that carries a caller's message only; being a RuntimeException, methods
 * need not declare it.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class FunStickerNotSupportedException extends RuntimeException {

    public FunStickerNotSupportedException(final String message) {
        super(message);
    }
}
