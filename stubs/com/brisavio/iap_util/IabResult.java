/*
 * STAND-IN for the billing result (the app's own copy was not in the first commit): a response
 * code and a message. Code 0 means success, anything else failure. Used by the stand-in IabHelper
 * and by IabException.
 */
package com.brisavio.iap_util;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    /** Callers log results by string concatenation. */
    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
