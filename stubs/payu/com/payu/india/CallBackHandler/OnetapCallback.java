// Stand-in for the PayU SDK (billing), written from the app's calls: billing is not rebuilt,
// and every payment ends unpaid.
package com.payu.india.CallBackHandler;

import com.payu.india.Interfaces.OneClickPaymentListener;

public class OnetapCallback {

    private OnetapCallback() {
    }

    /** No one-click payment is ever made here, so the listener is never called. */
    public static void setOneTapCallback(OneClickPaymentListener listener) {
    }
}
