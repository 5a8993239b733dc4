/*
 * Checks both paths of the home screen's button: opening the gallery at once when the permission
 * is already held, and asking first, then opening it from the result callback.
 */
package com.midevex.dreamyphotos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCheckTest {

    @Test
    public void buttonOpensGalleryWhenReadingImagesIsAllowed() {
        // Granting READ_MEDIA_IMAGES passes the screen's check only where the runner's SDK level
        // is 33 or above, since lower levels check READ_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity_check home = Robolectric.buildActivity(MainActivity_check.class).setup().get();
        home.findViewById(R.id.open_gallery).performClick();
        assertEquals(DisplayGallerys.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonFirstAsksForReadingImagesThenOpensGalleryOnceGranted() {
        MainActivity_check home = Robolectric.buildActivity(MainActivity_check.class).setup().get();
        home.findViewById(R.id.open_gallery).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Under Robolectric the permission request shows up as a started activity with the
        // request-permissions action; it is taken off here, and the next call must then find
        // nothing started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Calls the callback directly with a granted result in place of a user's answer.
        home.onRequestPermissionsResult(MainActivity_check.READ_IMAGES_REQUEST,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(DisplayGallerys.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
