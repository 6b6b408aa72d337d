/*
 * Holds three static values, each read from stored preferences and passed through
 * Helper.base64Decode when the class is first loaded; Uploader uses NameProperty as its upload
 * bucket.
 */
package com.torvirel.ediignowslide.imageloader;

import com.amazonaws.regions.Regions;
import com.torvirel.ediignowslide.Helper.Helper;
import com.torvirel.ediignowslide.ediignow.AppConfig;

public class ImageLoaderProperties {
    protected static final String IDProperty = Helper.base64Decode(Helper.getPreferences("serverId",AppConfig.getContext()));
    /**
     * Regions.fromName throws if the decoded text is not a known region name, and that failure
     * breaks class initialization.
     */
    protected static final Regions GeoProperty = Regions.fromName(Helper.base64Decode(Helper.getPreferences("region",AppConfig.getContext())));
    public static final String NameProperty = Helper.base64Decode(Helper.getPreferences("storageName",AppConfig.getContext()));
}
