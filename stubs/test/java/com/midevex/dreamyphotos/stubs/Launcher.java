/*
 * The device's part, run by the README's start command (not a test of the app, and left out of
 * the normal test run): registers the media store stand-in, starts the manifest's MAIN/LAUNCHER
 * activity as a phone's launcher would, lets the clock run, starts each activity that the current
 * one starts, as the system would, and prints each screen it reaches. It stops once no new screen
 * has come for 10 s.
 */
package com.midevex.dreamyphotos.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        Activity activity = null;
        long lastScreen = System.currentTimeMillis();
        while (intent != null || System.currentTimeMillis() - lastScreen < 10000) {
            if (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The screen being replaced is never paused, stopped or destroyed here, unlike on
                // a device.
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                System.out.println("=== Screen: " + screen.getSimpleName());
                lastScreen = System.currentTimeMillis();
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the newest screen's starts are followed; later starts from an earlier screen
            // are dropped.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
