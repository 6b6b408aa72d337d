/*
 * Tests the personal step of registration using RegistrationSteps' toPersonal and fillPersonal.
 * Valid details are saved on the server under the buyer ID typed on the screen, and the buyer
 * moves on to documents. A taken or unchecked ID, or a malformed email, keeps the buyer on this
 * step with currentTab still 3.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;
import org.junit.Test;

public class ProfileRegistartion_PersonalTest extends RegistrationSteps {

    @Test
    public void personalDetailsAreStoredUnderTheChosenBuyerId() throws Exception {
        // The buyer ID is the new mobile number with B in front, so it follows whatever number
        // newMobile gives.
        String mobile = newMobile(), buyerId = "B" + mobile;
        ProfileRegistartion_Personal screen = toPersonal(mobile);
        fillPersonal(screen, buyerId);
        screen.findViewById(R.id.btn_proceed).performClick();
        next(ProfileRegistration_Documents.class);
        assertEquals(buyerId, pref("userId"));
        JSONObject saved = ask("profile_personal", new JSONObject().put("mobileNo", mobile)).getJSONObject("response");
        assertEquals(buyerId, saved.getString("userId"));
        // Joining the saved fields into one line lets a single assertion check the name, state,
        // city and PIN code together.
        assertEquals("Anand Kumar, Tamil Nadu, Coimbatore, 641001", saved.getString("firstName") + " " + saved.getString("lastName")
                + ", " + saved.getString("state") + ", " + saved.getString("city") + ", " + saved.getString("pinCode"));
        // Proceeding raises currentTab to 4; in the refusal test it stays at 3.
        assertEquals(4, saved.getInt("currentTab"));
    }

    @Test
    public void aTakenOrUncheckedBuyerIdAndABadEmailAreRefused() throws Exception {
        String mobile = newMobile();
        ProfileRegistartion_Personal screen = toPersonal(mobile);
        fillPersonal(screen, "C" + mobile);
        // Replaces the filled ID with one already registered, without checking its availability
        // first.
        type(screen, R.id.input_buyer_id, "EDG1001");
        screen.findViewById(R.id.btn_proceed).performClick();
        waitForText(screen, "Please check the buyer ID availability");
        screen.findViewById(R.id.btn_check_buyer_id).performClick();
        waitForText(screen, "Buyer ID is not available");
        type(screen, R.id.input_buyer_id, "C" + mobile);
        type(screen, R.id.input_email, "anand@");
        screen.findViewById(R.id.btn_proceed).performClick();
        waitForText(screen, "Please enter a valid email ID");
        // Idling lets any pending navigation run before checking that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(3, registration(mobile).getInt("currentTab"));
    }
}
