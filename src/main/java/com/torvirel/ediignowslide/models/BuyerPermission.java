/*
 * Plain holder that pairs a requested community number with a community number, both strings;
 * QuoteeventVehiclePOJO and ShortListedVehiclePOJO keep lists of it.
 */
package com.torvirel.ediignowslide.models;

public class BuyerPermission {
    String requsetedCommunityNo;
    String communityNo;

    public String getRequsetedCommunityNo() {
        return requsetedCommunityNo;
    }

    public void setRequsetedCommunityNo(String requsetedCommunityNo) {
        this.requsetedCommunityNo = requsetedCommunityNo;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }
}
