/*
 * Stand-in for the ad service's class of this name: there is no ad network here, so no ad is ever
 * filled. Called members only.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
