package com.torvirel.ediignowslide.eDiig_2.O.Helper;

/**
 * Hands the renewal period picked in a list row (its total amount and its years) back to the
 * renewal screen.
 */
public interface RenewalCallback {

    void renewalCallback(String totalAmount, String periodOfYear);
}
