/*
 * Holds one listing entry's values in package-private fields. A single constructor fills them all
 * at once, and plain getters and setters then read or replace one field each, with no checks or
 * conversion. Prices, dates, mileage, bid counts and the image state are kept as strings and the
 * watchlist mark as a boolean, so interpreting them is up to callers. The object does nothing
 * beyond storage and can be changed after construction through any setter or, from within this
 * package, by direct field access.
 */
package com.torvirel.ediignowslide.ediignow;

public class ReusableListPojo_Regular {

    int position;

    /**
     * All of these are strings, so values such as currentQuote, startPrice and incrementPrice are
     * held exactly as supplied. Comparing or adding them requires the caller to parse them first.
     */
    String year,RepoDate,ApprovedPrice,Milage,imageLink, imageStatus, aivaluationReport, currentQuote, variant, location, auctionListId;
    String rcRequired, makeAndModel, registrationNo, agreementNo, endDateAndTime, startPrice, startDateAndTime, incrementPrice, communityNo, communityName;
    String winStatus, buttonText, totalBids;

    /**
     * A primitive boolean, so it can never be null, and the constructor always sets it from its
     * last argument.
     */
    boolean isWatchlisted;

    public String getMilage() {
        return Milage;
    }

    public void setMilage(String milage) {
        Milage = milage;
    }

    public String getRepoDate() {
        return RepoDate;
    }

    public void setRepoDate(String repoDate) {
        RepoDate = repoDate;
    }

    public String getApprovedPrice() {
        return ApprovedPrice;
    }

    public void setApprovedPrice(String approvedPrice) {
        ApprovedPrice = approvedPrice;
    }

    public boolean isWatchlisted() {
        return isWatchlisted;
    }

    public void setWatchlisted(boolean watchlisted) {
        isWatchlisted = watchlisted;
    }




    /**
     * Takes 26 positional arguments, 24 of them String, so a swapped pair of string arguments
     * compiles and is stored in the wrong fields without any error. Milage, RepoDate and
     * ApprovredPrice sit between rcRequired and makeAndModel in the parameter list, while the
     * assignments below run in a different order. The assignment order has no effect; for callers,
     * only the parameter positions matter.
     */
    public ReusableListPojo_Regular(int position, String year, String imageLink, String imageStatus,
                                    String aivaluationReport, String currentQuote, String variant, String location,
                                    String auctionListId, String rcRequired,String Milage,String RepoDate,String ApprovredPrice, String makeAndModel, String registrationNo,
                                    String agreementNo, String endDateAndTime, String startPrice, String startDateAndTime,
                                    String incrementPrice, String communityNo, String communityName, String winStatus,
                                    String buttonText, String totalBids,boolean isWatchlisted) {
        this.position = position;
        this.year = year;
        this.imageLink = imageLink;
        this.imageStatus = imageStatus;
        this.aivaluationReport = aivaluationReport;
        this.currentQuote = currentQuote;
        this.variant = variant;
        this.location = location;
        this.auctionListId = auctionListId;
        this.rcRequired = rcRequired;
        // The Milage parameter shadows the field of the same name. The this. prefix makes this
        // line store into the field rather than assign the parameter to itself.
        this.Milage=Milage;
        this.makeAndModel = makeAndModel;
        this.registrationNo = registrationNo;
        this.agreementNo = agreementNo;
        this.endDateAndTime = endDateAndTime;
        this.startPrice = startPrice;
        this.startDateAndTime = startDateAndTime;
        this.incrementPrice = incrementPrice;
        this.communityNo = communityNo;
        this.communityName = communityName;
        this.winStatus = winStatus;
        this.buttonText = buttonText;
        this.totalBids = totalBids;
        this.isWatchlisted=isWatchlisted;
        // As with Milage, this. is needed here because the RepoDate parameter shadows the field.
        this.RepoDate=RepoDate;
        // The ApprovredPrice parameter is stored in ApprovedPrice and read back with
        // getApprovedPrice.
        this.ApprovedPrice=ApprovredPrice;
    }

    /**
     * totalBids is a string and the class keeps no numeric copy, so counting or sorting by bids
     * means parsing it first.
     */
    public String getTotalBids() {
        return totalBids;
    }

    public void setTotalBids(String totalBids) {
        this.totalBids = totalBids;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * winStatus and buttonText are stored as free strings, and the class defines no set of allowed
     * values for either.
     */
    public String getWinStatus() {
        return winStatus;
    }

    public void setWinStatus(String winStatus) {
        this.winStatus = winStatus;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The end and start date-times are separate strings, with no check that the start comes before
     * the end.
     */
    public String getEndDateAndTime() {
        return endDateAndTime;
    }

    public void setEndDateAndTime(String endDateAndTime) {
        this.endDateAndTime = endDateAndTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(String imageStatus) {
        this.imageStatus = imageStatus;
    }

    public String getAivaluationReport() {
        return aivaluationReport;
    }

    public void setAivaluationReport(String aivaluationReport) {
        this.aivaluationReport = aivaluationReport;
    }

    public String getCurrentQuote() {
        return currentQuote;
    }

    public void setCurrentQuote(String currentQuote) {
        this.currentQuote = currentQuote;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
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

    public String getRcRequired() {
        return rcRequired;
    }

    public void setRcRequired(String rcRequired) {
        this.rcRequired = rcRequired;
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

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getStartDateAndTime() {
        return startDateAndTime;
    }

    public void setStartDateAndTime(String startDateAndTime) {
        this.startDateAndTime = startDateAndTime;
    }

    public String getIncrementPrice() {
        return incrementPrice;
    }

    public void setIncrementPrice(String incrementPrice) {
        this.incrementPrice = incrementPrice;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
