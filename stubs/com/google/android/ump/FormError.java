// Stand-in for com.google.android.ump.FormError (User Messaging Platform, not served by the registry). The
// stand-in never fails, so it only appears as a parameter type.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FormError{errorCode=" + errorCode + ", message=" + message + "}";
    }
}
