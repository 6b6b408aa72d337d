/*
 * Plain holder for one auction list entry's current-buyer figures: a bid amount, a bid count, the
 * list id and two status strings. All five are strings, so amounts and counts reach callers
 * unparsed, and each stays null until its setter runs. ShortListedVehiclePOJO keeps a list of
 * these.
 */
package com.torvirel.ediignowslide.models;

public class CurrentBuyerDetails {

    String currentBuyerBidAmount;
    String currentBuyerBidCount;
    String auctionListId;
    String topStatus;
    String winStatus_REG;

    public String getWinStatus_REG() {
        return winStatus_REG;
    }

    public void setWinStatus_REG(String winStatus_REG) {
        this.winStatus_REG = winStatus_REG;
    }

    public String getCurrentBuyerBidAmount() {
        return currentBuyerBidAmount;
    }

    public void setCurrentBuyerBidAmount(String currentBuyerBidAmount) {
        this.currentBuyerBidAmount = currentBuyerBidAmount;
    }

    public String getCurrentBuyerBidCount() {
        return currentBuyerBidCount;
    }

    public void setCurrentBuyerBidCount(String currentBuyerBidCount) {
        this.currentBuyerBidCount = currentBuyerBidCount;
    }

    public String getAuctionListId() {
        return auctionListId;
    }

    public void setAuctionListId(String auctionListId) {
        this.auctionListId = auctionListId;
    }

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }
}
