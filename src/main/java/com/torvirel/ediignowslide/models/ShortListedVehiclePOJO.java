/*
 * Groups six lists about shortlisted vehicles: the vehicle details, plus e-tender quotes, global
 * and current buyer details, watch list entries and buyer permissions. Every list starts empty,
 * and each getter returns the stored list rather than a copy, so appending to a returned list
 * changes this object. The lists are independent, and nothing here ties an entry in one list to an
 * entry in another.
 */
package com.torvirel.ediignowslide.models;

import java.util.ArrayList;
import java.util.List;

public class ShortListedVehiclePOJO {

    /**
     * Each list is created at construction, so a fresh object never returns null from a getter
     * unless a setter stores null.
     */
    List<ShortlistedVehicleDetailsPOJO> vehicledetailspojo = new ArrayList<>();
    List<ETenderQuotes> etenderquotes = new ArrayList<>();
    List<GlobalBuyerDetails> globalbuyerdetails = new ArrayList<>();
    List<WatchListDetails> watchlistdetails = new ArrayList<>();
    List<BuyerPermission> buyerpermission = new ArrayList<>();
    List<CurrentBuyerDetails> currentBuyerDetails = new ArrayList<>();

    public List<ShortlistedVehicleDetailsPOJO> getVehicledetailspojo() {
        return vehicledetailspojo;
    }

    /**
     * Setters store the caller's list itself, so later changes the caller makes to that list also
     * show up here.
     */
    public void setVehicledetailspojo(List<ShortlistedVehicleDetailsPOJO> vehicledetailspojo) {
        this.vehicledetailspojo = vehicledetailspojo;
    }

    public List<CurrentBuyerDetails> getCurrentBuyerDetails() {
        return currentBuyerDetails;
    }

    public void setCurrentBuyerDetails(List<CurrentBuyerDetails> currentBuyerDetails) {
        this.currentBuyerDetails = currentBuyerDetails;
    }

    public List<GlobalBuyerDetails> getGlobalbuyerdetails() {
        return globalbuyerdetails;
    }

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
}
