/*
 * Stand-in for the ad service's class of this name: there is no ad network here, so no ad is ever
 * filled. Called members only.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the real AdView needs its size and unit ID set before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Asks for a banner; none is ever filled here, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
