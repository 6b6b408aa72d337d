/*
 * Plain holder for an auction list id with a global bid amount and bid count. All three are
 * unparsed strings that stay null until set, and QuoteeventVehiclePOJO and ShortListedVehiclePOJO
 * keep lists of it.
 */
package com.torvirel.ediignowslide.models;

public class GlobalBuyerDetails {
    String globalBidAmount;
    String globalBidCount;
    String auctionListId;

    public String getGlobalBidCount() {
        return globalBidCount;
    }

    public void setGlobalBidCount(String globalBidCount) {
        this.globalBidCount = globalBidCount;
    }

    public String getGlobalBidAmount() {
        return globalBidAmount;
    }

    public void setGlobalBidAmount(String globalBidAmount) {
        this.globalBidAmount = globalBidAmount;
    }

    public String getAuctionListId() {
        return auctionListId;
    }

    public void setAuctionListId(String auctionListId) {
        this.auctionListId = auctionListId;
    }
}
