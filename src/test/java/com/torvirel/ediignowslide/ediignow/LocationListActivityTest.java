/*
 * Signs in a buyer who has no stored location by OTP, then checks the location list: all four
 * entries load, typing "Kar" filters them to one, and tapping that row stores "Karnataka" as the
 * location and continues to the main screen.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.LoginSteps;

import org.junit.Test;

import stubserver.StubServer;

public class LocationListActivityTest extends LoginSteps {

    @Test
    public void aBuyerWithoutALocationChoosesOneAndReachesTheMainScreen() {
        typeOtp(requestOtp("9876500001"), StubServer.lastOtp("9876500001"));
        LocationListActivity locations = follow(LocationListActivity.class);
        ListView list = locations.findViewById(R.id.list_view);
        // The adapter is checked before its count because the list may have none yet; four is the
        // unfiltered list.
        waitUntil("the locations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        ((EditText) locations.findViewById(R.id.inputSearch_locationsearch_et)).setText("Kar");
        waitUntil("the search", () -> list.getAdapter().getCount() == 1);
        // Position 0 is the only row left after the filter.
        shadowOf(list).performItemClick(0);
        assertEquals("Karnataka", pref("location"));
        follow(BaseActivity.class);
    }
}
