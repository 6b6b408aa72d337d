/*
 * Robolectric tests for the bids tab of BaseActivity (tab index 2). Its child container
 * frameLayout_mybids first shows my live events, and an inner TabLayout switches it to the watch
 * list. bids() stores a session, launches the activity and keeps it in the field base. Every other
 * helper reads that field, so each test calls bids() or watchList() first. rowsOf waits for a
 * screen to show an expected row count. Tests drive filters, quote and bid popups, the watch-list
 * star and a PDF download, then check the screen and query the stub server through ask.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.ediignow.FilterActivity;
import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


public class MyBiddsFragmentTest extends AppTest {
    /**
     * Set by bids(). It stays null until then, and shown(), rowsOf and watched all rely on it.
     */
    private BaseActivity base;

    /** BaseActivity with a stored session (EDG1001 unless given), on the bids tab, which opens on my live events. */
    private Fragment bids(String... buyer) {
        // With no arguments the session is EDG1001's. Otherwise buyer must hold four values in
        // session's order: user id, password, mobile number and state.
        if (buyer.length == 0) {
            session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        } else {
            session(buyer[0], buyer[1], buyer[2], buyer[3]);
        }
        base = launch(BaseActivity.class, null);
        base.tabLayout.getTabAt(2).select();
        // Returns once my live events shows its first page of 10 rows.
        return rowsOf(MyLiveEventsFragment.class, R.id.recyclerview_liveEvents, 10);
    }

    /** The bids tab on its "My Watchlist" tab. */
    private Fragment watchList(int rows, String... buyer) {
        bids(buyer);
        Fragment tabs = base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ((TabLayout) tabs.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        return rowsOf(MyWatchListNewFragment.class, R.id.watchlistRecyclerview, rows);
    }

    private Fragment shown() {
        return child(base, R.id.frameLayout_mybids);
    }

    private Fragment rowsOf(Class<? extends Fragment> screen, int list, int rows) {
        return rowsOf(base, R.id.frameLayout_mybids, screen, list, rows);
    }

    /** The row of the watch list whose text holds the words. */
    private View watched(String words) {
        View screen = shown().getView();
        RecyclerView rv = screen.findViewById(R.id.watchlistRecyclerview);
        // Walks the adapter positions, fetches each row and returns the first one whose text
        // contains the words. If none does it throws, so a missing vehicle fails with the words it
        // looked for.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(screen, R.id.watchlistRecyclerview, i);
            if (allText(row).contains(words)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + words);
    }

    /** Opens the filter of my live events, picks the event type (radio id, or 0) and the seller, and applies it. */
    private void filter(View live, int type, String seller) {
        live.findViewById(R.id.rel_filter_opt).performClick();
        // Waits until the filter screen has replaced the list and its seller list holds 4 sellers;
        // the loop below relies on that count.
        waitUntil("the filter", () -> shown() instanceof Filtered_SaleCalendar_LiveEvents && shown().getView() != null
                && count(shown().getView().findViewById(R.id.recyclerview_seller_list)) == 4);
        View filter = shown().getView();
        // A type of 0 leaves the event-type choice untouched.
        if (type != 0) {
            filter.findViewById(type).performClick();
        }
        for (int i = 0; i < 4; i++) {
            CheckBox box = row(filter, R.id.recyclerview_seller_list, i).findViewById(R.id.chk_event_name);
            if (box.getText().toString().equals(seller)) {
                // The box is marked pressed, as a real touch would leave it, before the click
                // toggles it.
                box.setPressed(true);
                box.performClick();
            }
        }
        filter.findViewById(R.id.relApplyFilter).performClick();
    }

    @Test
    public void listsMyLiveEventsPageByPageAndFiltersThem() {
        View live = bids().getView();
        // Reaching row 9, the last of the first page of 10, lets the list grow to 12 rows.
        row(live, R.id.recyclerview_liveEvents, 9);
        rowsOf(MyLiveEventsFragment.class, R.id.recyclerview_liveEvents, 12);
        filter(live, 0, "Beta Motor Credit");
        // Filtering on Beta Motor Credit leaves three events and shows a single chip with that
        // seller's name.
        View list = rowsOf(MyLiveEventsFragment.class, R.id.recyclerview_liveEvents, 3).getView();
        assertEquals("Beta Motor Credit\n", texts(list, R.id.recyclerview_filter));
        String rows = texts(list, R.id.recyclerview_liveEvents);
        assertTrue(rows, rows.contains("Coimbatore") && rows.contains("Bengaluru") && rows.contains("Nagpur"));
    }

    @Test
    public void bidsFromTheWatchListFiltersItAndUnstarsAVehicle() throws Exception {
        // Adds auction 5008 on the server first, which gives EDG1001 a three-row watch list.
        ask("servlet/addwatchlist", "{\"buyerId\":\"EDG1001\",\"auctionId\":\"5008\"}");
        watchList(3);
        View row = watched("Bajaj RE Compact");
        row.findViewById(R.id.regular_list_submitquote_tv).performClick();
        waitUntil("the bid popup", () -> ShadowAlertDialog.getLatestAlertDialog() != null && !loading());
        android.app.AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // The inspected box is ticked before submitting, and the prefilled amount is read so it
        // can be checked in the answer and on the server.
        popup.findViewById(R.id.regularq_inspected_cb).performClick();
        String amount = ((EditText) popup.findViewById(R.id.regularq_submitamout_et)).getText().toString();
        popup.findViewById(R.id.regularq_submit_bt).performClick();
        waitUntil("the answer", () -> !loading() && ShadowDialog.getLatestDialog() != popup);
        assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your bid of Rs " + amount));
        rowsOf(MyWatchListNewFragment.class, R.id.watchlistRecyclerview, 3);
        // The server's watch-list data now carries the bid as the current end price.
        assertTrue(ask("myWatchListData", "{\"buyerId\":\"EDG1001\"}").getJSONArray("data").toString()
                .contains("\"endCurrentPrice\":\"" + amount + "\""));

        shown().getView().findViewById(R.id.search_filtericon_tv).performClick();
        FilterActivity filter = follow(FilterActivity.class);
        filter.findViewById(R.id.filter_insp_unavailable_cb).performClick();
        filter.findViewById(R.id.filter_apply).performClick();
        // The filter's result is not passed back to base automatically, so it is handed over here
        // with request code 2.
        shadowOf(base).receiveResult(new Intent(base, FilterActivity.class), 2, shadowOf(filter).getResultIntent());
        // Filtering on "inspection unavailable" drops the watch list to two rows.
        rowsOf(MyWatchListNewFragment.class, R.id.watchlistRecyclerview, 2);

        // Records how many dialogs have been shown, so the dialog opened by the star tap sits at
        // that index. It is still showing right after the tap, while the server call is running.
        int shown = ShadowDialog.getShownDialogs().size();
        watched("Bajaj RE Compact").findViewById(R.id.regstar_shortlist_iv).performClick();
        assertTrue("the tap returns before the answer", ShadowDialog.getShownDialogs().get(shown).isShowing());
        rowsOf(MyWatchListNewFragment.class, R.id.watchlistRecyclerview, 1);
        assertTrue(texts(shown().getView(), R.id.watchlistRecyclerview).contains("TVS Apache RTR 160"));
        // After the unstar, auction 5008 is gone from the server's watch list and only the TVS row
        // remains.
        assertFalse(ask("myWatchListData", "{\"buyerId\":\"EDG1001\"}").getJSONArray("data").toString().contains("\"5008\""));
    }

    @Test
    public void anEmptyFilterResultShowsTheMessageAndDroppingTheChipsBringsBackTheList() {
        View live = bids().getView();
        // Salvage events from Alpha Finance match nothing, so the "No data found" text replaces
        // the swipe container and both chips stay visible.
        filter(live, R.id.rb_salvage_events, "Alpha Finance");
        waitUntil("the empty message", () -> shown() instanceof MyLiveEventsFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.txt_nodata_found).getVisibility() == View.VISIBLE && !loading());
        View list = shown().getView();
        assertEquals("No data found", ((TextView) list.findViewById(R.id.txt_nodata_found)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.swipe_container).getVisibility());
        assertEquals("Salvage Events\nAlpha Finance\n", texts(list, R.id.recyclerview_filter));
        // Closing chip 1 (the seller) leaves only the salvage filter, which gives one row in
        // Mysuru. Closing the remaining chip restores the first page of 10 and hides the filter
        // bar.
        row(list, R.id.recyclerview_filter, 1).findViewById(R.id.imgCloseFilter).performClick();
        rowsOf(MyLiveEventsFragment.class, R.id.recyclerview_liveEvents, 1);
        assertTrue(texts(list, R.id.recyclerview_liveEvents).contains("Mysuru"));
        row(list, R.id.recyclerview_filter, 0).findViewById(R.id.imgCloseFilter).performClick();
        rowsOf(MyLiveEventsFragment.class, R.id.recyclerview_liveEvents, 10);
        assertEquals(View.GONE, list.findViewById(R.id.lin_applied_filters).getVisibility());
    }

    @Test
    public void quoteChecksInTheWatchListRefuseZeroAndOfferTheMaximumAboveIt() throws Exception {
        watchList(2);
        JSONObject swift = ask("myWatchListData", "{\"buyerId\":\"EDG1001\"}").getJSONArray("data").getJSONObject(0);
        // Row 0 of the server's data is auction 5001, whose endCurrentPrice sets the cap checked
        // below.
        assertEquals("5001", swift.getString("auctionListId"));
        watched("Maruti Swift VXI").findViewById(R.id.regular_list_submitquote_tv).performClick();
        waitUntil("the quote popup", () -> ShadowAlertDialog.getLatestAlertDialog() != null && !loading());
        android.app.AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        EditText amount = popup.findViewById(R.id.quote_enteramt_et);
        amount.setText("0");
        // An amount of zero is refused with the "enter a valid amount" hint in the latest dialog.
        popup.findViewById(R.id.quote_submit_bt).performClick();
        assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.hint_enter_valid_amount)));
        amount.setText("9000000");
        popup.findViewById(R.id.quote_submit_bt).performClick();
        // An amount above the cap is not sent. The confirmation offers twice the current end price
        // instead, so a price of 100000 would read "Submit 200000".
        int max = 2 * swift.getInt("endCurrentPrice");
        assertEquals("Submit " + max, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_YES)).getText().toString());
    }

    @Test
    public void anEmptyWatchListSaysSo() {
        // EDG1002 watches nothing, so the list waits for 0 rows and shows the empty text with a
        // vehicle count of 0.
        View empty = watchList(0, "EDG1002", "pass1002", "9876500002", "Karnataka").getView();
        TextView none = empty.findViewById(R.id.norecorde_search_tv);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No records found", none.getText().toString());
        assertEquals("Vehicle Count : 0", ((TextView) empty.findViewById(R.id.tv_vehicle_count)).getText().toString());
    }

    @Test
    public void downloadsAWatchedVehiclesRegistrationPdf() throws Exception {
        watchList(2);
        watched("TVS Apache RTR 160").findViewById(R.id.download_file).performClick();
        // The row's button opens a dialog whose own download_file button starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.download_file).performClick();
        // The report is saved under Downloads in "Vehicle Registration Report", named after the
        // model and the auction id.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Vehicle Registration Report/TVS Apache RTR 160_5004.pdf");
        waitUntil("the PDF", () -> pdf.length() > 0 && !loading());
        // The file must begin with the "%PDF" signature.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
    }
}
