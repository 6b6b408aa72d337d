/*
 * Holds one seller's id, display name and a mutable selected flag that serves as the checkbox
 * state in the seller picker.
 */
package com.torvirel.ediignowslide.ediignow;

public class SellerPojo_Home {
    private String Sellerid;
    private String SellerName;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSeller() {
        return SellerName;
    }

    public void setSeller(String seller) {
        SellerName = seller;
    }

    public String getSellerid() {
        return Sellerid;
    }

    public void setSellerid(String sellerid) {
        Sellerid = sellerid;
    }


    /**
     * Sets all three fields; the picker passes false here and sets the flag afterwards for ids
     * saved earlier.
     */
    public SellerPojo_Home(String sellerid, String seller, boolean selected) {
        Sellerid = sellerid;
        SellerName = seller;
        this.selected = selected;
    }
}
