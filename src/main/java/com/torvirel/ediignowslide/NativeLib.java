/*
 * Exposes three URL strings supplied by the native library loaded when the class initialises.
 */
package com.torvirel.ediignowslide;

public class NativeLib {

    static {
        System.loadLibrary("native-lib");
    }

    public static native String serverAddressURL();

    public static native String ediigVersionURL();

    public static native String paymentURL();

}
