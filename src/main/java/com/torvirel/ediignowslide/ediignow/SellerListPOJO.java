package com.torvirel.ediignowslide.ediignow;

/**
 * One seller of a seller filter list, with its tick: the home screen's SellerPojo_Home under the
 * getter names the sale calendar lists use.
 */
public class SellerListPOJO extends SellerPojo_Home {

    public SellerListPOJO(String sellerId, String sellerName, boolean selected) {
        super(sellerId, sellerName, selected);
    }

    public String getSellerId() {
        return getSellerid();
    }

    public String getSellerName() {
        return getSeller();
    }
}
