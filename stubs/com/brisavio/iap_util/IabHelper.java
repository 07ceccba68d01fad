/*
 * STAND-IN for the in-app billing helper (the app's own copy was not in the first commit). It has
 * only the members that IapChecker and Start use. There is no billing service, no licence server
 * and no key: it always answers "not paid". Setup succeeds, and a purchase flow ends at once in a
 * failed result (user did not pay) with no Purchase. Nothing is ever unlocked.
 * Results are delivered synchronously: the listener runs inside the call, on the caller's thread.
 */
package com.brisavio.iap_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    // Response codes as the billing API numbers them: 0 = OK, 1 = user cancelled (did not pay).
    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;

    public IabHelper(Context context, String base64PublicKey) {
        // Nothing to keep: no service is bound and no signature is ever checked.
    }

    /** Setup always succeeds; the listener is called before this returns. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup erfolgreich."));
        }
    }

    /**
     * No purchase screen is opened: the listener gets a failed result and a null Purchase before
     * this returns. Never throws, as nothing runs asynchronously.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (listener != null) {
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED,
                    "Kauf nicht abgeschlossen: nicht bezahlt (" + sku + ")."), null);
        }
    }

    /** No billing activity is ever started, so no activity result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Nothing is held, so nothing to release. */
    public void disposeWhenFinished() {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** Declared because callers catch it; this stand-in never throws it. */
    public static class IabAsyncInProgressException extends Exception {
    }
}
