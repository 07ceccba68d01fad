/*
 * STAND-IN for a billing purchase (the app's own copy was not in the first commit). No purchase
 * is ever made: the stand-in IabHelper hands listeners null, and nothing can create one.
 */
package com.brisavio.iap_util;

public class Purchase {

    private Purchase() {
    }

    /** Unreachable: there is never a Purchase instance. */
    public String getSku() {
        return null;
    }
}
