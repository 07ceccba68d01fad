/*
 * STAND-IN for the billing inventory (the app's own copy was not in the first commit). There is
 * no billing service, so an inventory never holds a purchase.
 */
package com.brisavio.iap_util;

public class Inventory {

    public boolean hasPurchase(String sku) {
        return false;
    }
}
