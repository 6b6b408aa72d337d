package com.torvirel.ediignowslide.eDiig_2.O.Helper;

import org.json.JSONObject;

/**
 * Hands the filter that is left after a filter chip is removed back to the list screen, which
 * reloads with it.
 */
public interface FilterCommunicationFragment {

    void filterClearObj(JSONObject filterClearObj);
}
