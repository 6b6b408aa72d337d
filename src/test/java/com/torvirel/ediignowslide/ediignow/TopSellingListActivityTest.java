/*
 * Covers the top-selling list, reached from a card on the home screen or launched directly with an
 * "auctionlist" extra of quoted auction ids. regularTab launches the screen and waits for the
 * quote request's progress dialog to close. It then switches to the regular tab, so the tests only
 * wait for regular rows. One ListView, lastseen_quoteevent_lv, is used for both tabs.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TopSellingListActivityTest extends AppTest {

    @Test
    public void aTopSellingCardListsItsVehicle() {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        // The static flag is reset because other tests change it.
        HomeActivity.boolDisplay = false;
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        // button2 opens the home section that holds the top-selling cards.
        home.findViewById(R.id.button2).performClick();
        waitUntil("the top-selling section", () -> home.findViewById(R.id.my_recycler_view) != null
                && ((RecyclerView) home.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        // Idling the main looper lets the nested RecyclerViews lay out and bind their first
        // holders.
        shadowOf(Looper.getMainLooper()).idle();
        // The outer list's first holder contains an inner RecyclerView of cards; its first card is
        // tapped.
        RecyclerView cards = ((RecyclerView) home.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.recycler_view_list);
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        // The card's make and model is read before the tap so the opened list can be matched to
        // it.
        String model = ((TextView) card.findViewById(R.id.makeModel)).getText().toString();
        card.performClick();
        TopSellingListActivity screen = follow(TopSellingListActivity.class);
        ListView list = screen.findViewById(R.id.lastseen_quoteevent_lv);
        waitUntil("the vehicle", () -> rows(list).contains(model));
        // A card opens a list with exactly its own vehicle.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** The list of EDG1001's top-selling vehicles by auction id, switched to the regular tab. */
    private ListView regularTab(String auctionlist) {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        TopSellingListActivity screen = launch(TopSellingListActivity.class,
                new Intent(app, TopSellingListActivity.class).putExtra("auctionlist", auctionlist));
        ListView list = screen.findViewById(R.id.lastseen_quoteevent_lv);
        // The switch waits until the quote request ends, so its result cannot overwrite the
        // regular rows.
        waitUntil("the quote request", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        screen.findViewById(R.id.reqular_btn).performClick();
        return list;
    }

    @Test
    public void theRegularTabShowsABidVehicle() {
        ListView list = regularTab("'5003'");
        waitUntil("the regular vehicle", () -> rows(list).contains("Honda Activa 6G"));
        // The row also shows the registration number of the bid vehicle.
        assertTrue(rows(list).contains("TN03EF3456"));
    }

    @Test
    public void aPermittedRegularVehicleOffersSubmitQuote() {
        // With two permitted ids, no row asks for permission and at least one offers Submit Quote.
        ListView list = regularTab("'5003','5005'");
        waitUntil("the regular vehicles", () -> rows(list).contains("Honda Activa 6G") && rows(list).contains("Tata Ace Gold"));
        assertFalse(rows(list), rows(list).contains("Request Permission"));
        assertTrue(rows(list), rows(list).contains("Submit Quote"));
    }
}
