/*
 * Checks the bidded-vehicles screen as it opens with no intent extras. Before launch, the static
 * boolFlag picks the quote tab or the regular tab. open() returns only once no ProgressDialog is
 * showing. Tests cover a buyer with quote and regular bids, a buyer with none in either tab, and
 * the vehicle-limit dialog reading stored preferences.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.ListView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BiddedVehiclesActivityUpdatedTest extends AppTest {

    /** The screen as the outbid notification opens it: no extras, the tab chosen by the notification's title. */
    private BiddedVehiclesActivityUpdated open(String buyer, boolean quote) {
        session(buyer, "pass", "9876500001", "Tamil Nadu");
        // A static field, so it must be set before launch, and its value stays for any later
        // launch in the same test.
        BiddedVehiclesActivityUpdated.boolFlag = quote;
        BiddedVehiclesActivityUpdated screen = launch(BiddedVehiclesActivityUpdated.class, null);
        waitUntil("the list", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return screen;
    }

    private static String rows(BiddedVehiclesActivityUpdated screen) {
        ListView list = screen.findViewById(R.id.quoteevent_bidded_rulist_lv);
        // A list the screen never gave an adapter reads as empty text, which the no-bids test
        // expects.
        if (list.getAdapter() == null) {
            return "";
        }
        // Robolectric builds the ListView's children from its adapter, so allText can read rows
        // without a layout pass.
        shadowOf(list).populateItems();
        return allText(list);
    }

    @Test
    public void listsTheQuotedAndTheBidVehicles() {
        BiddedVehiclesActivityUpdated screen = open("EDG1001", true);
        assertTrue(rows(screen), rows(screen).contains("Maruti Swift VXI") && rows(screen).contains("Submit Quote"));
        screen.findViewById(R.id.bidded_reqular_btn).performClick();
        waitUntil("the regular bids", () -> rows(screen).contains("Honda Activa 6G"));
        assertTrue(rows(screen).contains("Tata Ace Gold"));
        // Switching to regular bids stores REGULAREVENT as SESSIONNAME.
        assertEquals("REGULAREVENT", pref("SESSIONNAME"));
    }

    @Test
    public void aBuyerWithoutBidsIsToldSo() {
        // EDG1004 has no bids. The regular tab's dialog says No record Found, and the quote tab
        // shows the string-resource message with no rows.
        open("EDG1004", false);
        assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No record Found"));
        BiddedVehiclesActivityUpdated quote = open("EDG1004", true);
        assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.alert_norwecords_check_reguler)));
        assertEquals("", rows(quote));
    }

    @Test
    public void theAvailableLimitShowsTheStoredLimits() {
        BiddedVehiclesActivityUpdated screen = open("EDG1001", true);
        // The limits are written after launch and still appear, so the dialog takes its values
        // from the preferences when the menu entry is tapped.
        pref("vechicleLimit", "4");
        pref("limitPrice", "500000");
        screen.findViewById(R.id.bidded_searchql_menu_tv).performClick();
        screen.findViewById(R.id.vehlimit_settings_ll).performClick();
        String text = allText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(text, text.contains("Available Vehicle Limit :4") && text.contains("500000"));
    }
}
