/*
 * Covers the payment screen reached from the pay tab: renewing with a chosen plan, refusing to pay
 * with an unchecked or invalid reference code, and topping up EMD with a picked amount. Each
 * payment intent is checked for its amount and then passed to PayTest's pay helper. The failure
 * result is read from the screen, and the server's subscription is checked afterwards.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.india.Model.PaymentParams;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.PayOnlineFragment;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.TopUpEMD;
import com.torvirel.ediignowslide.ediignow.PayTest;
import com.torvirel.ediignowslide.ediignow.R;
import com.torvirel.ediignowslide.ediignow.RenewBuyerFragment;

import org.json.JSONObject;
import org.junit.Test;

public class PayOnlineRevampScreenTest extends PayTest {

    /** From the pay tab, the link that opens this screen. */
    private PayOnlineRevampScreen open(int link, Class<? extends Fragment> shown) {
        BaseActivity base = tab(3, PayOnlineFragment.class);
        base.findViewById(link).performClick();
        PayOnlineRevampScreen screen = follow(PayOnlineRevampScreen.class);
        // Tab 3 is the pay tab; after following to the screen, open waits until frameLayout holds
        // the fragment class that the link should open.
        waitUntil(shown.getSimpleName(), () -> shown.isInstance(screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout)));
        return screen;
    }

    private static String amountOf(Intent payment) {
        // The payment intent carries a PaymentParams under payment_params; only its amount string
        // is compared.
        return ((PaymentParams) payment.getSerializableExtra("payment_params")).getAmount();
    }

    @Test
    public void renewsChoosingAPlanAndThePaymentFails() throws Exception {
        String expiry = subscription().getString("expiryDate");
        PayOnlineRevampScreen screen = open(R.id.tv_renewal, RenewBuyerFragment.class);
        RadioGroup plans = screen.findViewById(R.id.radioYear);
        waitUntil("the plans", () -> plans.getChildCount() == 3);
        // RadioGroup.check takes a view ID, not a child index, so this selects the plan button
        // whose ID is 1, the one that gives 10620.
        plans.check(1);
        screen.findViewById(R.id.butPayOnline).performClick();
        Intent payment = nextStarted();
        assertEquals("10620", amountOf(payment));
        pay(screen, payment);
        assertTrue(resultShown().startsWith("Payment failed, Paid amount 10620, TxnID : TXN"));
        // The expiry date read before the screen opened must be unchanged after the failed
        // payment.
        assertEquals(expiry, subscription().getString("expiryDate"));
    }

    @Test
    public void aReferenceCodeMustBeValidBeforePaying() {
        PayOnlineRevampScreen screen = open(R.id.tv_renewal, RenewBuyerFragment.class);
        waitUntil("the plans", () -> ((RadioGroup) screen.findViewById(R.id.radioYear)).getChildCount() == 3);
        ((EditText) screen.findViewById(R.id.et_sapID)).setText("SAP999");
        // Paying with an unverified code asks for validation. Verifying SAP999 reports it invalid,
        // and paying again is refused with a different message. No payment intent is started at
        // any point.
        screen.findViewById(R.id.butPayOnline).performClick();
        shows(screen, "Please validate the Reference Code.");
        screen.findViewById(R.id.btn_verified).performClick();
        shows(screen, "Invalid SAP code");
        screen.findViewById(R.id.butPayOnline).performClick();
        shows(screen, "Please enter valid Reference Code.");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void topsUpEMDWithAChosenAmount() throws Exception {
        PayOnlineRevampScreen screen = open(R.id.tv_topup, TopUpEMD.class);
        // The top-up link opens the screen on its second tab, at index 1.
        assertEquals(1, screen.tabLayout.getSelectedTabPosition());
        RecyclerView amounts = screen.findViewById(R.id.recycler_amounts);
        waitUntil("the amounts", () -> amounts.findViewHolderForAdapterPosition(1) != null);
        screen.findViewById(R.id.btn_pay_now).performClick();
        // Paying before an amount is picked is refused and starts nothing.
        shows(screen, "Please select the top-up amount.");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The row at position 1 is the 25000 amount that the payment intent then carries.
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.btn_pay_now).performClick();
        Intent payment = nextStarted();
        assertEquals("25000", amountOf(payment));
        pay(screen, payment);
        assertTrue(resultShown().startsWith("Payment failed, Paid amount 25000"));
        JSONObject after = subscription();
        // After the failed 25000 top-up, the server's EMD balance reads 50000.
        assertEquals("50000", after.getString("emdBalance"));
    }
}
