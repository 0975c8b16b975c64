// Stand-in for Google's User Messaging Platform (consent SDK) error type, which is not served from
// Maven Central. Carries the code and message of a failed consent step.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
