/*
 * Tests the online payment form under the More tab. In the first test, picking a state and then a
 * city narrows the community choices. The filled form is sent with its amount to the payment
 * screen, a failed payment is shown with the amount, the amount field is cleared, and the server
 * lists the fee as pending. In the second test, each empty or invalid field is refused in a fixed
 * order, and the SAP reference code is checked, before any payment screen can start.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.payu.india.Model.PaymentParams;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.MoreOptionFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class PayOnlineActivityTest extends PayTest {

    private PayOnlineActivity open() {
        BaseActivity base = tab(4, MoreOptionFragment.class);
        base.findViewById(R.id.payOnlineView).performClick();
        return follow(PayOnlineActivity.class);
    }

    /** Picks the named choice, then waits for the next spinner to offer what that choice leads to. */
    private static void choose(Spinner s, String item, Spinner next, String nextItem) {
        // Waits for any running load first so that the selection is not overwritten when that load
        // finishes.
        waitForLoading();
        s.setSelection(index(s, item));
        // A choice counts as applied only once the next spinner lists an entry that belongs to it,
        // e.g. Mysuru's community.
        offers(next, nextItem);
    }

    private static void offers(Spinner s, String item) {
        // The adapter may be null until the first load, so it is checked before the search.
        waitUntil(item, () -> s.getAdapter() != null && index(s, item) >= 0);
        waitForLoading();
    }

    /**
     * A linear search comparing the adapter's items with equals; -1 means the item is absent.
     */
    private static int index(Spinner s, String item) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (item.equals(s.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static void type(PayOnlineActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void paysTheBuyerFeeForAChosenCommunityAndThePaymentFails() throws Exception {
        PayOnlineActivity a = open();
        Spinner state = a.findViewById(R.id.spAuctionState), city = a.findViewById(R.id.spAuctionCity);
        Spinner community = a.findViewById(R.id.spAuctionCommunity);
        // Before any state is chosen, the community list already holds the Chennai community.
        offers(community, "Alpha Finance 4W Chennai");
        choose(state, "Karnataka", community, "Beta Motor Credit 4W Bengaluru");
        choose(city, "Mysuru", community, "Gamma Leasing CE Mysuru");
        // After the city is chosen, its community is the one selected, not just one that is
        // offered.
        assertEquals("Gamma Leasing CE Mysuru", community.getSelectedItem());
        type(a, R.id.etNoVehicles, "2");
        type(a, R.id.etContractNo, "CN77");
        type(a, R.id.etAmount, "3000");
        a.findViewById(R.id.butPayOnline).performClick();
        Intent payment = nextStarted();
        // PaymentParams carries the amount as the string typed into the form.
        assertEquals("3000", ((PaymentParams) payment.getSerializableExtra("payment_params")).getAmount());
        pay(a, payment);
        assertTrue(resultShown().startsWith("Payment failed, Paid amount 3000, TxnID : TXN"));
        // After the result is shown, the amount field is cleared for the next payment.
        assertEquals("", ((EditText) a.findViewById(R.id.etAmount)).getText().toString());
        JSONArray history = ask("servlet/PaymentHistory", "{\"buyerId\":\"EDG1001\"}").getJSONArray("transactionHistory");
        // The newest transaction is first in the history, and the failed payment appears there as
        // Pending.
        JSONObject latest = history.getJSONObject(0);
        assertEquals("Community Fee 3000 Pending", latest.getString("feesType") + " " + latest.getString("amount")
                + " " + latest.getString("transactionStatus"));
    }

    @Test
    public void theFormIsCheckedBeforePaying() {
        PayOnlineActivity a = open();
        offers(a.findViewById(R.id.spAuctionCommunity), "Alpha Finance 4W Chennai");
        a.findViewById(R.id.butPayOnline).performClick();
        shows(a, "Please enter the No. of vehicles");
        type(a, R.id.etNoVehicles, "0");
        a.findViewById(R.id.butPayOnline).performClick();
        shows(a, "Please enter the valid No. of vehicles");
        type(a, R.id.etNoVehicles, "1");
        a.findViewById(R.id.butPayOnline).performClick();
        shows(a, "Please enter the contract number");
        type(a, R.id.etContractNo, "CN1");
        type(a, R.id.etAmount, "0");
        a.findViewById(R.id.butPayOnline).performClick();
        shows(a, "Please enter the valid amount");
        type(a, R.id.etAmount, "500");
        type(a, R.id.et_sapID, "SAP999");
        // The SAP field is given focus before verify is tapped, as it would have while a user
        // types in it.
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_sapID));
        a.findViewById(R.id.btn_verified).performClick();
        shows(a, "Invalid SAP code");
        // The other fields are now valid, so the pay button is refused only because the SAP code
        // failed to verify.
        a.findViewById(R.id.butPayOnline).performClick();
        shows(a, "Please enter valid Reference Code.");
        type(a, R.id.et_sapID, "SAP100");
        a.findViewById(R.id.btn_verified).performClick();
        TextView status = a.findViewById(R.id.txt_validation_status);
        waitUntil("a valid code", () -> status.getText().toString().equals("Valid SAP code"));
        // No screen has been started at any point, so every refusal above happened before payment.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
