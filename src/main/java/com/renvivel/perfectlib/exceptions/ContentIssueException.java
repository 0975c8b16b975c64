/*
 * An unchecked exception built from either a message or a wrapped cause, so callers need not
 * declare or catch it.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class ContentIssueException extends RuntimeException {

    public ContentIssueException(final String message) {
        super(message);
    }

    public ContentIssueException(final Throwable cause) {
        super(cause);
    }
}
