/*
 * Checks the full bid list, reached from the pay tab's "view all bids" link. The quote-event list
 * is compared with the server's first page for EDG1001: its total, and the details and win badge
 * of the first row. The test then switches to regular events, whose list first holds one page of
 * ten. Bringing the tenth row into view grows the list to the server's total, and the last row is
 * checked.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.torvirel.ediignowslide.AppTest;
import com.torvirel.ediignowslide.eDiig_2.O.activities.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;



public class MyBiddingTest extends AppTest {

    private static void rows(RecyclerView rv, int n) {
        // The loading check keeps a count that is reached mid-fetch from ending the wait early.
        waitUntil(n + " bids", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && !loading());
    }

    private static String row(RecyclerView rv, int position) {
        // RecyclerView binds only rows near the screen, so the row is scrolled into view and its
        // holder is awaited before its text is read.
        rv.scrollToPosition(position);
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return allText(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The server's list of EDG1001's bids (pages of 10): its total and the badge of a row. */
    private static JSONObject bids(String path, int page) throws Exception {
        return ask(path, "{\"buyerId\":\"EDG1001\",\"pageNo\":" + page + "}");
    }

    private static String badge(JSONObject page, int i) throws Exception {
        // Only a winStatus of exactly "Win" maps to "Won"; any other value gives "Lost".
        return page.getJSONArray("data").getJSONObject(i).getString("winStatus").equals("Win") ? "Won" : "Lost";
    }

    @Test
    public void listsWonAndLostBidsOfQuoteAndRegularEventsPageByPage() throws Exception {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        BaseActivity base = launch(BaseActivity.class, null);
        base.tabLayout.getTabAt(3).select();
        waitUntil("the pay tab", () -> base.findViewById(R.id.tv_view_allbids) != null);
        base.findViewById(R.id.tv_view_allbids).performClick();
        MyBidding screen = follow(MyBidding.class);
        RecyclerView list = screen.findViewById(R.id.my_bidding_lv);
        JSONObject quotes = bids("myBidDetailsByEtender", 1);
        // Every quote bid must be listed, so the adapter's count is compared with the server's
        // totalCount.
        rows(list, quotes.getInt("totalCount"));
        String quote = row(list, 0);
        assertTrue(quote, quote.contains("TN01AB1234 | Maruti Swift VXI") && quote.contains(":AGR5001")
                && quote.contains("Alpha Finance") && quote.contains(badge(quotes, 0)));

        screen.findViewById(R.id.nreqular_mbbtn).performClick();
        JSONObject regular = bids("myBidDetailsByRegular", 1);
        // Right after the switch only the first page of ten regular bids is listed.
        rows(list, 10);
        assertTrue(row(list, 0).contains(badge(regular, 0)));
        // Bringing the last row of the first page into view is what makes the list grow to the
        // full total awaited next.
        row(list, 9);
        rows(list, regular.getInt("totalCount"));
        String last = row(list, regular.getInt("totalCount") - 1);
        assertTrue(last, last.contains("TN09JK7890 | Tata 407 Pickup") && last.contains("Your Quote :Rs.3,00,000") && last.contains("Won"));
    }
}
