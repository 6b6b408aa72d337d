/*
 * Opens the buyer passbook from the pay tab and checks that EDG1001's three entries from the stub
 * server are listed newest first. The newest row is a debit, and a credit follows it.
 */
package com.torvirel.ediignowslide.eDiig_2.O.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.eDiig_2.O.fragments.PayOnlineFragment;
import com.torvirel.ediignowslide.ediignow.PayTest;
import com.torvirel.ediignowslide.ediignow.R;

import org.junit.Test;

import java.time.LocalDate;

public class BuyerPassbook_VahanTest extends PayTest {

    @Test
    public void seesThePassbookNewestFirst() {
        BaseActivity base = tab(3, PayOnlineFragment.class);
        base.findViewById(R.id.tv_view_passbook).performClick();
        BuyerPassbook_Vahan passbook = follow(BuyerPassbook_Vahan.class);
        RecyclerView rows = passbook.findViewById(R.id.my_recycler_view);
        // A view holder at position 1 means at least two rows are bound before they are read.
        waitUntil("the entries", () -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, passbook.findViewById(R.id.txtNodataFound).getVisibility());
        // allText ends each text with a newline, so a single ID reads "EDG1001\n".
        assertEquals("EDG1001\n", allText(passbook.findViewById(R.id.eDiig_id)));
        String newest = allText(rows.findViewHolderForAdapterPosition(0).itemView);
        // The newest entry is dated twenty days before today, so the expected prefix is built from
        // LocalDate.now() in yyyy-MM-dd form and followed by a space.
        assertTrue(newest, newest.startsWith("EMD Refund\n" + LocalDate.now().minusDays(20) + " "));
        assertTrue(newest, newest.endsWith("\n10000\nDebited\nNEFT\n"));
        String credit = allText(rows.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(credit, credit.startsWith("EMD Deposit\n") && credit.endsWith("\n50000\nCredited\nNEFT\n"));
    }
}
