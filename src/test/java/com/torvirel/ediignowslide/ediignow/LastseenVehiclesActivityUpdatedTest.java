/*
 * Checks the last-seen vehicles screen. openVehicle() opens a community's vehicle list and taps a
 * row's quote or bid button, and the vehicle opened that way then appears on the last-seen screen
 * in its tab. Each test stores a session first, because both the list and the screen need a buyer.
 * Further tests check that applying a filter with nothing ticked keeps the list, and that a
 * SESSIONNAME of NA with nothing opened shows the no-vehicles dialog.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LastseenVehiclesActivityUpdatedTest extends AppTest {

    /** Opens the row's vehicle (its quote or bid popup) in a community's list, as a buyer does. */
    private void openVehicle(int communityNo, String eventType, int row, int button) {
        Intent intent = new Intent(app, LiveVehicleList.class).putExtra("communityNo", communityNo).putExtra("eventType", eventType);
        // vechRegModelAgreeNo is passed as the text "null", not as a missing extra.
        LiveVehicleList screen = launch(LiveVehicleList.class, intent.putExtra("vechRegModelAgreeNo", "null"));
        ListView list = screen.findViewById(R.id.quoteevent_rulist_lv);
        // The adapter must hold more than row items, so that getChildAt(row) exists after
        // populateItems.
        waitUntil("the vehicles", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        shadowOf(list).populateItems();
        list.getChildAt(row).findViewById(button).performClick();
        waitForLoading();
    }

    @Test
    public void listsTheVehiclesLastOpened() {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        // One regular vehicle in community 102 and one quote vehicle in 101 are opened, so each
        // tab of the screen shows exactly one row.
        openVehicle(102, "1", 0, R.id.regular_list_submitquote_tv);
        openVehicle(101, "0", 1, R.id.searchqe_quotelist_tv);
        LastseenVehiclesActivityUpdated screen = launch(LastseenVehiclesActivityUpdated.class, null);
        ListView list = screen.findViewById(R.id.quoteevent_lastseen_rulist_lv);
        waitForLoading();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list), rows(list).contains("Hyundai i20 Asta"));
        screen.findViewById(R.id.lastseen_reqular_btn).performClick();
        waitUntil("the regular vehicle", () -> rows(list).contains("Honda Activa 6G"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aFilterWithNothingTickedKeepsTheLastSeenList() {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        openVehicle(101, "0", 1, R.id.searchqe_quotelist_tv);
        LastseenVehiclesActivityUpdated screen = launch(LastseenVehiclesActivityUpdated.class, null);
        ListView list = screen.findViewById(R.id.quoteevent_lastseen_rulist_lv);
        waitForLoading();
        screen.findViewById(R.id.lastseen_search_filtericon_tv).performClick();
        FilterActivity filter = follow(FilterActivity.class);
        filter.findViewById(R.id.filter_apply).performClick();
        // The filter's result is delivered by hand with request code 2, because Robolectric does
        // not pass a finished activity's result back to its caller.
        shadowOf(screen).receiveResult(new Intent(screen, FilterActivity.class), 2, shadowOf(filter).getResultIntent());
        waitForLoading();
        assertEquals(rows(list), 1, list.getAdapter().getCount());
        assertTrue(rows(list), rows(list).contains("Hyundai i20 Asta"));
    }

    @Test
    public void nothingSeenYetSaysSo() {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        // With SESSIONNAME set to NA and no vehicle opened, the screen shows the empty dialog and
        // no rows.
        pref("SESSIONNAME", "NA");
        LastseenVehiclesActivityUpdated screen = launch(LastseenVehiclesActivityUpdated.class, null);
        waitForLoading();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> allText(d.getWindow().getDecorView()).contains("No Last Seen Vehicles")));
        assertEquals("", rows(screen.findViewById(R.id.quoteevent_lastseen_rulist_lv)));
    }
}
