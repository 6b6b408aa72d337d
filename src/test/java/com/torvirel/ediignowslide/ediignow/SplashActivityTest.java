/*
 * Checks where the splash screen sends each kind of stored user. A valid stored login reaches the
 * home screen, a blank location goes to the location picker, and a wrong password returns to login
 * with the stored credentials removed. With no stored user it goes to login, and an installed
 * version name of 0.9 brings the update alert. Later launches within a test reuse the same
 * preferences, overwritten by session.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashActivityTest extends AppTest {

    @Test
    public void aStoredBuyerReachesTheOlderHome() {
        HomeActivity.boolDisplay = false; // as in a new process
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        launch(SplashActivity.class, null);
        HomeActivity home = follow(HomeActivity.class);
        assertEquals(app.getString(R.string.welcome) + " EDG1001", ((TextView) home.findViewById(R.id.menu_header_welcome)).getText().toString());
        // Reaching home also stores a numeric vehicle limit.
        assertTrue(pref("vechicleLimit").matches("\\d+"));
    }

    @Test
    public void aBuyerWithoutALocationPicksOneAndARefusedOneLogsInAgain() {
        // A location of a single space is treated as missing, which sends the buyer to pick one.
        session("EDG1001", "pass1001", "9876500001", " ");
        launch(SplashActivity.class, null);
        follow(LocationListActivity.class);

        // The same test then overwrites the session with a wrong password and launches the splash
        // screen again.
        session("EDG1001", "wrong", "9876500001", "Tamil Nadu");
        launch(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Both the userId and the password are removed, so the next start also goes to login.
        assertNull(pref("userId"));
        assertNull(pref("password"));
    }

    @Test
    public void nobodyStoredGoesToLoginAndAnOlderAppMustUpdate() {
        launch(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        // Lowering this app's own version name in the package manager is what triggers the update
        // alert on the next launch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        launch(SplashActivity.class, null);
        waitUntil("the update alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null && app.getString(R.string.alert_update_version)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }
}
