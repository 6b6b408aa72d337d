/*
 * Pairs an auction list id with a watch flag, and both start null until set.
 */
package com.torvirel.ediignowslide.models;

public class WatchListDetails {
    String auctionListId;
    /**
     * Being a boxed Boolean, it can be null, and unboxing a null into a boolean throws
     * NullPointerException.
     */
    Boolean inWatchStatus;

    public String getAuctionListId() {
        return auctionListId;
    }

    public void setAuctionListId(String auctionListId) {
        this.auctionListId = auctionListId;
    }

    public Boolean getInWatchStatus() {
        return inWatchStatus;
    }

    public void setInWatchStatus(Boolean inWatchStatus) {
        this.inWatchStatus = inWatchStatus;
    }
}
