/*
 * Holds the display strings for one top-selling listing: image link, bid total, location, auction
 * id, make and model, and seller name. The constructor sets all six, and a getter and setter pair
 * exposes each one. totalBids is kept as text, not as a number.
 */
package com.torvirel.ediignowslide.ediignow;

public class TopSellingPOJO {
    /**
     * Package-private, so classes in this package can also read and write the fields directly.
     */
    String imageLink,totalBids,location,auctionListId,makeAndModel,sellerDisplayName;

    /**
     * All six arguments are Strings taken by position, so swapping two of them still compiles;
     * sellerDisplayName comes last.
     */
    public TopSellingPOJO(String imageLink, String totalBids, String location, String auctionListId, String makeAndModel,String sellerDisplayName) {
        this.imageLink = imageLink;
        this.totalBids = totalBids;
        this.location = location;
        this.auctionListId = auctionListId;
        this.makeAndModel = makeAndModel;
        this.sellerDisplayName=sellerDisplayName;
    }

    public String getSellerDisplayName() {
        return sellerDisplayName;
    }

    public void setSellerDisplayName(String sellerDisplayName) {
        this.sellerDisplayName = sellerDisplayName;
    }

    public String getTotalBids() {
        return totalBids;
    }

    public void setTotalBids(String totalBids) {
        this.totalBids = totalBids;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAuctionListId() {
        return auctionListId;
    }

    public void setAuctionListId(String auctionListId) {
        this.auctionListId = auctionListId;
    }

    public String getMakeAndModel() {
        return makeAndModel;
    }

    public void setMakeAndModel(String makeAndModel) {
        this.makeAndModel = makeAndModel;
    }
}
