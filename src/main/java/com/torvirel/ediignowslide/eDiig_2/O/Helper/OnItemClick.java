package com.torvirel.ediignowslide.eDiig_2.O.Helper;

/**
 * Hands the comma-joined ids picked in a filter list back to the screen that opened it.
 */
public interface OnItemClick {

    void onClick(String selectedValue);
}
