/*
 * Runs the newer search screen with a registration number and walks its tabs: events first, then
 * regular vehicles, then quote vehicles inside the regular tab's fragment. The screen shows one
 * fragment at a time in frameLayout_salcal, and txt_count reports the current result count. Each
 * step therefore waits on the fragment type, the count text and the loading state together. The
 * screen field is shared by the helpers and set by search.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.EventsFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.VehicleBiddingScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchActivityUpdatedTest extends AppTest {
    /**
     * Set by search, and read by shown and count, so those helpers work only after search has run.
     */
    private SearchActivityUpdated screen;

    /** The search as the home screen starts it: all sellers, auctions ending any time, the typed text. */
    private SearchActivityUpdated search(String text) {
        // Each search logs the buyer in first, since the request is made for the stored user.
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        Intent intent = new Intent(app, SearchActivityUpdated.class);
        intent.putExtra("auctionEndHour", "0");
        intent.putExtra("allsellers", "allsellers");
        intent.putExtra("vechRegModelAgreeNo", text);
        return screen = launch(SearchActivityUpdated.class, intent);
    }

    private Fragment shown() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout_salcal);
    }

    private String count() {
        return ((TextView) screen.findViewById(R.id.txt_count)).getText().toString();
    }

    @Test
    public void findsAVehicleByItsRegistrationNumber() {
        search("TN01AB1234");
        // All three conditions are needed: the fragment can swap in before its count is set or its
        // loading finishes.
        waitUntil("the events", () -> shown() instanceof EventsFragment && count().equals("(Showing 1 Events)") && !loading());
        RecyclerView events = shown().getView().findViewById(R.id.recyclerview_liveEvents);
        // The RecyclerView binds holders only after layout, so position 0 can be null for a while
        // after the count appears.
        waitUntil("the event row", () -> events.findViewHolderForAdapterPosition(0) != null);
        assertTrue(allText(events.findViewHolderForAdapterPosition(0).itemView).contains("Alpha Finance"));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitUntil("the regular vehicles", () -> shown() instanceof VehicleBiddingScreen && !loading());
        // This registration has no regular vehicle, which the screen reports in a dialog rather
        // than in the list.
        assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No record Found"));
        // nquote_btn in the regular fragment switches it to quote vehicles; the count text then
        // reads in vehicles, not events.
        shown().getView().findViewById(R.id.nquote_btn).performClick();
        waitUntil("the quote vehicles", () -> !loading() && count().equals("(Showing 1 vehicles)"));
        ListView vehicles = shown().getView().findViewById(R.id.quoteevent_rulist_lv);
        // populateItems builds the row views so getChildAt(0) can be read.
        shadowOf(vehicles).populateItems();
        assertEquals(1, vehicles.getAdapter().getCount());
        assertTrue(allText(vehicles.getChildAt(0)).contains("Maruti Swift VXI"));
    }
}
