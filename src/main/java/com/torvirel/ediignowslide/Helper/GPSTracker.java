/*
 * Looks up a last known location once, while the object is being constructed, and keeps it in the
 * location field for callers to read. GPS is asked first and the network provider second, and the
 * first non-null fix is kept. When updates arrive, onLocationChanged replaces the same field; the
 * other listener callbacks do nothing.
 */
package com.torvirel.ediignowslide.Helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Reads the last known location when it is created, if a location permission is granted.
 */
public class GPSTracker implements LocationListener {

    /**
     * Used for the permission checks and for getting the location service.
     */
    private final Context mContext;
    /**
     * Package-private and read directly; it stays null when no permission is granted, no provider
     * is enabled or no fix is cached.
     */
    Location location;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private Location getLocation() {
        // Either permission is enough. With neither, no provider is queried.
        boolean permitted = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (permitted) {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                try {
                    // The order matters: a GPS fix wins, and the network provider is asked only
                    // when GPS is disabled or has no cached fix.
                    for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                        if (locationManager.isProviderEnabled(provider)) {
                            location = locationManager.getLastKnownLocation(provider);
                            if (location != null) {
                                break;
                            }
                        }
                    }
                } catch (SecurityException e) {
                    // getLastKnownLocation can throw SecurityException; the trace is printed and
                    // location keeps whatever was read before.
                    e.printStackTrace();
                }
            }
        }
        Log.e("GPSTracker", "" + location);
        // The constructor ignores this return value, so callers get the result only through the
        // field.
        return location;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
