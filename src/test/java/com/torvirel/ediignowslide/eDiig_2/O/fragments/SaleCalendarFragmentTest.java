/*
 * Drives the sale calendar tab of the base screen through its two inner lists, live events and
 * sale-calendar auctions. It checks paging, filters, row dialogs, the vehicle-list PDF and the
 * intents that rows start. calendar() must run first in each test, because it sets the shared base
 * field that shown(), rowsOf() and the filter helpers read. auctions() builds on calendar() by
 * switching the inner tab. Filter tests move from the list to the filter fragment and back inside
 * one container, so shown() is read again after each switch instead of a fragment being held.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.PayOnlineRevampScreen;
import com.torvirel.ediignowslide.ediignow.LiveVehicleList;
import com.torvirel.ediignowslide.ediignow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SaleCalendarFragmentTest extends AppTest {
    /**
     * Set only by calendar(). Any helper that reads it before calendar() or auctions() has run
     * would dereference null.
     */
    private BaseActivity base;

    /** BaseActivity with a stored session, on the calendar tab, which opens on the live events. */
    private Fragment calendar() {
        // The session is stored before launch so the screen starts for this buyer, whose state is
        // Tamil Nadu, the location the filter test later picks.
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        base = launch(BaseActivity.class, null);
        // Tab 1 of the outer tab bar is the calendar, and its inner container opens on the live
        // events list with 10 rows.
        base.tabLayout.getTabAt(1).select();
        return rowsOf(SaleCalendar_LiveEvents.class, R.id.recyclerview_liveEvents, 10);
    }

    /** The calendar tab on its "Sale Calendar" tab, page 1 of the auctions shown. */
    private Fragment auctions() {
        calendar();
        // The inner TabLayout belongs to the fragment hosted in R.id.frameLayout, not to the
        // activity's own layout, so it is found through that fragment's view. Selecting its tab 1
        // puts the auctions list into R.id.frameLayout_salcal.
        TabLayout inner = base.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.tabLayout);
        inner.getTabAt(1).select();
        return rowsOf(SaleCalendar_Events.class, R.id.recyclerview_salcal_list, 10);
    }

    /**
     * Read again on every call, because applying, cancelling or resetting a filter puts a
     * different fragment into the same container.
     */
    private Fragment shown() {
        return child(base, R.id.frameLayout_salcal);
    }

    /**
     * Every call in this class pins the container to R.id.frameLayout_salcal, the frame that the
     * live-event, auction and filter fragments take turns in.
     */
    private Fragment rowsOf(Class<? extends Fragment> screen, int list, int rows) {
        return rowsOf(base, R.id.frameLayout_salcal, screen, list, rows);
    }

    /**
     * True only while the latest dialog is a ProgressDialog that is still showing. Waits use it to
     * get past loading spinners to the dialog or file that follows.
     */
    private static boolean progressShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    /** Ticks the check box (as a touch does) of the row of a RecyclerView whose text is the label. */
    private static void tick(View screen, int list, String label) {
        // Scans adapter positions in order and ticks only the first box whose text matches, so a
        // duplicate label ticks just one row. A label found in no row fails the test.
        RecyclerView rv = screen.findViewById(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            CheckBox box = row(screen, list, i).findViewById(R.id.chk_event_name);
            if (box.getText().toString().equals(label)) {
                box.setPressed(true);
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private Dialog nextDialog() {
        // Waiting past any showing ProgressDialog makes the returned dialog the content dialog,
        // not the spinner shown while its data loads.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && !progressShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the filter of the shown list and waits for its seller list. */
    private View openFilter(Class<? extends Fragment> filter) {
        // The filter button belongs to whichever list fragment is shown. Tapping it replaces that
        // fragment in the same container.
        shown().getView().findViewById(R.id.rel_filter_opt).performClick();
        // Ready only when the shown fragment is the expected filter class, has a view, and its
        // seller list holds 4 rows. The seller ticks in the tests rely on those rows being
        // present.
        waitUntil("the filter", () -> filter.isInstance(shown()) && shown().getView() != null
                && count(shown().getView().findViewById(R.id.recyclerview_seller_list)) == 4);
        return shown().getView();
    }

    private void chooseLocation(View filter, int position) {
        // Tapping the location text opens a dialog of states. The position is a ListView child
        // index, so the wait below needs that child laid out before it is read.
        filter.findViewById(R.id.home_defaultloc_tv).performClick();
        Dialog d = nextDialog();
        ListView states = d.findViewById(R.id.listview_seller);
        waitUntil("the states", () -> states.getChildCount() > position);
        CheckBox box = states.getChildAt(position).findViewById(R.id.checkBox1);
        box.setPressed(true);
        box.performClick();
        // Submit closes the dialog and returns the choice to the filter, whose location text the
        // caller then checks.
        d.findViewById(R.id.btn_submit_alert).performClick();
    }

    @Test
    public void browsesLiveEventsAndAuctionsPageByPage() {
        // Live events open with 10 rows. Reading row 9, the last of that page, comes before the
        // wait for 13 rows, which is the count once the list has grown past its first page.
        View live = calendar().getView();
        assertTrue(allText(row(live, R.id.recyclerview_liveEvents, 0)).contains("Gamma Leasing"));
        row(live, R.id.recyclerview_liveEvents, 9);
        rowsOf(SaleCalendar_LiveEvents.class, R.id.recyclerview_liveEvents, 13);
        // Auctions follow the same pattern: 10 rows, then 12 after row 9 is read. Row 11, from the
        // added rows, is a salvage sale.
        View sales = auctions().getView();
        String first = allText(row(sales, R.id.recyclerview_salcal_list, 0));
        assertTrue(first, first.contains("Offline Auction") && first.contains("Alpha Finance") && first.contains("Chennai")
                && first.contains("Guarantee Amount - Rs.10000") && first.contains("Vehicle Count(24)"));
        row(sales, R.id.recyclerview_salcal_list, 9);
        rowsOf(SaleCalendar_Events.class, R.id.recyclerview_salcal_list, 12);
        assertTrue(allText(row(sales, R.id.recyclerview_salcal_list, 11)).contains("Salvage Vehicle"));
    }

    @Test
    public void filtersAuctionsByTypeLocationCategoryAndSellerThenDropsAChip() {
        auctions();
        View filter = openFilter(Filtered_SaleCalendar_Events.class);
        // Four kinds of filter are set at once: the online-auctions type, Tamil Nadu as location,
        // two categories and one seller.
        filter.findViewById(R.id.rb_online_auctions).performClick();
        chooseLocation(filter, 0);
        assertEquals("Tamil Nadu", ((TextView) filter.findViewById(R.id.home_defaultloc_tv)).getText().toString());
        tick(filter, R.id.recyclerview_category_list, "Commercial Vehicle");
        tick(filter, R.id.recyclerview_category_list, "Two Wheeler");
        tick(filter, R.id.recyclerview_seller_list, "Beta Motor Credit");
        filter.findViewById(R.id.txt_apply_filter).performClick();
        View list = rowsOf(SaleCalendar_Events.class, R.id.recyclerview_salcal_list, 2).getView();
        // Chip texts are joined with newlines in list order. Index 2 is the Two Wheeler chip,
        // which is the one closed below.
        assertEquals("Online Auctions\nCommercial Vehicle\nTwo Wheeler\n1\nBeta Motor Credit\n", texts(list, R.id.recyclerview_filter));
        assertTrue(texts(list, R.id.recyclerview_salcal_list).contains("Madurai"));
        // Closing that chip reruns the filter. The list becomes one row that names Coimbatore.
        row(list, R.id.recyclerview_filter, 2).findViewById(R.id.imgCloseFilter).performClick();
        rowsOf(SaleCalendar_Events.class, R.id.recyclerview_salcal_list, 1);
        assertTrue(texts(list, R.id.recyclerview_salcal_list).contains("Coimbatore"));
        // Reset all clears every choice. The list returns to its unfiltered 10 rows and the
        // applied-filters strip is hidden.
        list.findViewById(R.id.txt_reset_all).performClick();
        rowsOf(SaleCalendar_Events.class, R.id.recyclerview_salcal_list, 10);
        assertEquals(View.GONE, list.findViewById(R.id.lin_applied_filters).getVisibility());
    }

    @Test
    public void filtersLiveEventsByTypeAndSellerThenDropsAChip() {
        calendar();
        View filter = openFilter(Filtered_SaleCalendar_LiveEvents.class);
        // Salvage events plus one seller leave a single live row from that seller. Closing chip 1
        // leaves only the type chip, and the list shows two rows.
        filter.findViewById(R.id.rb_salvage_events).performClick();
        tick(filter, R.id.recyclerview_seller_list, "Delta Auto Bank");
        filter.findViewById(R.id.relApplyFilter).performClick();
        View list = rowsOf(SaleCalendar_LiveEvents.class, R.id.recyclerview_liveEvents, 1).getView();
        assertTrue(allText(row(list, R.id.recyclerview_liveEvents, 0)).contains("Delta Auto Bank"));
        row(list, R.id.recyclerview_filter, 1).findViewById(R.id.imgCloseFilter).performClick();
        rowsOf(SaleCalendar_LiveEvents.class, R.id.recyclerview_liveEvents, 2);
        assertEquals("Salvage Events\n", texts(list, R.id.recyclerview_filter));
    }

    @Test
    public void aFilterMatchingNothingShowsTheEmptyMessage() {
        auctions();
        View filter = openFilter(Filtered_SaleCalendar_Events.class);
        filter.findViewById(R.id.rb_online_auctions).performClick();
        // Farm Equipment among online auctions matches nothing. The list hides its swipe container
        // and shows the no-data text in its place.
        tick(filter, R.id.recyclerview_category_list, "Farm Equipment");
        filter.findViewById(R.id.txt_apply_filter).performClick();
        waitUntil("the empty message", () -> shown() instanceof SaleCalendar_Events && shown().getView() != null
                && shown().getView().findViewById(R.id.txt_nodata_found).getVisibility() == View.VISIBLE);
        assertEquals("No data found", ((TextView) shown().getView().findViewById(R.id.txt_nodata_found)).getText().toString());
        assertEquals(View.GONE, shown().getView().findViewById(R.id.swipe_container).getVisibility());
    }

    @Test
    public void applyingAnEmptyFilterAsksForAChoice() {
        auctions();
        View filter = openFilter(Filtered_SaleCalendar_Events.class);
        // Applying with no choice made shows a toast and keeps the filter fragment shown. Cancel
        // then returns to the unfiltered 10-row list.
        filter.findViewById(R.id.txt_apply_filter).performClick();
        assertEquals("Please Select One", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof Filtered_SaleCalendar_Events);
        filter.findViewById(R.id.txt_cancel_filter).performClick();
        rowsOf(SaleCalendar_Events.class, R.id.recyclerview_salcal_list, 10);
    }

    @Test
    public void readsAnAuctionsTerms() {
        // The first auction's terms open as a dialog whose title and body name its seller, place
        // and guarantee amount.
        row(auctions().getView(), R.id.recyclerview_salcal_list, 0).findViewById(R.id.terms_conditions).performClick();
        Dialog terms = nextDialog();
        String title = ((TextView) terms.findViewById(R.id.title_tems_condi)).getText().toString();
        assertTrue(title, title.contains("Four Wheeler auction conducted by Alpha Finance") && title.contains("at Chennai"));
        String text = ((TextView) terms.findViewById(R.id.txt_terms_conditios)).getText().toString();
        assertTrue(text, text.startsWith("Auction of Alpha Finance at Chennai") && text.contains("Rs 10000"));
    }

    @Test
    public void seesTheContacts() {
        row(auctions().getView(), R.id.recyclerview_salcal_list, 0).findViewById(R.id.contact_us).performClick();
        Dialog contacts = nextDialog();
        // The contacts list lives in the dialog, not in the activity, so its row is read through
        // the RecyclerView's own root view.
        RecyclerView rv = contacts.findViewById(R.id.recyclerview_contacts);
        assertEquals(4, rv.getAdapter().getItemCount());
        String first = allText(row(rv.getRootView(), R.id.recyclerview_contacts, 0));
        assertTrue(first, first.contains("Tamil Nadu") && first.contains("9000000101"));
    }

    /** Taps the vehicle list of a row of the calendar and reads the saved PDF. */
    private static String download(View sales, int position, String fileName) throws Exception {
        row(sales, R.id.recyclerview_salcal_list, position).findViewById(R.id.auctionCalenderpdf).performClick();
        // The file is expected under the external storage root, in VEHICLE LIST DOWNLOAD, with the
        // name the caller passes.
        File file = new File(Environment.getExternalStorageDirectory(), "VEHICLE LIST DOWNLOAD/" + fileName);
        // A non-empty file alone is not enough. The progress dialog must also be gone before the
        // bytes are read, so the write has ended.
        waitUntil("the download", () -> file.length() > 0 && !progressShowing());
        // Decoded as US-ASCII so the PDF's text strings can be searched as plain Java strings.
        return new String(Files.readAllBytes(file.toPath()), "US-ASCII");
    }

    @Test
    public void downloadsTheVehicleListOfTheAuction() throws Exception {
        View sales = auctions().getView();
        // Row 0's PDF lists its sale's vehicles and leaves out TN37JK5678. Row 3's sale has no
        // vehicles, so its PDF carries the empty note and none of row 0's vehicles.
        String pdf = download(sales, 0, "sale-calendar-301.pdf");
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(TN01AB1234  |  Maruti Swift VXI  |  Chennai  |  Rs 250000)")
                && pdf.contains("TN02CD2345") && pdf.contains("(TN66GH6789  |  Mahindra XUV500 W8  |  Coimbatore  |  Rs 600000)")
                && !pdf.contains("TN37JK5678"));
        pdf = download(sales, 3, "sale-calendar-304.pdf");
        assertTrue(pdf, pdf.contains("(No vehicles in this sale)") && !pdf.contains("TN01AB1234"));
    }

    @Test
    public void topsUpTheEmd() {
        row(auctions().getView(), R.id.recyclerview_salcal_list, 0).findViewById(R.id.topup_emd).performClick();
        // Top-up leaves for the payment screen with payment_status set to topup.
        assertEquals("topup", follow(PayOnlineRevampScreen.class).getIntent().getStringExtra("payment_status"));
    }

    @Test
    public void opensALiveEventsVehicles() {
        // Go to bidding on the first live event starts the vehicle list with communityNo 104 and
        // eventType "0", passed as a string.
        row(calendar().getView(), R.id.recyclerview_liveEvents, 0).findViewById(R.id.txt_goto_biding).performClick();
        Intent open = follow(LiveVehicleList.class).getIntent();
        assertEquals(104, open.getIntExtra("communityNo", 0));
        assertEquals("0", open.getStringExtra("eventType"));
    }
}
