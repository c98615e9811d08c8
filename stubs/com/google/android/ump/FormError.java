/* Stand-in for Google User Messaging Platform (UMP, not served): only the members this plug-in calls. */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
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
