// Stand-in for the PayU SDK (billing), written from the app's calls: billing is not rebuilt,
// and every payment ends unpaid.
package com.payu.india.Interfaces;

import java.util.HashMap;

/** What the app supplies for stored-card ("one click") payments. */
public interface OneClickPaymentListener {

    HashMap<String, String> getAllOneClickHash(String userCredentials);

    void getOneClickHash(String cardToken, String merchantKey, String userCredentials);

    void saveOneClickHash(String cardToken, String oneClickHash);

    void deleteOneClickHash(String cardToken, String userCredentials);
}
