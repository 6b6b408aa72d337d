/*
 * Tests the seller picker opened from the home screen's bid-now form, and how its choice returns
 * to the form and travels with the search. picker logs in, opens home, taps the seller field and
 * waits for four sellers. apply taps Apply, checks the picker is finishing and passes its result
 * code and intent to home through receiveResult. Home sees the choice only through that call. The
 * home field is replaced on each picker call, so later results go to the newest home.
 */
package com.torvirel.ediignowslide.ediignow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvirel.ediignowslide.AppTest;

import org.junit.Test;

import java.util.Arrays;

public class SellerListActivityTest extends AppTest {

    /**
     * Shared by picker and apply, and replaced on each picker call.
     */
    private HomeActivity home;

    /** Opens the seller picker from the home screen's bid-now form. */
    private SellerListActivity_Home picker() {
        session("EDG1001", "pass1001", "9876500001", "Tamil Nadu");
        // The flag is static and other tests change it. It is reset so every launch of home here
        // starts alike.
        HomeActivity.boolDisplay = false;
        home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.findViewById(R.id.bidnow_allseller_tv).performClick();
        SellerListActivity_Home picker = follow(SellerListActivity_Home.class);
        ListView list = picker.findViewById(R.id.sellerlist_sellermain_lv);
        waitUntil("the sellers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Row views exist only after populateItems, which box relies on.
        shadowOf(list).populateItems();
        return picker;
    }

    private static CheckBox box(SellerListActivity_Home picker, int row) {
        // The row index is the child index in the list, valid only after populateItems and with no
        // filter applied.
        return ((ListView) picker.findViewById(R.id.sellerlist_sellermain_lv)).getChildAt(row).findViewById(R.id.checkBox1);
    }

    /** Applies the choice and hands the result back to the form that asked for it. */
    private void apply(SellerListActivity_Home picker) {
        picker.findViewById(R.id.applys_sellermain_btn).performClick();
        // Apply must finish the picker; otherwise no result would be available to hand back.
        assertTrue(picker.isFinishing());
        // The request intent names the picker class so home can match the result to its request.
        shadowOf(home).receiveResult(new Intent(home, SellerListActivity_Home.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedSellersGoWithTheSearch() {
        SellerListActivity_Home picker = picker();
        box(picker, 1).performClick();
        apply(picker);
        // One ticked seller makes the form read "1" followed by the selected-sellers string.
        assertEquals("1" + app.getString(R.string.str_seller_selected), ((TextView) home.findViewById(R.id.bidnow_allseller_tv)).getText().toString());
        home.findViewById(R.id.bidnow_searchbtn_tv).performClick();
        Intent search = nextStarted();
        // The search intent carries "selected" under the allseller string key and the id of the
        // second row, "12".
        assertEquals("selected", search.getStringExtra(app.getString(R.string.allseller)));
        assertEquals(Arrays.asList("12"), search.getStringArrayListExtra("sellerlist_arr"));
    }

    @Test
    public void theSavedChoiceReturnsAndClearAllDropsIt() {
        SellerListActivity_Home picker = picker();
        box(picker, 0).performClick();
        box(picker, 2).performClick();
        apply(picker);
        // Reopening the picker shows that the first apply saved rows 0 and 2 as ticked.
        picker = picker();
        assertTrue(box(picker, 0).isChecked() && box(picker, 2).isChecked());
        ((EditText) picker.findViewById(R.id.search_sellerlist_et)).setText("gam");
        assertEquals(1, ((ListView) picker.findViewById(R.id.sellerlist_sellermain_lv)).getAdapter().getCount());
        // Clear all followed by Apply drops the saved choice, so the form shows the all-sellers
        // text again.
        picker.findViewById(R.id.seller_clearall_tv).performClick();
        apply(picker);
        assertEquals(app.getString(R.string.allseller), ((TextView) home.findViewById(R.id.bidnow_allseller_tv)).getText().toString());
        // A fresh picker after clearing starts with nothing ticked.
        assertFalse(box(picker(), 0).isChecked());
    }
}
