package com.torvirel.ediignowslide.eDiig_2.O.Helper;

/**
 * Callback from a banner page to the home screen that hosts the carousel; "success" asks the host
 * to fetch the banners again.
 */
public interface BannersInterface {

    void callbackBanners(String isRefreshCalled);
}
