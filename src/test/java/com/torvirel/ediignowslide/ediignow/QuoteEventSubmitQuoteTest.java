package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QuoteEventSubmitQuoteTest extends AppTest {
    @Test
    public void submitsAQuoteForOneVehicle() {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        submitQuotePojoObject vehicle = new submitQuotePojoObject();
        vehicle.setAuctionListId("5016");
        vehicle.setCommunityNo("113");
        vehicle.setMakeAndModel("Mahindra XUV500 W8");
        vehicle.setApprovedPrise("600000");
        vehicle.setStartPrice("600000");
        vehicle.setTotalquotesglobal(3);
        Intent intent = new Intent(app, QuoteEventSubmitQuote.class).putExtra("submitQuotePojoObject", vehicle);
        QuoteEventSubmitQuote screen = launch(QuoteEventSubmitQuote.class, intent);
        TextView left = screen.findViewById(R.id.summitquote_myquoteleft_tv);
        waitUntil("the vehicle room", () -> left.getText().toString().equals(":3"));
        ((EditText) screen.findViewById(R.id.summitquot_enteramount_etv)).setText("610000");
        screen.findViewById(R.id.summitquote_quotesummitbtn_tv).performClick();
        waitUntil("the quote", () -> left.getText().toString().equals(":2")
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(app.getString(R.string.rs) + " 6,10,000", ((TextView) screen.findViewById(R.id.summitquote_winamount_tv)).getText().toString());
        assertTrue(ShadowDialog.getShownDialogs().stream().map(Dialog::getWindow)
                .anyMatch(w -> allText(w.getDecorView()).contains("Your quote has been submitted successfully.")));
    }
}
