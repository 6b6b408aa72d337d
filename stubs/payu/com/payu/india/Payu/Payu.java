// Stand-in for the PayU SDK (billing), written from the app's calls: billing is not rebuilt,
// and every payment ends unpaid.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {

    private Payu() {
    }

    /** Nothing to set up: no payment is ever made here. */
    public static void setInstance(Context context) {
    }
}
