/*
 * Robolectric tests for the More tab of BaseActivity, checked against a stub server. Each test
 * stores a session and opens the tab through more(), then taps a row. It waits for the resulting
 * dialog, toast or started activity and checks the screen. It also reads the buyer's record in the
 * stub server. stored() reaches that record through Store's private "buyers" array and returns the
 * live object, so tests both seed and inspect server data with it. Tests that change a record undo
 * the change in a finally block, so other tests see the same data.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.eDiig_2.O.activities.AppSettingsScreen;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BuyerPassbook_Vahan;
import com.torvirel.ediignowslide.eDiig_2.O.activities.OTPLoginActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.ProfileUpdateActivity;
import com.torvirel.ediignowslide.eDiig_2.O.activities.ResetPassword;
import com.torvirel.ediignowslide.ediignow.ContactUs;
import com.torvirel.ediignowslide.ediignow.LocationListActivity;
import com.torvirel.ediignowslide.ediignow.MyBidding;
import com.torvirel.ediignowslide.ediignow.PayOnlineActivity;
import com.torvirel.ediignowslide.ediignow.PaymentHistoryActivity;
import com.torvirel.ediignowslide.ediignow.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;

import stubserver.Store;

public class MoreOptionFragmentTest extends AppTest {

    /** BaseActivity with a stored session, on the More tab. */
    private BaseActivity more(String userId) {
        // The mobile number given here is what later tests expect as the prefilled WhatsApp number
        // and the stored session values.
        session(userId, "pass1001", "9876500001", "Tamil Nadu");
        BaseActivity base = launch(BaseActivity.class, null);
        // Tab index 4 is the More tab. The fragment swap does not happen at once, so the next line
        // polls until MoreOptionFragment sits in frameLayout.
        base.tabLayout.getTabAt(4).select();
        waitUntil("the More tab", () -> base.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MoreOptionFragment);
        return base;
    }

    /** Waits for a dialog other than a progress spinner, shown after the given one. */
    private static Dialog nextDialog(Dialog before) {
        // A dialog counts only once it is newer than `before`, is showing and is not a
        // ProgressDialog. This skips the loading spinners that server calls put up, and it skips a
        // dialog that is still open from an earlier step. Passing null accepts whatever showing
        // dialog is latest.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    private static String toastAfter(Runnable action) {
        // The toast record is cleared first so that a toast from an earlier step cannot satisfy
        // the wait. A null latest text then means no toast has appeared since the reset.
        ShadowToast.reset();
        action.run();
        waitUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void layOut(View v) {
        // ListView and RecyclerView create no child rows until they are measured and laid out. The
        // width is exactly 1000 and the height at most 2000, which is enough room for
        // getChildAt(0) and findViewHolderForAdapterPosition to return rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, 2000);
    }

    /** The stub server's record of a buyer. */
    private static JsonObject stored(String userId) {
        try {
            // Reads the private "buyers" JsonArray by reflection and scans it for the first entry
            // whose userId matches. It returns that same object, so addProperty on the result
            // changes what the server answers, and null comes back when no buyer matches.
            Field buyers = Store.class.getDeclaredField("buyers");
            buyers.setAccessible(true);
            for (JsonElement b : (JsonArray) buyers.get(server.store())) {
                if (b.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    return b.getAsJsonObject();
                }
            }
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure, so callers need not declare checked
            // exceptions.
            throw new AssertionError(e);
        }
        return null;
    }

    private AppSettingsScreen openSettings(BaseActivity base, boolean optedIn) {
        base.findViewById(R.id.app_setings).performClick();
        AppSettingsScreen settings = follow(AppSettingsScreen.class);
        Switch whatsApp = settings.findViewById(R.id.on_off_switch_whats);
        // The switch state comes from a server lookup behind a progress spinner, so it is compared
        // only once no spinner is showing.
        waitUntil("the WhatsApp status", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(optedIn, whatsApp.isChecked());
        return settings;
    }

    @Test
    public void optsOutOfAndIntoWhatsAppMessages() {
        // Seeding OPT_IN before launch makes the settings screen load with the switch on.
        stored("EDG1001").addProperty("whatsApp", "OPT_IN");
        BaseActivity base = more("EDG1001");
        AppSettingsScreen settings = openSettings(base, true);
        Switch whatsApp = settings.findViewById(R.id.on_off_switch_whats);
        // Turning the switch off opens no dialog. The opt-out is confirmed by the stored
        // preference and then by the server record.
        whatsApp.performClick();
        waitUntil("the opt-out", () -> "disabled".equals(pref("whats_app_action")));
        assertEquals("OPT_OUT", stored("EDG1001").get("whatsApp").getAsString());
        assertFalse(whatsApp.isChecked());

        whatsApp.performClick();
        // Turning it back on opens a dialog prefilled with the session's mobile number.
        Dialog optIn = nextDialog(null);
        assertEquals("9876500001", ((EditText) optIn.findViewById(R.id.input_number)).getText().toString());
        ((CheckBox) optIn.findViewById(R.id.chk_whatsapp_notifi)).setChecked(true);
        optIn.findViewById(R.id.download_file).performClick();
        waitUntil("the opt-in", whatsApp::isChecked);
        assertEquals("OPT_IN", stored("EDG1001").get("whatsApp").getAsString());
        assertEquals("enabled", pref("whats_app_action"));
        assertEquals("9876500001", pref("mobno_whatsApp"));
    }

    @Test
    public void optInChecksTheNumberAndTheConsent() {
        stored("EDG1002").addProperty("whatsApp", "OPT_OUT");
        BaseActivity base = more("EDG1002");
        AppSettingsScreen settings = openSettings(base, false);
        ((Switch) settings.findViewById(R.id.on_off_switch_whats)).performClick();
        Dialog optIn = nextDialog(null);
        EditText number = optIn.findViewById(R.id.input_number);
        View submit = optIn.findViewById(R.id.download_file);
        number.setText("");
        // The checks run in order: empty, then length, then leading digit, then consent. Each
        // input below fails only the next check. Nine digits fails on length.
        assertEquals("Please enter mobile number", toastAfter(submit::performClick));
        number.setText("987650000");
        assertEquals("Please enter valid mobile number", toastAfter(submit::performClick));
        // Ten digits beginning with 6 is still rejected as invalid.
        number.setText("6876500002");
        assertEquals("Please enter valid mobile number", toastAfter(submit::performClick));
        // A valid number with the consent box unticked reaches the last check.
        number.setText("9876500002");
        assertEquals("Please agree to receive notifications and alerts", toastAfter(submit::performClick));
        // After every refusal the dialog stays open and the server keeps OPT_OUT.
        assertTrue(optIn.isShowing());
        assertEquals("OPT_OUT", stored("EDG1002").get("whatsApp").getAsString());
    }

    @Test
    public void requestsPermissionForChosenCommunities() {
        BaseActivity base = more("EDG1001");
        try {
            base.findViewById(R.id.requestPermissionView).performClick();
            Dialog communities = nextDialog(null);
            ListView list = communities.findViewById(R.id.listview_seller);
            // EDG1001 is offered exactly one community.
            assertEquals(1, list.getAdapter().getCount());
            layOut(list);
            View row = list.getChildAt(0);
            assertTrue(allText(row).contains("Delta Auto Bank SV"));
            View submit = communities.findViewById(R.id.btn_submit_alert);
            String none = base.getString(R.string.tst_select_commu);
            assertEquals(none, toastAfter(submit::performClick));
            CheckBox box = row.findViewById(R.id.checkBox1);
            // Ticking and then unticking must leave nothing selected, so submit gives the same
            // "select a community" toast and sends nothing.
            box.setChecked(true);
            box.setChecked(false);
            assertEquals(none, toastAfter(submit::performClick));
            assertEquals(0, stored("EDG1001").getAsJsonArray("requested").size());

            box.setChecked(true);
            submit.performClick();
            // nextDialog is passed the communities dialog so that only the confirmation shown
            // after it is accepted.
            AlertDialog sent = (AlertDialog) nextDialog(communities);
            assertTrue(((TextView) sent.findViewById(android.R.id.message)).getText().toString().startsWith("Permission requested for 1 community"));
            // The request reaches the server as community id "112".
            assertTrue(stored("EDG1001").getAsJsonArray("requested").contains(new JsonPrimitive("112")));
            assertFalse(communities.isShowing());

            // With its only community already requested, tapping the row again gives the
            // no-communities toast instead of a dialog.
            assertEquals(base.getString(R.string.toast_nocommunities),
                    toastAfter(() -> base.findViewById(R.id.requestPermissionView).performClick()));
        } finally {
            // Removes "112" whether or not the test passed, so the record returns to its seeded
            // state.
            stored("EDG1001").getAsJsonArray("requested").remove(new JsonPrimitive("112"));
        }
    }

    @Test
    public void seesTheRefundContacts() {
        BaseActivity base = more("EDG1001");
        base.findViewById(R.id.requestRefundView).performClick();
        Dialog refund = nextDialog(null);
        assertEquals(base.getString(R.string.strRequestForRefund), ((TextView) refund.findViewById(R.id.txt_permision)).getText().toString());
        RecyclerView contacts = refund.findViewById(R.id.rec_list_permision);
        layOut(contacts);
        RecyclerView.ViewHolder first = contacts.findViewHolderForAdapterPosition(0);
        assertTrue(allText(first.itemView).contains("9000000101"));
        // Tapping the call button starts an ACTION_DIAL intent with a tel: URI for the contact's
        // number and closes the refund dialog.
        first.itemView.findViewById(R.id.btn_request_permision_call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000101", dial.getData().toString());
        assertFalse(refund.isShowing());
    }

    @Test
    public void seesTheAvailableLimit() {
        BaseActivity base = more("EDG1001");
        base.findViewById(R.id.availableLimitLimitView).performClick();
        String text = ((TextView) nextDialog(null).findViewById(R.id.txt_availablelimit)).getText().toString();
        // (?s) lets `.` match line breaks. The text must start with the vehicle-limit label, a
        // space, digits and a newline, and end with the EMD balance label followed by 50000.
        assertTrue(text, text.matches("(?s)" + base.getString(R.string.str_available_vehicle_limit) + " \\d+\n.*"));
        assertTrue(text, text.endsWith(base.getString(R.string.str_emd_bal) + " 50000"));
    }

    @Test
    public void anUnknownBuyerIsToldWhyNoLimitShows() {
        // EDG9999 has no record on the stub server, so the limit lookup ends in an "Unknown buyer"
        // toast rather than a dialog.
        BaseActivity base = more("EDG9999");
        assertEquals("Unknown buyer", toastAfter(() -> base.findViewById(R.id.availableLimitLimitView).performClick()));
    }

    @Test
    public void seesTheProfile() {
        BaseActivity base = more("EDG1001");
        base.findViewById(R.id.myProfileView).performClick();
        ProfileUpdateActivity profile = follow(ProfileUpdateActivity.class);
        waitUntil("the profile", () -> ((EditText) profile.findViewById(R.id.input_eDiigID)).getText().toString().equals("EDG1001"));
        assertEquals("Ravi", ((EditText) profile.findViewById(R.id.input_first_name)).getText().toString());
        assertEquals("9876500001", ((EditText) profile.findViewById(R.id.input_primary_num)).getText().toString());
        // The PAN is shown masked, with only its last four characters visible.
        assertEquals("XXXX-XXXX-1001", ((EditText) profile.findViewById(R.id.input_pan_type)).getText().toString());

        // no PAN image is on file: the support number is offered instead
        profile.findViewById(R.id.txtPANViewUpload).performClick();
        AlertDialog none = (AlertDialog) nextDialog(null);
        // The positive button of that dialog dials the support number.
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("tel:1800111222", nextStarted().getData().toString());
    }

    @Test
    public void changesTheLanguage() {
        // Changing the language changes the default Locale, so the old one is saved here and
        // restored in finally.
        Locale before = Locale.getDefault();
        try {
            BaseActivity base = more("EDG1001");
            base.findViewById(R.id.languageView).performClick();
            ListView languages = nextDialog(null).findViewById(R.id.list_languages);
            // List item 1 is Tamil. It stores the language code and display name as preferences.
            shadowOf(languages).performItemClick(1);
            assertEquals("tam", pref("choosen_language"));
            assertEquals("தமிழ்", pref("strLangName"));
            // The language change restarts the screen: a new BaseActivity is started and the old
            // one finishes.
            follow(BaseActivity.class);
            assertTrue(base.isFinishing());
            // The server records the chosen language after the restart, so this line polls for it.
            // The finally block sets it back to English.
            waitUntil("the tracking", () -> "Tamil".equals(stored("EDG1001").get("language").getAsString()));
        } finally {
            Locale.setDefault(before);
            stored("EDG1001").addProperty("language", "English");
        }
    }

    @Test
    public void seesTheContacts() {
        BaseActivity base = more("EDG1001");
        base.findViewById(R.id.contactUsView).performClick();
        ContactUs contacts = follow(ContactUs.class);
        RecyclerView list = contacts.findViewById(R.id.recyclerview_contacts);
        waitUntil("the contacts", () -> list.getAdapter() != null);
        // EDG1001 sees four contact rows. The first holds the session's state and a support
        // number.
        assertEquals(4, list.getAdapter().getItemCount());
        layOut(list);
        String first = allText(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first, first.contains("Tamil Nadu") && first.contains("9000000101"));
    }

    @Test
    public void logsOut() {
        BaseActivity base = more("EDG1001");
        base.findViewById(R.id.logOutView).performClick();
        ((AlertDialog) nextDialog(null)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(OTPLoginActivity.class);
        assertTrue(base.isFinishing());
        assertNull(pref("userId"));
        assertNull(pref("password"));
        assertNull(pref("mobno"));
    }

    @Test
    public void theOtherEntriesOpenTheirScreens() {
        BaseActivity base = more("EDG1001");
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i]. nextStarted
        // takes the next started intent, so each click is checked in order.
        int[] rows = {R.id.changeLocationView, R.id.change_password, R.id.myBiddingView, R.id.paymentHistoryView,
                R.id.accountStatementView, R.id.payOnlineView};
        Class<?>[] screens = {LocationListActivity.class, ResetPassword.class, MyBidding.class, PaymentHistoryActivity.class,
                BuyerPassbook_Vahan.class, PayOnlineActivity.class};
        for (int i = 0; i < rows.length; i++) {
            base.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
