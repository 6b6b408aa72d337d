/*
 * Checks that three endpoint constants in URLs equal the server base from the EDIIG_SERVER
 * environment variable followed by each one's fixed path.
 */
package com.torvirel.ediignowslide.Helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class URLsTest {

    @Test
    public void everyBaseComesFromTheServerSettingThroughTheNativeLibrary() {
        // If the variable is unset this is null, and concatenation makes the first expected value
        // "nullgetOtp".
        String base = System.getenv("EDIIG_SERVER");
        assertEquals(base + "getOtp", URLs.OTP_GETTING_API);
        assertEquals(base + "servlet/userLogin", URLs.LOGIN_URL);
        assertEquals(base + "servlet/BuyerPaymentDetails", URLs.BuyerPayment);
    }
}
