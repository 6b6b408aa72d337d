/*
 * Carries one vehicle's quoting state: listing details as Strings, plus a watch flag, a global
 * quote count and a position, all behind plain accessors with no logic. Implementing Serializable
 * lets standard Java serialization write out and restore a whole instance.
 */
package com.torvirel.ediignowslide.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and previously serialized instances then fail
 * to deserialize.
 */
public class submitQuotePojoObject implements Serializable {

    /**
     * String fields start null. totalQuotes and globalQuotes are text while Totalquotesglobal is
     * an int, and nothing here keeps these counts in step.
     */
    String totalQuotes,
    winstatus, availablebuyinglimit, availablevehiclelimit, myQuotesLeft, globalQuotes, lastquoted, approvedPrise, variant, year, location, communityName, auctionListId,
            agreementNo, makeAndModel, registrationNo, rcRequired, insurance, imagepath, remarks, incrementPrice, CurrentPrice, startDateAndTime, endDateAndTime, startPrice, communityNo;

    /**
     * Primitive fields default to false and 0 rather than null. An unset watch flag therefore
     * reads as not watchlisted, and an unset position reads as 0.
     */
    boolean isWatchlisted;
    int Totalquotesglobal;
    int position;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * This accessor pair follows the boolean bean pattern, so the bean property is named
     * watchlisted rather than isWatchlisted.
     */
    public boolean isWatchlisted() {
        return isWatchlisted;
    }

    public void setWatchlisted(boolean watchlisted) {
        isWatchlisted = watchlisted;
    }

    public int getTotalquotesglobal() {
        return Totalquotesglobal;
    }

    /**
     * Stores the int count as given, and negative values are not rejected.
     */
    public void setTotalquotesglobal(int singleglobal_quote_totalquotes) {
        this.Totalquotesglobal = singleglobal_quote_totalquotes;
    }

    public String getTotalQuotes() {
        return totalQuotes;
    }

    /**
     * The text count is stored as given with no parsing, so it can differ from the int that
     * setTotalquotesglobal holds.
     */
    public void setTotalQuotes(String temptotalquotes) {
        this.totalQuotes = temptotalquotes;
    }

    public String getWinstatus() {
        return winstatus;
    }

    public void setWinstatus(String winstatus) {
        this.winstatus = winstatus;
    }

    public String getAvailablebuyinglimit() {
        return availablebuyinglimit;
    }

    public void setAvailablebuyinglimit(String availablebuyinglimit) {
        this.availablebuyinglimit = availablebuyinglimit;
    }

    public String getAvailablevehiclelimit() {
        return availablevehiclelimit;
    }

    public void setAvailablevehiclelimit(String availablevehiclelimit) {
        this.availablevehiclelimit = availablevehiclelimit;
    }

    public String getMyQuotesLeft() {
        return myQuotesLeft;
    }

    public void setMyQuotesLeft(String myQuotesLeft) {
        this.myQuotesLeft = myQuotesLeft;
    }

    public String getGlobalQuotes() {
        return globalQuotes;
    }

    public void setGlobalQuotes(String globalQuotes) {
        this.globalQuotes = globalQuotes;
    }

    public String getLastquoted() {
        return lastquoted;
    }

    public void setLastquoted(String lastquoted) {
        this.lastquoted = lastquoted;
    }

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

    /**
     * The field is named CurrentPrice with a capital C. Because the setter's parameter name
     * differs from it only in case, the setter assigns it without this.
     */
    public String getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        CurrentPrice = currentPrice;
    }

    /**
     * The dates and prices below are stored exactly as supplied, with no format or range enforced.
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
     * Like every setter here, it overwrites without checks, so passing null clears the value.
     */
    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }
}
