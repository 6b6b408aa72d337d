package com.torvirel.ediignowslide.eDiig_2.O.Helper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands the selections of the sale calendar filter lists (sellers, locations, categories) back to
 * the filter screen. Ids and names arrive comma-joined.
 */
public interface FragmentCommunication {

    void respondSeller(String sellerIds, String sellerNames, ArrayList<HashMap<String, String>> selectedSellers);

    void respondLocations(String locationIds);

    void respondCategories(String categoryNames);

    void respondLocationFiltered(ArrayList<String> selectedLocationIds);
}
