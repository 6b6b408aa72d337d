package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.models.submitQuotePojoObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchActivityTest extends AppTest {

    /** Types the text in the home screen's bid-now form and opens the search it starts. */
    private SearchActivity search(String text) {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        HomeActivity.boolDisplay = false;
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((EditText) home.findViewById(R.id.bidnow_searchbar_et)).setText(text);
        home.findViewById(R.id.bidnow_searchbtn_tv).performClick();
        SearchActivity screen = follow(SearchActivity.class);
        waitUntil("the results", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return screen;
    }

    @Test
    public void findsAVehicleAndOpensItsQuote() {
        SearchActivity screen = search("TN02CD2345");
        ListView list = screen.findViewById(R.id.quoteevent_list_lv);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertTrue(allText(row), allText(row).contains("Hyundai i20 Asta") && allText(row).contains("2019 | TN02CD2345 | Chennai"));
        row.findViewById(R.id.search_submitquote_tv).performClick();
        QuoteEventSubmitQuote quote = follow(QuoteEventSubmitQuote.class);
        assertEquals("5002", ((submitQuotePojoObject) quote.getIntent().getSerializableExtra("submitQuotePojoObject")).getAuctionListId());
    }

    @Test
    public void aSearchWithoutQuoteVehiclesSaysSo() {
        SearchActivity screen = search("Honda City");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.norecorde_search_tv).getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(R.id.quoteevent_list_lv)).getAdapter().getCount());
    }
}
