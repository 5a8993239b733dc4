/*
 * Stand-in for the ad service's class of this name: there is no ad network here, so no ad is ever
 * filled. Called members only.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped, so none of its callbacks ever run here.
     */
    public void setAdListener(AdListener adListener) {
    }

    /** Asks for an ad; none is ever filled here. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Only shows a loaded ad, and none ever loads. */
    public void show() {
    }
}
