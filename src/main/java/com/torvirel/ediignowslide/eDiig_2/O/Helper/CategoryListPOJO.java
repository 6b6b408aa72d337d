package com.torvirel.ediignowslide.eDiig_2.O.Helper;

/**
 * One vehicle category of the sale calendar filter.
 */
public class CategoryListPOJO {

    private String categoryName;

    public String getcategoryName() {
        return categoryName;
    }
}
