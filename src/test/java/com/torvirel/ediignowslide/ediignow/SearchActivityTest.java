/*
 * Exercises the older search screen with a registration number, a make, and a text that matches no
 * quote vehicle. olderSearch returns the screen with its quote results loaded. The regular and
 * quote buttons switch the same ListView between the two kinds of vehicles, and waitForLoading
 * follows each switch before the rows are read.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;

public class SearchActivityTest extends AppTest {

    @Test
    public void findsAQuoteVehicle() {
        SearchActivity screen = olderSearch("TN02CD2345");
        ListView list = screen.findViewById(R.id.quoteevent_list_lv);
        assertEquals(1, list.getAdapter().getCount());
        // The joined row text also serves as the assertion message, so a failure shows what was
        // listed.
        String rows = rows(list);
        // Each row shows year, registration and city separated by " | ".
        assertTrue(rows, rows.contains("Hyundai i20 Asta") && rows.contains("2019 | TN02CD2345 | Chennai"));
    }

    @Test
    public void listsTheRegularVehiclesOfASearch() {
        SearchActivity screen = olderSearch("tata");
        // The regular button reloads the same list with regular vehicles for the same search text.
        screen.findViewById(R.id.reqular_btn).performClick();
        waitForLoading();
        String rows = rows(screen.findViewById(R.id.quoteevent_list_lv));
        assertTrue(rows, rows.contains("Tata Ace Gold") && rows.contains("2017 | TN37JK5678 | Coimbatore"));
    }

    @Test
    public void theQuoteTabListsTheQuoteVehicleAgain() {
        SearchActivity screen = olderSearch("TN02CD2345");
        screen.findViewById(R.id.reqular_btn).performClick();
        waitForLoading();
        // Switching back reloads the quote list, which must show the quote vehicle again after the
        // regular one.
        screen.findViewById(R.id.quote_btn).performClick();
        waitForLoading();
        String rows = rows(screen.findViewById(R.id.quoteevent_list_lv));
        assertTrue(rows, rows.contains("Hyundai i20 Asta"));
    }

    @Test
    public void aSearchWithoutQuoteVehiclesSaysSo() {
        SearchActivity screen = olderSearch("Honda City");
        // An empty quote result shows the no-record label and leaves the adapter with zero items.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.norecorde_search_tv).getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(R.id.quoteevent_list_lv)).getAdapter().getCount());
    }
}
