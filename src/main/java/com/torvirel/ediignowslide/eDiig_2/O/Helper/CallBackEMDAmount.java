package com.torvirel.ediignowslide.eDiig_2.O.Helper;

/**
 * Hands the EMD top-up amount chosen in a list row back to the top-up screen.
 */
public interface CallBackEMDAmount {

    void setEMDAmount(String amount);
}
