/*
 * A splash screen that records the display size and its own context in static fields for other
 * screens, then moves on to MainActivity_check. Offline, it waits two seconds. Online, it loads an
 * interstitial and polls every 500 ms from a Timer, hopping to the main thread through handler.
 * The ad is shown as soon as it is loaded and closing it opens the main screen, while 15 polls
 * without a loaded ad open the main screen directly. Back presses are ignored meanwhile.
 */
package com.midevex.dreamyphotos;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.midevex.dreamyphotos.utils.NetworkChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashscreenActivity extends AppCompatActivity {

    boolean isOnline;
    NetworkChecker networkChecker;
    /**
     * Static, so it outlives this instance; it is set to null once the ad closes.
     */
    public static InterstitialAd interstitialAd;
    public static int screenWidth;
    public static int screenHeight;
    final Handler handler = new Handler();
    /**
     * Assigned in onCreate and never cleared.
     */
    static Context appContext;
    Timer timer;
    TimerTask timerTask;
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Finishing right after starting keeps the splash out of the back stack, so back from the main
     * screen does not return here.
     */
    private void openMainActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(SplashscreenActivity.this,MainActivity_check.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(SplashscreenActivity.this,MainActivity_check.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Scales by the screen's logical density, its dpi over the 160 dpi baseline, so 5 dp at 480 dpi
     * gives 15 px. appContext must already be set.
     */
    public static int dpToPx(int dp) {
        float px = dp * appContext.getResources().getDisplayMetrics().density;
        return Math.round(px);
    }

    /**
     * Left empty so back cannot leave the splash before it moves on.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splashscreen);
            appContext = this;
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            screenWidth = metric.widthPixels;
            screenHeight = metric.heightPixels;
            networkChecker = new NetworkChecker(this);
            isOnline = networkChecker.isConnectingToInternet();
            if (isOnline) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id_entry));
                loadInterstitialAd();
                // Polling starts before the listener is attached, but each poll runs through
                // handler on the main thread after onCreate returns, so the listener is in place
                // before any show.
                startTimer();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        interstitialAd = null;
                        openMainActivity();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Nothing is shown here; showing is left to the polling task.
                        super.onAdLoaded();
                    }

                });
            } else {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        openMainActivity();
                    }
                }, 2000);
            }
        } catch (Exception e){
        }
    }
    /**
     * Incremented on the Timer thread and read on the main thread.
     */
    int pollCount = 0;

    @Override
    protected void onDestroy() {
        // A destroyed or recreated splash must not go on polling or open the main screen again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // The first run is immediate, then one runs every 500 ms.
        timer.schedule(timerTask, 0, 500);
    }
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                // Timer calls this method every 500 ms
                pollCount = pollCount + 1;
                handler.post(new Runnable(){
                    public void run() {
                        // Shows the ad on the first poll that finds it loaded, then stops the
                        // timer so it is shown only once.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                        } else if(pollCount>14){
                            Log.e("splash","hello world else if **** >"+pollCount);
                            if(timer!=null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                            openMainActivity();
                        }else{
                            Log.e("splash","hello world else else==>"+pollCount);
                        }
                    }
                });
            }
        };
    }
}
