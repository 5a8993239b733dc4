/*
 * Drives SplashscreenActivity under Robolectric along its offline, online and destroyed paths, and
 * checks when it opens MainActivity_check and finishes. Time moves through the paused main looper,
 * and the polling tests also sleep in real time, so work on either clock gets to run.
 */
package com.midevex.dreamyphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

    @Test
    public void offlineOpensMainScreenAfterTwoSecondsAndBackDoesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the activity must read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // 1900 ms with no start, then 200 ms more with one, pins the hand-over between 1.9 s and
        // 2.1 s after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity_check.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineOpensMainScreenAfterFifteenPollsWithoutAnAd() throws InterruptedException {
        // No network is set here, so Robolectric's default connected network puts the activity on
        // its online path.
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        Intent next = null;
        // Up to 120 rounds of 100 ms gives the polls about 12 s; if no screen starts, next stays
        // null and the assertion below fails with a NullPointerException.
        for (int i = 0; i < 120 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity_check.class.getName(), next.getComponent().getClassName());
        // The stub interstitial never loads, so every poll comes up empty and the splash gives up
        // after exactly 15.
        assertEquals(15, splash.pollCount);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void destroyedSplashStopsPollingAndOpensNothing() throws InterruptedException {
        ActivityController<SplashscreenActivity> online = Robolectric.buildActivity(SplashscreenActivity.class).setup();
        online.pause().stop().destroy();
        // The short sleep lets a poll already in flight finish before the count is taken.
        Thread.sleep(100);
        int polls = online.get().pollCount;
        // Over 1.1 s more of real time and a looper idle, the count must not move.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(polls, online.get().pollCount);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashscreenActivity> offline = Robolectric.buildActivity(SplashscreenActivity.class).setup();
        offline.pause().stop().destroy();
        // 2100 ms passes the offline hand-over time, so a start left pending after destroy would
        // show here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(offline.get()).getNextStartedActivity());
    }
}
