/*
 * Plain string holder that pairs a requested community number with a status for it. Both fields
 * stay null until set, and neither value is parsed or checked.
 */
package com.torvirel.ediignowslide.models;

public class BuyerPermissionRequest {
    String requsetedCommunityNo;
    String communityStatus;

    public String getCommunityStatus() {
        return communityStatus;
    }

    public void setCommunityStatus(String communityStatus) {
        this.communityStatus = communityStatus;
    }

    public String getRequsetedCommunityNo() {
        return requsetedCommunityNo;
    }

    public void setRequsetedCommunityNo(String requsetedCommunityNo) {
        this.requsetedCommunityNo = requsetedCommunityNo;
    }
}
