package com.torvirel.ediignowslide.models;

import com.torvirel.ediignowslide.ediignow.TopSellingPOJO;

import java.util.ArrayList;

/**
 * One titled section of the live events screen and the vehicles listed under it.
 */
public class SectionDataModel {

    private String headerTitle;
    private ArrayList<TopSellingPOJO> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<TopSellingPOJO> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<TopSellingPOJO> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
