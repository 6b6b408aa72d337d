/*
 * A plain holder for four strings that describe a live event, filled through setters and read
 * through getters, with no checks or conversion. Each field stays null until its setter is called.
 */
package com.torvirel.ediignowslide.ediignow;

/**
 * One live event (community) of the live events list, with the values as received.
 */
public class LiveEventsPOJO {
    /**
     * These fields have package access, so code in the same package can read or write them
     * directly and skip the setters.
     */
    String communityName, endDateAndTime, communityNo, eventtype;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getEndDateAndTime() {
        return endDateAndTime;
    }

    public void setEndDateAndTime(String endDateAndTime) {
        this.endDateAndTime = endDateAndTime;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }
}
