/*
 * Drives BaseActivity for a logged-in buyer. It covers moving across its five tabs, going back
 * home and then out to the launcher, a tab picked while another is still loading, and a payment
 * result passed in the launching intent. Each test starts through start, which sets up the session
 * and launches the activity with AppTest's helpers. Tests then wait with waitUntil for each
 * fragment or dialog before asserting on it. shown reads whichever fragment currently fills the
 * frameLayout container.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.HomeScreenFragmentRewamp;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.MoreOptionFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.MyBiddsFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.PayOnlineFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.SaleCalendarFragment;
import com.torvirel.ediignowslide.ediignow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BaseActivityTest extends AppTest {

    /**
     * Creates EDG1001's session before launching, so the activity opens already logged in; the
     * "Welcome EDG1001" title check depends on it.
     */
    private BaseActivity start(Intent intent) {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        return launch(BaseActivity.class, intent);
    }

    /**
     * Returns null if no fragment has been added to the container yet.
     */
    private static Fragment shown(BaseActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void tabsSwitchAndBackLeadsHomeThenOut() {
        BaseActivity a = start(new Intent());
        assertEquals("Welcome EDG1001", ((TextView) a.findViewById(R.id.txt_title_name)).getText().toString());
        Class<?>[] screens = {HomeScreenFragmentRewamp.class, SaleCalendarFragment.class, MyBiddsFragment.class,
                PayOnlineFragment.class, MoreOptionFragment.class};
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        // Starts at 1, skipping the home tab at index 0. Before each click it waits for
        // fragmentState to read onViewCreated, so no click lands while the previous tab's fragment
        // is still being set up.
        for (int i = 1; i < 5; i++) {
            // Copies i into an effectively final local so the lambdas can capture it.
            int tab = i;
            waitUntil("the gate to open", () -> "onViewCreated".equals(a.fragmentState));
            tabs.getTabAt(tab).view.performClick();
            waitUntil("tab " + tab, () -> screens[tab].isInstance(shown(a)));
        }
        // The first back press from a non-home tab returns to home and reselects tab 0; the
        // second, made from home, asks to exit.
        a.onBackPressed();
        waitUntil("home again", () -> shown(a) instanceof HomeScreenFragmentRewamp);
        assertEquals(0, tabs.getSelectedTabPosition());
        a.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.alert_exit), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the exit dialog starts an ACTION_MAIN intent with CATEGORY_HOME, which sends
        // the user to the device home screen.
        Intent launcher = nextStarted();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aTabPickedWhileTheLastOneLoadsIsShownOnceItHasLoaded() {
        BaseActivity a = start(new Intent());
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        waitUntil("the gate to open", () -> "onViewCreated".equals(a.fragmentState));
        // Tabs 1 and 2 are clicked back to back without waiting, and the later pick must be the
        // one shown once loading finishes, with tab 2 still selected.
        tabs.getTabAt(1).view.performClick();
        tabs.getTabAt(2).view.performClick();
        waitUntil("my bids", () -> shown(a) instanceof MyBiddsFragment);
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void aPaymentResultIsShownOnArrival() {
        // The payment extra is a JSON string; its status, amount and txnid become the popup text
        // "Payment successful, Paid amount 5900.0, TxnID : TXN77".
        Intent paid = new Intent().putExtra("payment", "{\"status\":\"success\",\"amount\":\"5900.0\",\"txnid\":\"TXN77\"}");
        start(paid);
        // Searches every shown dialog instead of only the latest, so the check holds even if the
        // popup is not the most recent dialog.
        waitUntil("the payment popup", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tvText) != null
                && "Payment successful, Paid amount 5900.0, TxnID : TXN77".equals(((TextView) d.findViewById(R.id.tvText)).getText().toString())));
    }
}
