package com.torvirel.ediignowslide.eDiig_2.O.Helper;

/**
 * Lets a row adapter or a helper dialog ask the screen that owns the list to reload it.
 */
public interface CallBack {

    void reloadList();
}
