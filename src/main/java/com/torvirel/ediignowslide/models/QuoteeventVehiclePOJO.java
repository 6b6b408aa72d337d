/*
 * Carries one vehicle listing of a quote event in eighteen string fields covering the vehicle, its
 * agreement and registration, pricing, start and end times and a community number. It also holds
 * four lists of related records. Every scalar is plain text, so prices, year and date-times are
 * parsed, if at all, by callers. The four lists start empty, and their getters hand back the
 * stored list itself, so a caller that adds to a returned list changes this object.
 */
package com.torvirel.ediignowslide.models;

import java.util.ArrayList;
import java.util.List;

public class QuoteeventVehiclePOJO {

    String location;
    String variant;
    String year;
    String communityName;
    String auctionListId;
    String agreementNo;
    String makeAndModel;
    String registrationNo;
    String rcRequired;
    String insurance;
    String tyreConditions;
    String remarks;
    /**
     * incrementPrice, endCurrentPrice and startPrice are text, so callers must parse them before
     * comparing; as strings, "900" sorts after "1000".
     */
    String incrementPrice;
    String endCurrentPrice;
    /**
     * Date-times are stored as whatever text they were set to; no format is enforced here.
     */
    String startDateAndTime;
    String endDateAndTime;
    String startPrice;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    /**
     * Declared among the methods but an ordinary field like the others; its getter and setter sit
     * near the end of the class.
     */
    String communityNo;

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

    public String getTyreConditions() {
        return tyreConditions;
    }

    public void setTyreConditions(String tyreConditions) {
        this.tyreConditions = tyreConditions;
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

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }

    /**
     * Returns the live list, not a copy, and it is never null while the default list is still in
     * place.
     */
    public List<GlobalBuyerDetails> getGlobalbuyerdetails() {
        return globalbuyerdetails;
    }

    /**
     * Replaces the list reference outright; passing null makes the getter return null afterwards.
     */
    public void setGlobalbuyerdetails(List<GlobalBuyerDetails> globalbuyerdetails) {
        this.globalbuyerdetails = globalbuyerdetails;
    }

    public List<ETenderQuotes> getEtenderquotes() {
        return etenderquotes;
    }

    public void setEtenderquotes(List<ETenderQuotes> etenderquotes) {
        this.etenderquotes = etenderquotes;
    }

    public List<WatchListDetails> getWatchlistdetails() {
        return watchlistdetails;
    }

    public void setWatchlistdetails(List<WatchListDetails> watchlistdetails) {
        this.watchlistdetails = watchlistdetails;
    }

    public List<BuyerPermission> getBuyerpermission() {
        return buyerpermission;
    }

    public void setBuyerpermission(List<BuyerPermission> buyerpermission) {
        this.buyerpermission = buyerpermission;
    }

    /**
     * Field initializers run at construction wherever they sit in the class body, so a freshly
     * built object exposes four empty lists rather than null.
     */
    List<ETenderQuotes> etenderquotes = new ArrayList<>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<>();
    List<WatchListDetails> watchlistdetails = new ArrayList<>();
    List<BuyerPermission> buyerpermission = new ArrayList<>();
}
