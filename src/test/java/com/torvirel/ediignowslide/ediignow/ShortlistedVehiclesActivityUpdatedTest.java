/*
 * Opens the shortlisted vehicles screen and checks that the quote tab, then the regular tab, each
 * list a watched vehicle but not an unwatched one. The session and a SESSIONNAME of "NA" are
 * stored before launch. One ListView serves both tabs, so after the switch the test waits for the
 * regular vehicle to appear before checking that the unwatched one is absent.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;

public class ShortlistedVehiclesActivityUpdatedTest extends AppTest {

    @Test
    public void listsTheWatchedQuoteAndRegularVehicles() {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        pref("SESSIONNAME", "NA");
        ShortlistedVehiclesActivityUpdated screen = launch(ShortlistedVehiclesActivityUpdated.class, null);
        ListView list = screen.findViewById(R.id.quoteevent_shortlisted_rulist_lv);
        // The quote vehicles load asynchronously; the absence check is meaningful only after a
        // watched row has appeared.
        waitUntil("the watched quote vehicle", () -> rows(list).contains("Maruti Swift VXI"));
        assertTrue(rows(list), !rows(list).contains("Hyundai i20 Asta"));
        screen.findViewById(R.id.short_reqular_btn).performClick();
        waitUntil("the watched regular vehicle", () -> rows(list).contains("TVS Apache RTR 160"));
        assertTrue(rows(list), !rows(list).contains("Honda Activa 6G"));
    }
}
