/*
 * Checks the older home screen's live-events tab. liveEvents() stores a session, launches the
 * splash screen and follows it to HomeActivity. It then taps button2 and waits for the top-selling
 * section and for loading to finish. The tests narrow the community list by vehicle category and
 * then by seller, check the message for an empty category, and follow a community or a top-selling
 * card to the screen it starts, comparing intent extras.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityTest extends AppTest {

    /** From the older splash to the home screen's live-events tab, once its lists have loaded. */
    private HomeActivity liveEvents() {
        // Static, so it is set before any launch and keeps its value across the test.
        HomeActivity.boolDisplay = false;
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        launch(SplashActivity.class, null);
        HomeActivity home = follow(HomeActivity.class);
        home.findViewById(R.id.button2).performClick();
        // The section's RecyclerView can exist before its adapter is set, so both must be present
        // before the lists are read.
        waitUntil("the top-selling section", () -> home.findViewById(R.id.my_recycler_view) != null
                && ((RecyclerView) home.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        waitForLoading();
        return home;
    }

    private static List<String> communities(HomeActivity home) {
        ListView list = home.findViewById(R.id.livelist_liveevents_lv);
        List<String> names = new ArrayList<>();
        // Builds a fresh row view for each adapter position, so names come from every item, not
        // only from children laid out. A list without an adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.community_liveeventslistitem_tv)).getText().toString());
        }
        return names;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void liveEventsAreListedFilteredAndOpened() {
        HomeActivity home = liveEvents();
        assertEquals("Tamil Nadu, Live Events", text(home, R.id.menu_header_welcome));
        // Seven communities show unfiltered. Ticking the four-wheeler box leaves three.
        assertEquals(7, communities(home).size());

        home.findViewById(R.id.liveevents_vehicles_tv).performClick();
        home.findViewById(R.id.live_vehicle_4w_cb).performClick();
        home.findViewById(R.id.filter_veh_apply_bt).performClick();
        waitUntil("four-wheeler events", () -> communities(home).size() == 3);
        assertEquals("1 Categories", text(home, R.id.selectedcate_le_tv));

        waitForLoading();
        home.findViewById(R.id.liveevents_seller_tv).performClick();
        ListView sellers = home.findViewById(R.id.listview_seller);
        waitUntil("the sellers", () -> sellers.getAdapter() != null && sellers.getAdapter().getCount() == 4);
        // populateItems creates child 0 so that its check box exists to be ticked.
        shadowOf(sellers).populateItems();
        ((CheckBox) sellers.getChildAt(0).findViewById(R.id.checkBox1)).performClick();
        waitForLoading();
        home.findViewById(R.id.seller_veh_apply_bt).performClick();
        waitUntil("the seller's events", () -> communities(home).size() == 2);
        assertEquals("1 Sellers", text(home, R.id.selectedseller_le_tv));
        // Both remaining communities belong to the first seller ticked, and their names start with
        // Alpha Finance 4W.
        assertTrue(communities(home).toString(), communities(home).stream().allMatch(n -> n.startsWith("Alpha Finance 4W")));

        shadowOf((ListView) home.findViewById(R.id.livelist_liveevents_lv)).performItemClick(0);
        Intent open = nextStarted();
        assertEquals(LiveVehicleList.class.getName(), open.getComponent().getClassName());
        assertEquals("0", open.getStringExtra("eventType"));
        // Either of the two remaining communities may sit at position 0, so both community numbers
        // are accepted.
        assertTrue(open.getIntExtra("communityNo", 0) == 101 || open.getIntExtra("communityNo", 0) == 113);
    }

    @Test
    public void aFilterWithoutEventsSaysSo() {
        HomeActivity home = liveEvents();
        home.findViewById(R.id.liveevents_vehicles_tv).performClick();
        // The CE category has no live events. A dialog says so, the list is hidden and the
        // no-events text is shown.
        home.findViewById(R.id.live_vehicle_ce_cb).performClick();
        home.findViewById(R.id.filter_veh_apply_bt).performClick();
        waitUntil("the no-events text", () -> home.findViewById(R.id.noliveevents_liveevents_tv).getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && allText(d.getWindow().getDecorView()).contains("There are no live events now in this Category")));
        assertEquals(View.GONE, home.findViewById(R.id.livelist_liveevents_lv).getVisibility());
    }

    @Test
    public void theTopSellingSectionOpensItsList() {
        HomeActivity home = liveEvents();
        RecyclerView sections = home.findViewById(R.id.my_recycler_view);
        // Idling the main looper lets the RecyclerViews lay out their holders. Without it,
        // findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idle();
        View section = sections.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.live_events_easywins), ((TextView) section.findViewById(R.id.itemTitle)).getText().toString());
        RecyclerView cards = section.findViewById(R.id.recycler_view_list);
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        String id = ((TextView) card.findViewById(R.id.auctionlistid)).getText().toString();
        card.performClick();
        TopSellingListActivity list = follow(TopSellingListActivity.class);
        // The card's id reaches the next screen wrapped in single quotes in the auctionlist extra.
        assertEquals("'" + id + "'", list.getIntent().getStringExtra("auctionlist"));
    }
}
