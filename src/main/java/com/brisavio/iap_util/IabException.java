/*
 * Wraps a failed IabResult as a checked exception: every constructor ends in the (IabResult,
 * Exception) one, which uses the result's message as the exception message and keeps the result
 * for getResult().
 */
package com.brisavio.iap_util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        // Passes a null cause, so getCause() is null for exceptions built from a result alone.
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    /**
     * The Constructor
     *
     * @param r   The Iab Result which was not successful
     * @param e   The Exception
     */
    public IabException(IabResult r, Exception e) {
        super(r.getMessage(), e);
        mResult = r;
    }

    public IabException(int response, String message, Exception e) {
        this(new IabResult(response, message), e);
    }

    /** Returns the IabResult (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
