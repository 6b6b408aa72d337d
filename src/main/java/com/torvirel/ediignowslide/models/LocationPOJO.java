/*
 * Holds a location id, its state text and a selection flag.
 */
package com.torvirel.ediignowslide.models;

public class LocationPOJO
{
    String LocationId;
    String LocationState;
    boolean iSelected;

    public boolean getiSelected() {
        return iSelected;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setiSelected(Boolean iSelected) {
        this.iSelected = iSelected;
    }

    public String getLocationId() {
        return LocationId;
    }

    public void setLocationId(String locationId) {
        LocationId = locationId;
    }

    public String getLocationState() {
        return LocationState;
    }

    public void setLocationState(String locationState) {
        LocationState = locationState;
    }
}
