/*
 * Tests for the vehicle category step of a new registration. Tapping a card toggles it, and
 * proceeding saves the picked categories and moves the stored stage from 2 to 3. The tests read
 * the server's record of the number to check both. Proceeding with nothing picked is refused, no
 * screen opens, and the stage stays at 2.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;
import org.junit.Test;

public class VehicleCategoryActvityTest extends RegistrationSteps {

    @Test
    public void aNewNumberPicksCategoriesAndGoesOnToPersonalDetails() throws Exception {
        String mobile = newMobile();
        VehicleCategoryActvity screen = loginTo(mobile, VehicleCategoryActvity.class);
        // Cards 1, 4 and 7 are saved as "2w,cv,sv", in card order and joined by commas.
        screen.findViewById(R.id.card_view1).performClick();
        screen.findViewById(R.id.card_view4).performClick();
        screen.findViewById(R.id.card_view7).performClick();
        screen.findViewById(R.id.btn_proceed).performClick();
        next(ProfileRegistartion_Personal.class);
        JSONObject saved = registration(mobile);
        assertEquals("2w,cv,sv", saved.getString("interestedCategories"));
        assertEquals(3, saved.getInt("currentTab"));
    }

    @Test
    public void aCardTappedTwiceIsUnpickedAndNothingPickedIsRefused() throws Exception {
        String mobile = newMobile();
        VehicleCategoryActvity screen = loginTo(mobile, VehicleCategoryActvity.class);
        screen.findViewById(R.id.card_view3).performClick();
        // A second tap on the same card unpicks it, so nothing is picked when proceed is pressed.
        screen.findViewById(R.id.card_view3).performClick();
        screen.findViewById(R.id.btn_proceed).performClick();
        waitForText(screen, screen.getString(R.string.error_select_category));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Stage 2 is the category step, and the refused proceed leaves it there.
        assertEquals(2, registration(mobile).getInt("currentTab"));
    }
}
