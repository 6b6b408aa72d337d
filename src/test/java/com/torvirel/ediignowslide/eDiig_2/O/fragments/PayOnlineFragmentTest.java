/*
 * Checks that the pay-online tab of the base screen shows the signed-in buyer's summary: buyer id,
 * subscription end date, EMD balance, and win and loss counts. The win and loss counts are
 * compared with the server's subscription answer, not with fixed text.
 */
package com.torvirel.ediignowslide.eDiig_2.O.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.ediignow.PayTest;
import com.torvirel.ediignowslide.ediignow.R;

import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;

public class PayOnlineFragmentTest extends PayTest {

    /**
     * Reads the shown text of a TextView by id. The cast fails with ClassCastException if the id
     * names another kind of view.
     */
    private static String text(BaseActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void seesTheSubscriptionSummary() throws Exception {
        BaseActivity base = tab(3, PayOnlineFragment.class);
        // The expiry line is waited on first, so the assertions below read filled-in fields and
        // not the layout's initial text.
        waitUntil("the summary", () -> text(base, R.id.tvRenwalExpiryDate).startsWith("Subscription ends on"));
        assertEquals("Buyer Id : EDG1001", text(base, R.id.tv_buyer_id));
        assertEquals("Subscription ends on : " + LocalDate.now().plusDays(200), text(base, R.id.tvRenwalExpiryDate));
        assertEquals("EMD balance : 50000", text(base, R.id.tvTopupEmount));
        JSONObject server = subscription();
        assertEquals(server.getString("winCount"), text(base, R.id.tv_won_val));
        assertEquals(server.getString("loseCount"), text(base, R.id.tv_loss_val));
    }
}
