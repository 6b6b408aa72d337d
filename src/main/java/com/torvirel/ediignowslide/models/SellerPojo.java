/*
 * Holds a seller name, an optional seller id and a selected flag.
 */
package com.torvirel.ediignowslide.models;

public class SellerPojo {
    private String Sellerid;
    private String Seller;
    private boolean selected;



    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSeller() {
        return Seller;
    }

    public void setSeller(String seller) {
        Seller = seller;
    }

    public String getSellerid() {
        return Sellerid;
    }

    public void setSellerid(String sellerId) {
        Sellerid = sellerId;
    }

    /**
     * Leaves Sellerid null; callers that have an id set it afterwards through setSellerid.
     */
    public SellerPojo(String name, boolean selected) {
        this.Seller = name;
        this.selected = selected;


    }
}
