/*
 * Tests for the splash screen's routing. On a first run without a language it shows a chooser of
 * four languages, and picking one stores the code and name before moving to OTP login. With a
 * stored session it checks the buyer with the server. A buyer with a location goes to the main
 * screen, a buyer without one goes to the location list, and a failed check logs out. A lowered
 * installed version name brings up the update alert.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.ediignow.LocationListActivity;
import com.torvirel.ediignowslide.ediignow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashScreenActivityTest extends AppTest {

    @Test
    public void firstRunChoosesALanguageAndGoesOnToLogin() {
        launch(SplashScreenActivity.class, null);
        Dialog chooser = waitForDialog();
        ListView languages = chooser.findViewById(R.id.list_languages);
        assertEquals(4, languages.getAdapter().getCount());
        // Item 1 is Tamil. Its code "tam" and its display name are stored as preferences.
        shadowOf(languages).performItemClick(1);
        assertEquals("tam", pref("choosen_language"));
        assertEquals("தமிழ்", pref("strLangName"));
        follow(OTPLoginActivity.class);
    }

    @Test
    public void storedBuyerWithALocationReachesTheMainScreen() {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        launch(SplashScreenActivity.class, null);
        follow(BaseActivity.class);
        // A successful check also stores the buyer's vehicle limit.
        assertNotNull(pref("vechicleLimit"));
    }

    @Test
    public void storedBuyerWithoutALocationChoosesOne() {
        // With a null location the buyer is sent to choose one before the main screen.
        session("EDG1001", "pass1001", "9876500001", null);
        launch(SplashScreenActivity.class, null);
        follow(LocationListActivity.class);
    }

    @Test
    public void storedBuyerWhoseAuthFailsIsLoggedOut() {
        session("EDG1001", "wrong", "9876500001", "Tamil Nadu");
        launch(SplashScreenActivity.class, null);
        follow(OTPLoginActivity.class);
        // A failed check clears the stored user id along with the session.
        assertEquals(null, pref("userId"));
    }

    @Test
    public void anOlderAppIsAskedToUpdate() {
        // The installed version name is lowered to 0.9 inside the Robolectric package manager, and
        // the splash compares it and shows the update alert.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        launch(SplashScreenActivity.class, null);
        waitUntil("the update alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null && app.getString(R.string.alert_update_version)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }
}
