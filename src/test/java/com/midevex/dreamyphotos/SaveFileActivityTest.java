/*
 * Runs SaveFileActivity under Robolectric with a 90 by 90 JPEG set as AppRegistry.imagePath, and
 * checks the share tiles built from apps that accept an image ACTION_SEND, deleting after a
 * confirmation dialog, and the promoted-app list that appears only when online and once
 * AppRegistry has entries. AppRegistry's static fields are reset before each test because they
 * outlive a single test.
 */
package com.midevex.dreamyphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.midevex.dreamyphotos.utils.AppEntry;
import com.midevex.dreamyphotos.utils.AppRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SaveFileActivityTest {
    File saved;

    @Before
    public void saveImage() throws IOException {
        // The file sits in the app's external Pictures folder, where the crop screen also writes.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        saved = new File(dir, "saved.jpg");
        ImageIO.write(new BufferedImage(90, 90, BufferedImage.TYPE_INT_RGB), "jpg", saved);
        AppRegistry.imagePath = saved.getPath();
        AppRegistry.appEntries = null;
    }

    private static void install(String label, String packageName) {
        // Registers, under the given label and package, an activity that resolves an image
        // ACTION_SEND, so the screen's query for share targets finds it.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
    }

    /**
     * Clicks the tile's share icon and returns the intent carried inside the started one as
     * EXTRA_INTENT, the extra a chooser intent uses for its target.
     */
    private static Intent shareThroughTile(SaveFileActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.share_grid);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.shareicon).performClick();
        return shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsThreeMatchingShareTargetsAndMoreThatShareTheImage() {
        install("WhatsApp", "com.whatsapp");
        install("Gmail", "com.google.android.gm");
        install("Calculator", "com.example.calculator");
        install("Skype", "com.skype.raider");
        install("Twitter", "com.twitter.android");
        // Five apps resolve the intent, yet the grid must hold only WhatsApp, Gmail and Skype, in
        // that order, followed by More.
        SaveFileActivity screen = Robolectric.buildActivity(SaveFileActivity.class).setup().get();

        ListAdapter tiles = ((GridView) screen.findViewById(R.id.share_grid)).getAdapter();
        String[] names = new String[tiles.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((SaveFileActivity.AppInfo) tiles.getItem(i)).getAppName();
        }
        assertEquals(Arrays.asList("WhatsApp", "Gmail", "Skype", "More"), Arrays.asList(names));

        Intent gmail = shareThroughTile(screen, 1);
        assertEquals("com.google.android.gm", gmail.getPackage());
        Uri stream = gmail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI under the app's provider authority, not a file URI.
        assertTrue(stream.toString(), stream.toString().startsWith("content://com.midevex.dreamyphotos.provider/"));
        // The More tile's intent names no package, so the choice of app is left to the chooser.
        assertNull(shareThroughTile(screen, 3).getPackage());
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheFileAndClosesTheScreen() {
        SaveFileActivity screen = Robolectric.buildActivity(SaveFileActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-thread work so anything posted by the dialog click has taken effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button must leave both the file and the screen in place.
        assertTrue(saved.exists());
        assertFalse(screen.isFinishing());

        shadowOf(screen).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        // Deleting must also send a media scan request, the first broadcast of this test.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlineShowsPromotedAppsOnceLoadedAndOpensTheirUrls() {
        SaveFileActivity screen = Robolectric.buildActivity(SaveFileActivity.class).setup().get();
        RecyclerView apps = screen.findViewById(R.id.appgrid);
        // With appEntries still null, a second of idle time must leave the list without an
        // adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(apps.getAdapter());

        // Entries arrive while the screen is already open; the next 1.1 seconds of idle time must
        // be enough for the screen to pick them up and fill the list.
        AppRegistry.appEntries = Arrays.asList(
                new AppEntry("Sketch", "Draw", "http://127.0.0.1:1/sketch.png", "market://details?id=sketch"),
                new AppEntry("Frames", "Frame", "http://127.0.0.1:1/frames.png", "market://details?id=frames"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, apps.getVisibility());
        assertEquals(2, apps.getAdapter().getItemCount());
        // Row 1 shows Frames, so rows follow the order of appEntries.
        View second = apps.getChildAt(1);
        assertEquals("Frames", ((TextView) second.findViewById(R.id.app_name)).getText().toString());

        long now = SystemClock.uptimeMillis();
        float x = apps.getChildAt(0).getLeft() + 1;
        float y = apps.getChildAt(0).getTop() + 1;
        // A down and an up at the same point 10 ms apart make a single tap on row 0, which must
        // open its market URL.
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        apps.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("market://details?id=sketch", shadowOf(screen).getNextStartedActivity().getDataString());
        // The install button opens its own row's URL as well, here row 1's.
        second.findViewById(R.id.install_button).performClick();
        assertEquals("market://details?id=frames", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineKeepsPromotedAppsHidden() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppRegistry.appEntries = Arrays.asList(new AppEntry("Sketch", "Draw", "", "market://details?id=sketch"));
        SaveFileActivity screen = Robolectric.buildActivity(SaveFileActivity.class).setup().get();
        // Two seconds of idle time, longer than the online test needed, must still leave the list
        // hidden even though entries exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView apps = screen.findViewById(R.id.appgrid);
        assertEquals(View.GONE, apps.getVisibility());
        assertNull(apps.getAdapter());
    }
}
