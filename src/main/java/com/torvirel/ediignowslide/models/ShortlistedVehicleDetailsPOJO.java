/*
 * Holds the text fields of one shortlisted vehicle listing as a mutable bean, with one getter and
 * setter pair per field and no other logic. Every field is a String, including prices, counts and
 * dates, so any numeric or date handling is left to the code that reads them. Nothing is validated
 * or converted on the way in or out.
 */
package com.torvirel.ediignowslide.models;

public class ShortlistedVehicleDetailsPOJO {
    /**
     * All fields are package-private with no initializer, so they start null, and other classes in
     * this package can read or write them without the accessors. There is no declared constructor
     * and no Serializable, so instances are created empty through the default constructor and then
     * filled through setters.
     */
    String totalBids, currentquote, aivaluationReport, imageStatus, approvedPrise, variant, year,
            location, communityName, auctionListId, agreementNo, makeAndModel, registrationNo,
            rcRequired, insurance, imagepath, remarks, incrementPrice, endCurrentPrice, startDateAndTime,
            endDateAndTime, startPrice, communityNo, detailedImageLink, repoDate,mileage;

    /**
     * Accessors return the stored reference unchanged, so a field that was never set comes back as
     * null rather than as an empty string.
     */
    public String getRepoDate() {
        return repoDate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setRepoDate(String repoDate) {
        this.repoDate = repoDate;
    }

    public String getDetailedImageLink() {
        return detailedImageLink;
    }

    public void setDetailedImageLink(String detailedImageLink) {
        this.detailedImageLink = detailedImageLink;
    }

    public String getTotalBids() {
        return totalBids;
    }

    public void setTotalBids(String totalBids) {
        this.totalBids = totalBids;
    }

    /**
     * The quote is kept as text. A caller comparing it with startPrice or incrementPrice must
     * parse both values and deal with null or non-numeric input itself.
     */
    public String getCurrentquote() {
        return currentquote;
    }

    public void setCurrentquote(String currentquote) {
        this.currentquote = currentquote;
    }

    public String getAivaluationReport() {
        return aivaluationReport;
    }

    public void setAivaluationReport(String aivaluationReport) {
        this.aivaluationReport = aivaluationReport;
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(String imageStatus) {
        this.imageStatus = imageStatus;
    }

    /**
     * The bean property derived from this accessor is approvedPrise, so any name-based mapping to
     * this field needs that exact spelling.
     */
    public String getApprovedPrise() {
        return approvedPrise;
    }

    public void setApprovedPrise(String approvedPrise) {
        this.approvedPrise = approvedPrise;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAuctionListId() {
        return auctionListId;
    }

    public void setAuctionListId(String auctionListId) {
        this.auctionListId = auctionListId;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getMakeAndModel() {
        return makeAndModel;
    }

    public void setMakeAndModel(String makeAndModel) {
        this.makeAndModel = makeAndModel;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getRcRequired() {
        return rcRequired;
    }

    public void setRcRequired(String rcRequired) {
        this.rcRequired = rcRequired;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getIncrementPrice() {
        return incrementPrice;
    }

    public void setIncrementPrice(String incrementPrice) {
        this.incrementPrice = incrementPrice;
    }

    public String getEndCurrentPrice() {
        return endCurrentPrice;
    }

    public void setEndCurrentPrice(String endCurrentPrice) {
        this.endCurrentPrice = endCurrentPrice;
    }

    /**
     * Start and end times are stored exactly as supplied and no format is imposed. Any ordering or
     * countdown logic depends entirely on the text the setter was given.
     */
    public String getStartDateAndTime() {
        return startDateAndTime;
    }

    public void setStartDateAndTime(String startDateAndTime) {
        this.startDateAndTime = startDateAndTime;
    }

    public String getEndDateAndTime() {
        return endDateAndTime;
    }

    public void setEndDateAndTime(String endDateAndTime) {
        this.endDateAndTime = endDateAndTime;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    /**
     * Setters overwrite the previous value without checks, so passing null clears the field.
     */
    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }
}
