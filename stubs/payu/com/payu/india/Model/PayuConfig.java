// Stand-in for the PayU SDK (billing), written from the app's calls: billing is not rebuilt,
// and every payment ends unpaid.
package com.payu.india.Model;

import java.io.Serializable;

public class PayuConfig implements Serializable {

    private int environment;

    /** 0 is the live environment, 2 the test one. */
    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
