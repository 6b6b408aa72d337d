/*
 * Tests for the home fragment inside BaseActivity, run with the seeded buyer sessions against the
 * stub server. home starts a session and builds the activity through its controller, which is kept
 * so a test can recreate it. homeLists then waits until the fragment in frameLayout has its
 * carousel and top-seller adapters. The tests tap banners, live, upcoming and top-seller rows,
 * "view all" links, the location picker and the search. Each checks either the intent that was
 * started or the calendar child fragment and the arguments it was given. The bidding tests open
 * the Honda Activa room from the continue-bidding list and read the current price and the step
 * from the dialog. They then check how the room answers amounts that are too low, valid, above the
 * limit or changed by hand.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.ediignow.LiveVehicleList;
import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenFragmentRewampTest extends AppTest {
    /**
     * The activity under test. It is replaced when the controller recreates it, and it stays null
     * until home is called.
     */
    private BaseActivity base;
    /**
     * The controller that built the activity, kept so a test can recreate the screen.
     */
    private ActivityController<BaseActivity> screen;

    /** The main screen as the splash flow opens it, once home has filled its lists. */
    private View home() {
        // EDG1001 is the seeded buyer with a location, and the tests below expect that buyer's
        // running bids and events.
        return home("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
    }

    private View home(String userId, String password, String mobile, String location) {
        session(userId, password, mobile, location);
        screen = Robolectric.buildActivity(BaseActivity.class, new Intent(app, BaseActivity.class)).setup();
        base = screen.get();
        return homeLists();
    }

    private View homeLists() {
        // Home counts as ready only when the fragment is shown, has a view, and has adapters on
        // both the top-sellers list and the carousel. Any one of these can still be missing right
        // after setup.
        waitUntil("the home lists", () -> shown() instanceof HomeScreenFragmentRewamp && shown().getView() != null
                && list(R.id.recyclerview_top_sellers).getAdapter() != null
                && ((ViewPager) shown().getView().findViewById(R.id.pager_carousel)).getAdapter() != null);
        return shown().getView();
    }

    private Fragment shown() {
        // The fragment currently in the main container. Other screens, such as the calendar or my
        // bids, replace it there.
        return base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private RecyclerView list(int id) {
        return shown().getView().findViewById(id);
    }

    private View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started(Class<?> cls) {
        Intent intent = nextStarted();
        // This asserts the started intent's target class and returns the intent so its extras can
        // be checked.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Fragment calendarChild() {
        // The calendar's child fragment is read from the calendar's own container, and only once
        // SaleCalendarFragment is the one shown.
        waitUntil("the calendar", () -> shown() instanceof SaleCalendarFragment && child(base, R.id.frameLayout_salcal) != null);
        return child(base, R.id.frameLayout_salcal);
    }

    @Test
    public void bannersShowAndACommunityBannerOpensItsVehicles() {
        ViewPager pager = home().findViewById(R.id.pager_carousel);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // instantiateItem returns the fragment the pager keeps for that position, so its view can
        // be waited on and tapped.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        waitUntil("the banner image", () -> page.getView() != null
                && ((ImageView) page.getView().findViewById(R.id.iv_carousel_image)).getDrawable() != null);
        page.getView().performClick();
        Intent vehicles = started(LiveVehicleList.class);
        // Banner 1 belongs to community 102 and opens its vehicles with eventType "1". The
        // live-event row below uses eventType "0".
        assertEquals(102, vehicles.getIntExtra("communityNo", 0));
        assertEquals("1", vehicles.getStringExtra("eventType"));
    }

    @Test
    public void theHomeScreenAndItsBannersComeBackWhenTheScreenIsRecreated() {
        home();
        // After recreation the controller returns a new activity, so base must be replaced before
        // homeLists checks it again.
        base = screen.recreate().get();
        ViewPager pager = homeLists().findViewById(R.id.pager_carousel);
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void theWhatsAppBannerChecksTheNumberAndConsentBeforeOptingIn() {
        ViewPager pager = home().findViewById(R.id.pager_carousel);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        waitUntil("the first banner", () -> page.getView() != null);
        page.getView().performClick();
        Dialog optIn = ShadowDialog.getLatestDialog();
        EditText number = optIn.findViewById(R.id.input_number);
        // The dialog is filled in with the session's mobile number.
        assertEquals("9876500001", number.getText().toString());
        // A five-digit number and a ten-digit number starting with 6 are both refused as invalid.
        // A valid number without the consent box ticked is refused for missing consent.
        String[][] cases = {{"98765", "Please enter valid mobile number"}, {"6876500001", "Please enter valid mobile number"},
                {"9876500011", "Please agree to receive notifications and alerts"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            optIn.findViewById(R.id.download_file).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) optIn.findViewById(R.id.chk_whatsapp_notifi)).setChecked(true);
        optIn.findViewById(R.id.download_file).performClick();
        // The opt-in is done once the new number is stored under "mobno_whatsApp".
        waitUntil("the opt-in", () -> "9876500011".equals(pref("mobno_whatsApp")));
        assertEquals("Thank you for confirmation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLiveEventOpensItsVehicleList() {
        RecyclerView live = home().findViewById(R.id.recyclerview_live_events);
        View first = row(live, 0);
        assertTrue(allText(first).contains("Gamma Leasing"));
        first.performClick();
        Intent vehicles = started(LiveVehicleList.class);
        // The first live event belongs to community 104.
        assertEquals(104, vehicles.getIntExtra("communityNo", 0));
        assertEquals("0", vehicles.getStringExtra("eventType"));
    }

    @Test
    public void continueBiddingRefusesABidBelowTheMinimumAndStoresAValidOne() {
        AlertDialog room = activaRoom();
        // The price and the step are read from the room's labels. If the room shows 25000 and a
        // step of 500, bidding 25000 is refused with "at least Rs 25500", and bidding 25500 is
        // placed.
        int current = digits(room, R.id.regular_current_tv);
        int step = digits(room, R.id.regular_increment_tv);
        EditText amount = room.findViewById(R.id.regularq_submitamout_et);
        amount.setText("" + current);
        room.findViewById(R.id.regularq_submit_bt).performClick();
        assertEquals("Your bid must be at least Rs " + (current + step), alertText());
        amount.setText("" + (current + step));
        room.findViewById(R.id.regularq_submit_bt).performClick();
        assertEquals("Your bid of Rs " + (current + step) + " has been placed", alertText());
        RecyclerView rows = list(R.id.recyclerview_continue_bidding);
        // After a placed bid the continue-bidding list gets a new adapter. Waiting for it to
        // differ from the one saved when the room opened shows that the refresh has happened.
        waitUntil("the refreshed list", () -> rows.getAdapter() != adapter);
        // The room is opened again from the refreshed list, and its current price is now the bid
        // just placed.
        assertEquals(current + step, digits(activaRoom(), R.id.regular_current_tv));
    }

    @Test
    public void aRejectedBidChangedByHandIsPlaced() {
        AlertDialog room = activaRoom();
        int current = digits(room, R.id.regular_current_tv);
        int step = digits(room, R.id.regular_increment_tv);
        ((EditText) room.findViewById(R.id.regularq_submitamout_et)).setText("" + (current * 2 + 1));
        room.findViewById(R.id.regularq_submit_bt).performClick();
        Dialog rejected = ShadowDialog.getLatestDialog();
        // The change option of the rejection dialog allows a new amount. A valid amount entered
        // there is placed just like a bid from the room.
        rejected.findViewById(R.id.txt_changeid).performClick();
        ((EditText) rejected.findViewById(R.id.input_amount)).setText("" + (current + step));
        rejected.findViewById(R.id.txt_submit).performClick();
        assertEquals("Your bid of Rs " + (current + step) + " has been placed", alertText());
    }

    /**
     * Holds the continue-bidding adapter seen when the room was last opened, so a test can wait
     * for the list to be rebuilt.
     */
    private RecyclerView.Adapter<?> adapter;

    /** Opens the bidding room of the Honda Activa (a running regular auction the buyer bid on) from its continue-bidding card. */
    private AlertDialog activaRoom() {
        // The first call in a test has no activity yet, so it opens home. Later calls reuse the
        // current home list.
        RecyclerView rows = base == null ? home().findViewById(R.id.recyclerview_continue_bidding) : list(R.id.recyclerview_continue_bidding);
        waitUntil("the continue-bidding cards", () -> rows.getAdapter() != null);
        adapter = rows.getAdapter();
        // The rows are scanned in order until one names the Honda Activa. Each row is waited on
        // before it is read.
        int at = -1;
        for (int i = 0; at < 0; i++) {
            if (allText(row(rows, i)).contains("Honda Activa")) {
                at = i;
            }
        }
        row(rows, at).findViewById(R.id.btn_bidding).performClick();
        return roomDialog();
    }

    @Test
    public void anAmountAboveTheLimitsIsQuestionedBeforeItIsSent() {
        AlertDialog room = activaRoom();
        int current = digits(room, R.id.regular_current_tv);
        EditText amount = room.findViewById(R.id.regularq_submitamout_et);
        // Submitting with the amount box empty gives the "Please Check Inspected" alert.
        room.findViewById(R.id.regularq_submit_bt).performClick();
        assertEquals("Please Check Inspected", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // With a current price of 20000, an amount of 40001 is rejected with an offer of "Submit
        // 40000", twice the current price. An amount of 30001, above one and a half times the
        // price, asks for confirmation. Closing either dialog leaves the room open.
        String[][] cases = {{"" + (current * 2 + 1), "Submit " + current * 2, app.getString(R.string.title_quote_rejected)},
                {"" + (current + current / 2 + 1), "Confirm", app.getString(R.string.title_quote_alert)}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            room.findViewById(R.id.regularq_submit_bt).performClick();
            Dialog check = ShadowDialog.getLatestDialog();
            assertEquals(c[1], ((TextView) check.findViewById(R.id.txt_YES)).getText().toString());
            assertEquals(c[2], ((TextView) check.findViewById(R.id.txt_guarentee_amount)).getText().toString());
            check.findViewById(R.id.closeAlert).performClick();
            assertTrue(room.isShowing());
        }
    }

    private AlertDialog roomDialog() {
        // The alert from before the tap is saved, so the wait ends only when a newer alert, the
        // room, appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil("the room", () -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String alertText() {
        // This waits for an androidx AlertDialog newer than the latest one at the time of the
        // call, and then returns its message text.
        Dialog before = ShadowDialog.getLatestDialog();
        waitUntil("an alert", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static int digits(Dialog d, int id) {
        // All non-digits are stripped, so "Rs 25,000" becomes 25000. A label with no digits leaves
        // an empty string, and parseInt throws NumberFormatException on it.
        return Integer.parseInt(((TextView) d.findViewById(id)).getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void anUpcomingAuctionThenAfterBackATopSellerOpenTheCalendarFilteredToThem() throws Exception {
        // The first upcoming auction opens the calendar's events child with calendar id 301.
        row(home().findViewById(R.id.recyclerview_upcoming_events), 0).performClick();
        assertTrue(calendarChild() instanceof SaleCalendar_Events);
        assertEquals("301", calendarChild().getArguments().getString("auctionCalenderId"));

        // After going back, the home lists are waited on again before the top-seller row is read.
        base.onBackPressed();
        waitUntil("home again", () -> shown() instanceof HomeScreenFragmentRewamp && shown().getView() != null
                && list(R.id.recyclerview_top_sellers).getAdapter() != null);
        View seller = row(list(R.id.recyclerview_top_sellers), 0);
        String name = ((TextView) seller.findViewById(R.id.tv_seller_name)).getText().toString();
        seller.performClick();
        assertTrue(calendarChild() instanceof SaleCalendar_LiveEvents);
        // A top seller opens the live-events child with a JSON filter whose sellerName is the
        // tapped seller's name. The main tab moves to 1.
        JSONObject filter = new JSONObject(calendarChild().getArguments().getString("filter_data_seller"));
        assertEquals(name, filter.getString("sellerName"));
        assertEquals(1, ((TabLayout) base.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    @Test
    public void viewAllOfUpcomingAuctionsOpensTheCalendarsAuctions() {
        home().findViewById(R.id.tv_viewall_upcomingevents).performClick();
        assertTrue(calendarChild() instanceof SaleCalendar_Events);
        assertEquals(1, ((TabLayout) base.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    @Test
    public void aBuyerWithNothingRunningSeesTheTopEventsOnlyOnTheirTab() {
        // EDG1004 in Delhi has no running bids or live events, so both lists show their empty
        // messages.
        View home = home("EDG1004", "pass1004", "9876500004", "Delhi");
        waitUntil("the empty continue-bidding row", () -> home.findViewById(R.id.tv_no_data_continue_bid).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_data_live_events).getVisibility());
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_data_live_events).getVisibility());
        assertTrue(allText(row(home.findViewById(R.id.recyclerview_live_events), 0)).contains("New Delhi"));
    }

    @Test
    public void viewAllFollowsTheChosenLiveEventsTab() {
        // On the default tab, "view all" opens my bids and selects main tab 2. After switching to
        // tab 1, the same link opens the calendar's live events on main tab 1.
        home().findViewById(R.id.tv_viewall_liveevents).performClick();
        waitUntil("my bids", () -> shown() instanceof MyBiddsFragment);
        TabLayout tabs = base.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getSelectedTabPosition());
        base.onBackPressed();
        waitUntil("home", () -> shown() instanceof HomeScreenFragmentRewamp && shown().getView() != null);
        ((TabLayout) shown().getView().findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        shown().getView().findViewById(R.id.tv_viewall_liveevents).performClick();
        assertTrue(calendarChild() instanceof SaleCalendar_LiveEvents);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void theLocationPickerNarrowsAsTypedAndOpensTheCalendarForThePick() throws Exception {
        home().findViewById(R.id.location_view).performClick();
        waitUntil("the locations", () -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_contacts) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView places = picker.findViewById(R.id.recyclerview_contacts);
        // The picker lists four locations. Typing "KAR" narrows the list to one entry.
        assertEquals(4, places.getAdapter().getItemCount());
        ((EditText) picker.findViewById(R.id.et_seller_search)).setText("KAR");
        assertEquals(1, places.getAdapter().getItemCount());
        row(places, 0).performClick();
        JSONObject filter = new JSONObject(calendarChild().getArguments().getString("filter_data_seller"));
        // Picking that location opens the calendar filtered by its city code "2" and closes the
        // picker.
        assertEquals("2", filter.getString("locationCity"));
        assertTrue(!picker.isShowing());
    }

    @Test
    public void searchNeedsTextThenOpensTheVehicleList() {
        home().findViewById(R.id.rel_vehicle_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // Submitting an empty search gives a toast and opens nothing.
        search.findViewById(R.id.tv_disagree).performClick();
        assertEquals("Please Enter Vehicle Details", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.input_vehicle_search)).setText(" TN03EF ");
        search.findViewById(R.id.tv_disagree).performClick();
        // The typed text is trimmed before it is passed to the vehicle list under
        // "vechRegModelAgreeNo", and the search dialog closes.
        assertEquals("TN03EF", started(LiveVehicleList.class).getStringExtra("vechRegModelAgreeNo"));
        assertTrue(!search.isShowing());
    }
}
