/*
 * An unchecked exception carrying a message string only; it has no constructor that accepts a
 * cause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class ProductMappingFailedException extends RuntimeException {

    public ProductMappingFailedException(final String message) {
        super(message);
    }
}
