/*
 * Checks that the payment history screen, opened from the More tab, lists a payment recorded
 * during the test above older payments. The test first records a payment through the transaction
 * API and keeps its id. It then opens the screen and reads each table row as its cell texts joined
 * by newlines.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;
import com.torvirel.ediignowslide.eDiig_2.O.fragments.MoreOptionFragment;

import org.junit.Test;

import java.time.LocalDate;

public class PaymentHistoryActivityTest extends PayTest {

    @Test
    public void seesThePaymentHistoryNewestFirst() throws Exception {
        // A 700 payment for EDG1001 is recorded first. Its transaction id is kept so the newest
        // row can be matched exactly.
        String txn = ask("ediigPaymentTransactionApi", "{\"buyerId\":\"EDG1001\",\"amount\":\"700\",\"activationType\":\"1\"}")
                .getString("transactionId");
        BaseActivity base = tab(4, MoreOptionFragment.class);
        base.findViewById(R.id.paymentHistoryView).performClick();
        PaymentHistoryActivity history = follow(PaymentHistoryActivity.class);
        TableLayout table = history.findViewById(R.id.tableLayout);
        // More than two children means the header row, the payment just made and at least one
        // older row.
        waitUntil("the payments", () -> table.getChildCount() > 2);
        assertEquals("Date\nType\nAmount\nTransaction ID\nStatus\n", allText(table.getChildAt(0)));
        TableRow made = (TableRow) table.getChildAt(1);
        // replaceFirst removes the first newline-wrapped token with no spaces, the one right after
        // the date. For example, "D\nX\nEMD Top-up\n…" becomes "D\nEMD Top-up\n…", so only date,
        // type, amount, id and status are compared.
        assertEquals(LocalDate.now() + "\nEMD Top-up\n700\n" + txn + "\nF\n", allText(made).replaceFirst("\n\\S+\n", "\n"));
        // Child 4 is the status cell; the failed status "F" is expected in red.
        assertEquals(Color.RED, ((TextView) made.getChildAt(4)).getCurrentTextColor());
        // With newest first, the last row is the oldest, a seeded registration payment with status
        // S.
        String oldest = allText(table.getChildAt(table.getChildCount() - 1));
        assertTrue(oldest, oldest.endsWith("\nBuyer Registration\n5900\nTXN100101\nS\n"));
    }
}
