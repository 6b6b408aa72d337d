/*
 * Holds one row of bidding history: the bid time, a win status, the user's quote and the current
 * quote, plus the vehicle's make and model, agreement and registration numbers and the seller. All
 * eight values are strings passed together through the single constructor, and each has a setter
 * for changing it later. There is no no-argument constructor, so code that builds a row needs
 * every value at hand.
 */
package com.torvirel.ediignowslide.models;

public class ReusableListPojo_Bidding {
    String bidDateAndTime;
    String winStatus;
    String yourQuote;
    String currentQuote;
    String makeAndModel;
    String agreementNo;
    String registrationNo;

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    /**
     * Declared after its accessors, but the constructor sets it like the other seven.
     */
    String seller;


    /**
     * The parameters are positional strings. Swapping yourQuote and currentQuote, or agreementNo
     * and registrationNo, still compiles, so argument order must match this signature.
     */
    public ReusableListPojo_Bidding(String bidDateAndTime, String winStatus, String yourQuote, String currentQuote, String makeAndModel, String agreementNo, String registrationNo,String seller) {
        this.bidDateAndTime = bidDateAndTime;
        this.winStatus = winStatus;
        this.yourQuote = yourQuote;
        this.currentQuote = currentQuote;
        this.makeAndModel = makeAndModel;
        this.agreementNo = agreementNo;
        this.registrationNo = registrationNo;
        this.seller = seller;

    }

    public String getBidDateAndTime() {
        return bidDateAndTime;
    }

    public void setBidDateAndTime(String bidDateAndTime) {
        this.bidDateAndTime = bidDateAndTime;
    }

    public String getWinStatus() {
        return winStatus;
    }

    public void setWinStatus(String winStatus) {
        this.winStatus = winStatus;
    }

    public String getYourQuote() {
        return yourQuote;
    }

    public void setYourQuote(String yourQuote) {
        this.yourQuote = yourQuote;
    }

    public String getCurrentQuote() {
        return currentQuote;
    }

    public void setCurrentQuote(String currentQuote) {
        this.currentQuote = currentQuote;
    }

    public String getMakeAndModel() {
        return makeAndModel;
    }

    public void setMakeAndModel(String makeAndModel) {
        this.makeAndModel = makeAndModel;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }
}
