/*
 * Stand-in for the ad service's class of this name: there is no ad network here, so no ad is ever
 * filled. Called members only.
 */
package com.google.android.gms.ads;

/**
 * Carries no width or height, unlike the real BANNER size of 320 by 50.
 */
public final class AdSize {
    /** The banner size. */
    public static final AdSize BANNER = new AdSize();
}
