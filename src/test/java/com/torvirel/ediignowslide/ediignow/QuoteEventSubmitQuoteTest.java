/*
 * Drives the quote submission screen, opened from a search result row, once with a whole amount
 * and once with a decimal amount. openRoom reaches the screen the way a user does and waits for
 * the remaining-quotes counter to read ":3" before any input. Both tests therefore start from the
 * same count. A submitted quote takes the counter to ":2", while a refused amount must leave it at
 * ":3".
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QuoteEventSubmitQuoteTest extends AppTest {
    /** Opened from a search row as the app opens it; the community allows three quotes. */
    private QuoteEventSubmitQuote openRoom() {
        // populateItems makes the ListView build its row views, so getChildAt(0) returns a row
        // rather than null.
        ListView list = olderSearch("TN66GH6789").findViewById(R.id.quoteevent_list_lv);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.search_submitquote_tv).performClick();
        QuoteEventSubmitQuote screen = follow(QuoteEventSubmitQuote.class);
        TextView left = screen.findViewById(R.id.summitquote_myquoteleft_tv);
        // The counter filled in shows that the vehicle's data has loaded; typing earlier could
        // race the screen's own updates.
        waitUntil("the vehicle room", () -> left.getText().toString().equals(":3"));
        return screen;
    }

    @Test
    public void submitsAQuoteForOneVehicle() {
        QuoteEventSubmitQuote screen = openRoom();
        TextView left = screen.findViewById(R.id.summitquote_myquoteleft_tv);
        ((EditText) screen.findViewById(R.id.summitquot_enteramount_etv)).setText("610000");
        screen.findViewById(R.id.summitquote_quotesummitbtn_tv).performClick();
        // The test waits for both the counter change and every progress dialog to close. The win
        // amount and the success dialog are set only after the requests finish.
        waitUntil("the quote", () -> left.getText().toString().equals(":2")
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // 610000 is shown with Indian digit grouping, "6,10,000", after the rupee string and a
        // space.
        assertEquals(app.getString(R.string.rs) + " 6,10,000", ((TextView) screen.findViewById(R.id.summitquote_winamount_tv)).getText().toString());
        // The success text is searched in every dialog window shown, since the exact dialog is not
        // held.
        assertTrue(ShadowDialog.getShownDialogs().stream().map(Dialog::getWindow)
                .anyMatch(w -> allText(w.getDecorView()).contains("Your quote has been submitted successfully.")));
    }

    @Test
    public void refusesADecimalAmount() {
        QuoteEventSubmitQuote screen = openRoom();
        TextView left = screen.findViewById(R.id.summitquote_myquoteleft_tv);
        ((EditText) screen.findViewById(R.id.summitquot_enteramount_etv)).setText("610000.5");
        screen.findViewById(R.id.summitquote_quotesummitbtn_tv).performClick();
        // The refusal is the valid-amount hint, looked for anywhere in the screen's window.
        waitUntil("the refusal", () -> allText(screen.getWindow().getDecorView()).contains(app.getString(R.string.hint_enter_valid_amount)));
        // The counter is unchanged, so the decimal amount used none of the three quotes.
        assertEquals(":3", left.getText().toString());
    }
}
