/*
 * Checks a community's live vehicle list. open() stores a session, launches LiveVehicleList with
 * communityNo and eventType, and waits for rows; the tests pair "0" with quote lists and "1" with
 * regular ones. Rows are built through populateItems, and tapped buttons open popups, dialogs or
 * other screens. Server-side effects are confirmed by asking the endpoints directly through
 * vehicle() and watched(), instead of reading the UI. Covered here are quotes and regular bids
 * with their device checks and server refusals, the watch-list star, end-time handling, permission
 * requests, the PDF download, filtering, drawer navigation and the last-seen record.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.Helper.DBHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

public class LiveVehicleListTest extends AppTest {
    private LiveVehicleList open(int communityNo, String eventType) {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        Intent intent = new Intent(app, LiveVehicleList.class);
        intent.putExtra("communityNo", communityNo);
        intent.putExtra("eventType", eventType);
        intent.putExtra("vechRegModelAgreeNo", "null");
        LiveVehicleList screen = launch(LiveVehicleList.class, intent);
        // Returns only once at least one row exists, so tests can index row 0 at once.
        waitUntil("the vehicles", () -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() > 0);
        return screen;
    }

    private static ListView list(LiveVehicleList screen) {
        return screen.findViewById(R.id.quoteevent_rulist_lv);
    }

    private static View row(LiveVehicleList screen, int i) {
        // Children are built again on every call, so a read after a reload sees the new rows and
        // not stale ones.
        shadowOf(list(screen)).populateItems();
        return list(screen).getChildAt(i);
    }

    private static String alertText() {
        // Loading is waited out first so that the latest dialog is the answer, not the spinner.
        // The assertion fails if no dialog is up.
        waitForLoading();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != null && alert.isShowing());
        return allText(alert.getWindow().getDecorView());
    }

    /** Opens the row's quote or bid popup (the vehicle room) and returns it. */
    private static AlertDialog room(View row, int button) {
        row.findViewById(button).performClick();
        waitForLoading();
        // The latest AlertDialog is taken as the room, and its views are looked up on it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A key of the vehicle in a list endpoint's answer for EDG1001. */
    private static String vehicle(String path, int community, String id, String key) throws Exception {
        // Asks the endpoint for EDG1001's list in the community, matches auctionListId, and
        // returns that key's value. It returns null when the id is absent.
        JSONArray rows = ask(path, "{\"buyerId\":\"EDG1001\",\"communityNo\":" + community + "}").getJSONArray("vechicleList");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("auctionListId").equals(id)) {
                return rows.getJSONObject(i).getString(key);
            }
        }
        return null;
    }

    private static boolean watched(String id) throws Exception {
        // A plain substring test on the serialized data array, so it relies on the exact
        // "auctionListId":"id" text.
        return ask("myWatchListData", "{\"buyerId\":\"EDG1001\"}").getJSONArray("data").toString().contains("\"auctionListId\":\"" + id + "\"");
    }

    @Test
    public void opensACommunitysQuoteAndRegularVehicles() {
        LiveVehicleList quote = open(101, "0");
        // Community 101 has two quote vehicles. Row 0 is the Swift, with its community name and
        // the Submit Quote button.
        assertEquals(2, list(quote).getAdapter().getCount());
        String text = allText(row(quote, 0));
        assertTrue(text, text.contains("Maruti Swift VXI") && text.contains("Alpha Finance 4W Chennai") && text.contains("Submit Quote"));
        LiveVehicleList regular = open(102, "1");
        text = allText(row(regular, 1));
        assertTrue(text, text.contains("TVS Apache RTR 160") && text.contains("TN04GH4567"));
    }

    @Test
    public void anEmptyRegularTabGivesTheEmptyAnswerAndTheQuoteTabComesBack() {
        // Community 104 has quote vehicles but no regular ones. The regular tab gives the
        // no-record dialog and header. After the dialog is dismissed, the quote tab reloads with
        // one vehicle.
        LiveVehicleList screen = open(104, "0");
        TextView header = screen.findViewById(R.id.search_filter_tv);
        screen.findViewById(R.id.nreqular_btn).performClick();
        assertTrue(alertText().contains("No record Found"));
        assertEquals("No record Found", header.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.nquote_btn).performClick();
        waitUntil("the quote vehicles again", () -> header.getText().toString().equals("Showing 1 vehicles"));
        assertTrue(allText(row(screen, 0)).contains("Toyota Etios GD"));
    }

    @Test
    public void showsDetailsImageAndReport() {
        LiveVehicleList screen = open(101, "0");
        // The title opens a details alert, the tip shows a tooltip in the window, and the image
        // and report each start ViewReportActivity loading a file URL under StubServer's base.
        row(screen, 0).findViewById(R.id.title_shortlist_tv).performClick();
        assertTrue(alertText().contains("MAKE & MODEL -Maruti Swift VXI\nLAN : AGR5001"));
        row(screen, 0).findViewById(R.id.tip_info).performClick();
        assertTrue(allText(screen.getWindow().getDecorView()).contains(app.getString(R.string.tiptool_txt)));
        row(screen, 0).findViewById(R.id.vehimage_shortlist_iv).performClick();
        WebView image = follow(ViewReportActivity.class).findViewById(R.id.webView);
        assertEquals(StubServer.configuredBase() + "files/v5001.png", shadowOf(image).getLastLoadedUrl());
        row(screen, 0).findViewById(R.id.search_viewreport_tv).performClick();
        WebView report = follow(ViewReportActivity.class).findViewById(R.id.webView);
        assertEquals(StubServer.configuredBase() + "files/report-5001.pdf", shadowOf(report).getLastLoadedUrl());
    }

    @Test
    public void aVehicleWithoutAReportOpensNone() {
        LiveVehicleList screen = open(101, "0");
        TextView report = row(screen, 1).findViewById(R.id.search_viewreport_tv);
        // Row 1 has no report. Its button shows the no-report text, and tapping it starts no
        // activity.
        assertEquals(app.getString(R.string.btn_no_report), report.getText().toString());
        report.performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Taps the row's star; the tap returns while its request still runs, with its loading dialog up. */
    private static void star(LiveVehicleList screen, int i, int star) {
        // Index of the next dialog to appear. The dialog that the tap shows must already be
        // showing when performClick returns, so the request is still running.
        int shown = ShadowDialog.getShownDialogs().size();
        row(screen, i).findViewById(star).performClick();
        assertTrue(ShadowDialog.getShownDialogs().get(shown).isShowing());
        waitForLoading();
    }

    @Test
    public void starAndUnstarChangeTheWatchList() throws Exception {
        LiveVehicleList screen = open(101, "0");
        // The first tap leaves 5001 off the watch list and the second puts it back on. A regular
        // row has its own star id, and it adds 5003.
        star(screen, 0, R.id.star_shortlist_iv);
        assertFalse(watched("5001"));
        star(screen, 0, R.id.star_shortlist_iv);
        assertTrue(watched("5001"));
        LiveVehicleList regular = open(102, "1");
        star(regular, 0, R.id.regstar_shortlist_iv);
        assertTrue(watched("5003"));
    }

    @Test
    public void aRoomPastItsEndTimeIsFetchedOnceMoreAndThenOnlySaysSo() {
        // Each pair is a community and the row button that opens its room: quote in 101, regular
        // in 102.
        int[][] cases = {{101, R.id.searchqe_quotelist_tv}, {102, R.id.regular_list_submitquote_tv}};
        for (int[] c : cases) {
            LiveVehicleList screen = open(c[0], c[0] == 101 ? "0" : "1");
            // The community is ended after its list has loaded, so the room tap finds the end time
            // already passed.
            state.end(c[0]);
            // Toasts are reset so that the count below covers only this tap.
            ShadowToast.reset();
            int shown = ShadowDialog.getShownDialogs().size();
            row(screen, 0).findViewById(c[1]).performClick();
            waitUntil("the end-time toast", () -> "Auction end time reached".equals(ShadowToast.getTextOfLatestToast()));
            waitForLoading();
            // There is exactly one toast, and every dialog shown since the tap is a
            // ProgressDialog. The room is fetched once more, and then only the toast appears, with
            // no room popup.
            assertEquals(1, ShadowToast.shownToastCount());
            assertTrue(ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size()).stream()
                    .allMatch(d -> d instanceof android.app.ProgressDialog));
        }
    }

    @Test
    public void submitsAQuote() throws Exception {
        LiveVehicleList screen = open(101, "0");
        AlertDialog popup = room(row(screen, 0), R.id.searchqe_quotelist_tv);
        ((EditText) popup.findViewById(R.id.quote_enteramt_et)).setText("265000");
        popup.findViewById(R.id.quote_submit_bt).performClick();
        assertTrue(alertText().contains("Your quote of Rs 265000 has been submitted"));
        // The reload shows the amount with Indian digit grouping, 2,65,000, and the server's
        // endCurrentPrice holds 265000.
        waitUntil("the reload", () -> allText(row(screen, 0)).contains("2,65,000"));
        assertEquals("265000", vehicle("servlet/quoteEvent", 101, "5001", "endCurrentPrice"));
    }

    @Test
    public void quoteChecksRefuseZeroAndAmountsAboveTheMaximumAndTheServerRefusesTooLittle() throws Exception {
        LiveVehicleList screen = open(101, "0");
        AlertDialog popup = room(row(screen, 1), R.id.searchqe_quotelist_tv);
        EditText amount = popup.findViewById(R.id.quote_enteramt_et);
        // 0 is refused on the device. 700000 brings a dialog offering Submit 640000 instead, and
        // 500000 brings a plain Confirm; neither dialog is accepted. 300000 passes the device
        // checks but the server refuses it as below the start price, so endCurrentPrice stays
        // 320000.
        amount.setText("0");
        popup.findViewById(R.id.quote_submit_bt).performClick();
        assertTrue(alertText().contains(app.getString(R.string.hint_enter_valid_amount)));
        amount.setText("700000");
        popup.findViewById(R.id.quote_submit_bt).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Submit 640000", ((TextView) refused.findViewById(R.id.txt_YES)).getText().toString());
        amount.setText("500000");
        popup.findViewById(R.id.quote_submit_bt).performClick();
        assertEquals("Confirm", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_YES)).getText().toString());
        amount.setText("300000");
        popup.findViewById(R.id.quote_submit_bt).performClick();
        assertTrue(alertText().contains("Your quote must be at least the start price"));
        assertEquals("320000", vehicle("servlet/quoteEvent", 101, "5002", "endCurrentPrice"));
    }

    @Test
    public void submitsARegularBid() throws Exception {
        LiveVehicleList screen = open(102, "1");
        AlertDialog popup = room(row(screen, 0), R.id.regular_list_submitquote_tv);
        // Ticking inspected fills in 42500, and submit sends that amount unchanged.
        popup.findViewById(R.id.regularq_inspected_cb).performClick();
        assertEquals("42500", ((EditText) popup.findViewById(R.id.regularq_submitamout_et)).getText().toString());
        popup.findViewById(R.id.regularq_submit_bt).performClick();
        assertTrue(alertText().contains("Your bid of Rs 42500 has been placed"));
        assertEquals("42500", vehicle("servlet/regularEvent", 102, "5003", "currentQuote"));
    }

    @Test
    public void regularChecksRefuseLessThanTheNextStepAndAboveTheMaximumAndTheServerRefusesTooLittle() throws Exception {
        LiveVehicleList screen = open(102, "1");
        AlertDialog popup = room(row(screen, 1), R.id.regular_list_submitquote_tv);
        EditText amount = popup.findViewById(R.id.regularq_submitamout_et);
        // For row 1, the inspected tick fills in 55500, and the minus button does not lower it. 0
        // is refused by a toast, and 120000 is offered as Submit 110000. 50000 reaches the server,
        // which refuses it and keeps currentQuote at 55000.
        popup.findViewById(R.id.regularq_inspected_cb).performClick();
        assertEquals("55500", amount.getText().toString());
        popup.findViewById(R.id.regularq_minus_tv).performClick();
        assertEquals("55500", amount.getText().toString());
        amount.setText("0");
        popup.findViewById(R.id.regularq_submit_bt).performClick();
        assertEquals("Please enter valid amount.", ShadowToast.getTextOfLatestToast());
        amount.setText("120000");
        popup.findViewById(R.id.regularq_submit_bt).performClick();
        assertEquals("Submit 110000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_YES)).getText().toString());
        amount.setText("50000");
        popup.findViewById(R.id.regularq_submit_bt).performClick();
        assertTrue(alertText().contains("Your bid must be at least Rs 55000"));
        assertEquals("55000", vehicle("servlet/regularEvent", 102, "5004", "currentQuote"));
    }

    @Test
    public void requestsPermissionForACommunityThatNeedsItAfterItsTerms() throws Exception {
        // The community is renamed before the list is opened, so its rows carry this name.
        state.rename(112, "KGPL Salvage Chennai");
        LiveVehicleList screen = open(112, "1");
        TextView button = row(screen, 0).findViewById(R.id.regular_list_submitquote_tv);
        assertEquals("Request Permission", button.getText().toString());
        button.performClick();
        // Disagreeing with the terms sends nothing, and requestedlist stays empty. Agreeing sends
        // the request; the row then reloads to Awaiting permission and the server lists 112.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertEquals("[]", ask("servlet/regularEvent", "{\"buyerId\":\"EDG1001\",\"communityNo\":112}").getJSONArray("requestedlist").toString());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertTrue(alertText().contains("Permission requested for 1 community"));
        waitUntil("the reloaded row", () -> ((TextView) row(screen, 0).findViewById(R.id.regular_list_submitquote_tv)).getText().toString().equals("Awaiting permission"));
        assertTrue(ask("servlet/regularEvent", "{\"buyerId\":\"EDG1001\",\"communityNo\":112}").getJSONArray("requestedlist").toString().contains("112"));
    }

    @Test
    public void downloadsTheRegistrationPdf() throws Exception {
        LiveVehicleList screen = open(101, "0");
        row(screen, 0).findViewById(R.id.download_file).performClick();
        // The row's button opens a dialog with its own download_file button, and that second tap
        // starts the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.download_file).performClick();
        // Saved in the public Downloads folder under Vehicle Registration Report, named by model
        // and auction id.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Vehicle Registration Report/Maruti Swift VXI_5001.pdf");
        waitUntil("the PDF", pdf::exists);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    @Test
    public void filtersTheList() {
        LiveVehicleList screen = open(101, "0");
        screen.findViewById(R.id.search_filtericon_tv).performClick();
        FilterActivity filter = follow(FilterActivity.class);
        filter.findViewById(R.id.filter_rc_no_cb).performClick();
        filter.findViewById(R.id.filter_image_all_cb).performClick();
        filter.findViewById(R.id.filter_apply).performClick();
        // The filter's result is delivered by hand with request code 2, as in the last-seen tests.
        shadowOf(screen).receiveResult(new Intent(screen, FilterActivity.class), 2, shadowOf(filter).getResultIntent());
        // The RC-number and all-images choices leave one vehicle, the i20.
        waitUntil("the filtered list", () -> list(screen).getAdapter().getCount() == 1);
        assertTrue(allText(row(screen, 0)).contains("Hyundai i20 Asta"));
    }

    @Test
    public void theFilterChoiceInAGroupCanBeSwitched() {
        LiveVehicleList screen = open(101, "0");
        screen.findViewById(R.id.search_filtericon_tv).performClick();
        FilterActivity filter = follow(FilterActivity.class);
        filter.findViewById(R.id.filter_image_available_cb).performClick();
        // Ticking all after available unticks available, so the boxes in one group act as a single
        // choice.
        filter.findViewById(R.id.filter_image_all_cb).performClick();
        assertTrue(((CheckBox) filter.findViewById(R.id.filter_image_all_cb)).isChecked());
        assertFalse(((CheckBox) filter.findViewById(R.id.filter_image_available_cb)).isChecked());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        LiveVehicleList screen = open(101, "0");
        screen.findViewById(R.id.searchql_menu_tv).performClick();
        // Entries and expected screens are parallel arrays. Each tap must start the screen at the
        // same index, and the intents are read one at a time.
        int[] entries = {R.id.mybidding_settings_ll, R.id.contactus_settings_ll, R.id.changeloc_settings_ll,
                R.id.specialevents_settings_ll, R.id.logout_settings_ll, R.id.home_settings_ll};
        Class<?>[] screens = {MyBidding.class, ContactUs.class, LocationListActivity.class,
                PayOnlineActivity.class, LoginActivity.class, HomeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            screen.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // The vehicle-limit entry shows a dialog instead of starting a screen.
        screen.findViewById(R.id.vehlimit_settings_ll).performClick();
        assertTrue(alertText().contains("Available Vehicle Limit :"));
    }

    @Test
    public void aVehicleOpenedForBiddingIsRecordedAsLastSeen() {
        LiveVehicleList screen = open(101, "0");
        // Opening row 1's room stores 5002 as the only LASTSEEN value in the LASTSEEN_MASTER table
        // of the EDIIGNOW database.
        room(row(screen, 1), R.id.searchqe_quotelist_tv);
        assertEquals(Arrays.asList("5002"), Arrays.asList(new DBHelper(app, "EDIIGNOW").getColumnData(app, "LASTSEEN_MASTER", "LASTSEEN")));
    }
}
