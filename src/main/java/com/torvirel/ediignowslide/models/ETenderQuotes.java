/*
 * String holder that pairs a community number with a quote count. The count is kept as text, and
 * QuoteeventVehiclePOJO and ShortListedVehiclePOJO both hold lists of it.
 */
package com.torvirel.ediignowslide.models;

public class ETenderQuotes {
    String communityNo;
    String numberofquotes;

    public String getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }

    public String getNumberofquotes() {
        return numberofquotes;
    }

    public void setNumberofquotes(String numberofquotes) {
        this.numberofquotes = numberofquotes;
    }
}
