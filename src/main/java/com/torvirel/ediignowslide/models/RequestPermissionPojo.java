/*
 * Holds the contact details for a permission request: a name, a mail id, a location region and a
 * mobile number, all strings. The only constructor takes all four, so there is no no-argument
 * constructor; each setter can replace a value later.
 */
package com.torvirel.ediignowslide.models;

public class RequestPermissionPojo {

    String contactName;
    String mailId;
    String locationRegion;
    String mobile_no;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getLocationRegion() {
        return locationRegion;
    }

    public void setLocationRegion(String locationRegion) {
        this.locationRegion = locationRegion;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    /**
     * Stores the arguments exactly as given, without trimming or checking; null or empty values
     * pass straight through.
     */
    public RequestPermissionPojo(String contactName, String mailId, String locationRegion, String mobile_no) {

        this.contactName = contactName;
        this.mailId = mailId;
        this.locationRegion = locationRegion;
        this.mobile_no = mobile_no;
    }
}
