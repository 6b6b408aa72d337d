/*
 * Tests for the sale calendar, its filter screen and the sale list it links to, against the stub
 * server's sales. openFilter waits for the ten unfiltered sales and for loading to finish, then
 * opens the filter. pick ticks one entry in a picker dialog and submits it. A filter only takes
 * effect when its result is handed back to the calendar with receiveResult, because the screens
 * are not chained by the framework. The tests check the filtered counts, a filtered sale's vehicle
 * list, the reset and close actions, empty-choice refusals and a sale with no vehicles.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.ediignow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SaleCalendarActivityTest extends AppTest {

    /**
     * This is true only while the newest dialog is a ProgressDialog still showing, so a finished
     * load or a newer dialog of another kind counts as not loading.
     */
    private static boolean latestLoading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    private static View row(RecyclerView rv, int position) {
        // A row exists only once the RecyclerView has bound that position, so this waits for
        // layout before returning its item view.
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a picker of the filter screen, ticks the item at the position and submits. */
    private static void pick(FilterSaleCalActivity filter, int field, int position) {
        filter.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView items = d.findViewById(R.id.listview_seller);
        // The list must have more children than the position before the row at that position can
        // be ticked.
        waitUntil("the items", () -> items.getChildCount() > position);
        items.getChildAt(position).findViewById(R.id.checkBox1).performClick();
        d.findViewById(R.id.btn_submit_alert).performClick();
    }

    private FilterSaleCalActivity openFilter(SaleCalendarActivity cal) {
        RecyclerView rv = cal.findViewById(R.id.recycler_view_salcal);
        // The calendar holds ten sales with no filter. It is ready only when the adapter has all
        // ten and no loading dialog is still open.
        waitUntil("the sales", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10 && !latestLoading());
        cal.findViewById(R.id.img_filter_saleCal).performClick();
        FilterSaleCalActivity filter = follow(FilterSaleCalActivity.class);
        waitUntil("the filter choices", () -> !latestLoading());
        return filter;
    }

    @Test
    public void listsFiltersAndOpensASaleList() {
        SaleCalendarActivity cal = launch(SaleCalendarActivity.class, new Intent(app, SaleCalendarActivity.class));
        FilterSaleCalActivity filter = openFilter(cal);
        RecyclerView rv = cal.findViewById(R.id.recycler_view_salcal);
        String first = allText(row(rv, 0));
        assertTrue(first, first.contains("Offline Auction - Four Wheeler") && first.contains("Location : Chennai") && first.contains("Alpha Finance"));
        pick(filter, R.id.spinner_category, 3);
        // Opening the category picker again and submitting without a new tick is accepted without
        // a toast. The earlier pick therefore stays selected, and the field reads "Commercial
        // Vehicle".
        filter.findViewById(R.id.spinner_category).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        waitUntil("the categories", () -> ((ListView) again.findViewById(R.id.listview_seller)).getChildCount() > 0);
        again.findViewById(R.id.btn_submit_alert).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        pick(filter, R.id.spinner_location, 0);
        assertEquals("Commercial Vehicle", ((TextView) filter.findViewById(R.id.spinner_category)).getText().toString());
        filter.findViewById(R.id.btnApplyFilter).performClick();
        waitUntil("the filter to return", filter::isFinishing);
        // The finished filter's result code and intent are passed to the calendar as if it had
        // been started for a result.
        shadowOf(cal).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Category 3 combined with location 0 leaves a single sale.
        waitUntil("the filtered sales", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(allText(row(rv, 0)).contains("Online Auction - Commercial Vehicle"));
        row(rv, 0).findViewById(R.id.btn_sale_list).performClick();
        SaleListActivity sale = follow(SaleListActivity.class);
        // The sale list receives the calendar id of the chosen sale under the "calender_id" extra.
        assertEquals("302", sale.getIntent().getStringExtra("calender_id"));
        ListView vehicles = sale.findViewById(R.id.listview_salelist);
        waitUntil("the vehicles", () -> vehicles.getChildCount() > 0);
        // allText joins the row's texts with newlines: model, registration, year and location.
        assertEquals("Tata Ace Gold\nTN37JK5678\n2017\nCoimbatore\n", allText(vehicles.getChildAt(0)));
    }

    @Test
    public void aResetFilterForgetsItsPicksAndTheClearIconShowsAllSales() {
        SaleCalendarActivity cal = launch(SaleCalendarActivity.class, new Intent(app, SaleCalendarActivity.class));
        FilterSaleCalActivity filter = openFilter(cal);
        pick(filter, R.id.spinner_category, 3);
        // Reset clears the category pick, so only the location filter applies, which leaves five
        // sales.
        filter.findViewById(R.id.btnResetFilter).performClick();
        pick(filter, R.id.spinner_location, 0);
        filter.findViewById(R.id.btnApplyFilter).performClick();
        waitUntil("the filter to return", filter::isFinishing);
        shadowOf(cal).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        RecyclerView rv = cal.findViewById(R.id.recycler_view_salcal);
        waitUntil("the sales of the location", () -> rv.getAdapter().getItemCount() == 5);
        // The close icon drops the filter and the calendar returns to all ten sales.
        cal.findViewById(R.id.img_filter_close).performClick();
        waitUntil("all sales", () -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void theFilterAsksForAChoice() {
        FilterSaleCalActivity filter = openFilter(launch(SaleCalendarActivity.class, new Intent(app, SaleCalendarActivity.class)));
        filter.findViewById(R.id.spinner_sellername).performClick();
        Dialog sellers = ShadowDialog.getLatestDialog();
        waitUntil("the sellers", () -> ((ListView) sellers.findViewById(R.id.listview_seller)).getChildCount() > 0);
        // Submitting the seller picker with nothing ticked gives the tst_select_commu toast.
        sellers.findViewById(R.id.btn_submit_alert).performClick();
        assertEquals(filter.getString(R.string.tst_select_commu), ShadowToast.getTextOfLatestToast());
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // Applying with no choice at all gives this toast, with its trailing space, and the filter
        // screen stays open.
        assertEquals("Please select any one ", ShadowToast.getTextOfLatestToast());
        assertTrue(!filter.isFinishing());
    }

    @Test
    public void aSaleWithoutVehiclesSaysSo() {
        // Sale 305 has no vehicles, so the list screen shows its empty message.
        SaleListActivity sale = launch(SaleListActivity.class, new Intent(app, SaleListActivity.class).putExtra("calender_id", "305"));
        TextView empty = sale.findViewById(R.id.txt_nodata_salelist);
        waitUntil("the message", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No vehicles in this sale", empty.getText().toString());
    }
}
