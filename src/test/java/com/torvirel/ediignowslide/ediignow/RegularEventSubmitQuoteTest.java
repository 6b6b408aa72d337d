/*
 * Launches the regular-event bid screen directly, with a vehicle object passed as an intent extra.
 * It then places one bid and checks the result. The start price 90000, the step 1000 and a total
 * of "0" quotes decide the first amount the screen proposes.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegularEventSubmitQuoteTest extends AppTest {
    @Test
    public void bidsTheNextStepOnOneVehicle() {
        // The stored session must be in place before launch, because the screen loads its data for
        // the logged-in buyer.
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        submitQuotePojoObject vehicle = new submitQuotePojoObject();
        vehicle.setAuctionListId("5008");
        vehicle.setMakeAndModel("Bajaj RE Compact");
        vehicle.setStartPrice("90000");
        vehicle.setIncrementPrice("1000");
        vehicle.setTotalQuotes("0");
        Intent intent = new Intent(app, RegularEventSubmitQuote.class).putExtra("submitQuotePojoObject", vehicle);
        RegularEventSubmitQuote screen = launch(RegularEventSubmitQuote.class, intent);
        TextView bids = screen.findViewById(R.id.regular_totalquotesval_tv);
        // The inspected checkbox is clicked only after the loading dialogs close; earlier, the
        // amount field might not be filled yet.
        waitUntil("the vehicle room", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        screen.findViewById(R.id.regular_inspected_cb).performClick();
        // With no quotes yet, the proposed bid is start plus step: 90000 + 1000 = 91000.
        assertEquals("91000", ((EditText) screen.findViewById(R.id.regular_submitamout_et)).getText().toString());
        screen.findViewById(R.id.regular_submit_bt).performClick();
        // The total quotes count moving from "0" to "1" shows the bid was accepted.
        waitUntil("the bid", () -> bids.getText().toString().equals("1"));
        // Requests still run after the count updates. The win status and the thumb icon are
        // checked only once no progress dialog shows.
        waitUntil("the requests", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals("Win", ((TextView) screen.findViewById(R.id.regular_winstatustext_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.submitre_quote_thumb).getVisibility());
    }
}
