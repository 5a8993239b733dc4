/*
 * Registers MediaStoreStub for the media authority, creates empty image files under external
 * storage and builds DisplayGallerys to check the folder list, the image grid it fills and the
 * hand-off to the crop screen. The tests read the activity's folderList and imageGrid fields
 * directly, so those must stay visible to this package.
 */
package com.midevex.dreamyphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.midevex.dreamyphotos.crop.CropImageActivity;
import com.midevex.dreamyphotos.crop.CropSettings;
import com.midevex.dreamyphotos.stubs.MediaStoreStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DisplayGallerysTest {

    @Before
    public void registerMediaStore() {
        // Registers MediaStoreStub under the media authority, so queries the activity makes there
        // are answered by it.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        // cursors is static; clearing it keeps the closed-cursor check from seeing cursors left by
        // another test.
        MediaStoreStub.cursors.clear();
    }

    private static String folderCount(DisplayGallerys gallery, int position) {
        // Passing a null convertView makes the adapter inflate a fresh row on each call.
        View row = gallery.folderList.getAdapter().getView(position, null, gallery.folderList);
        return ((TextView) row.findViewById(R.id.folder_count)).getText().toString();
    }

    private static File image(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent directories such as DCIM/Camera must exist before createNewFile can make the
        // empty file.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void listsFoldersShowsTheChosenFolderAndHandsThePickedImageToCrop() throws IOException {
        File first = image("DCIM/Camera/a.jpg");
        File second = image("DCIM/Camera/b.jpg");
        File holiday = image("Pictures/Holiday/c.png");
        DisplayGallerys gallery = Robolectric.buildActivity(DisplayGallerys.class).setup().get();

        ListAdapter folders = gallery.folderList.getAdapter();
        // a.jpg and b.jpg share DCIM/Camera, so three files make two folders: Camera with count 2
        // and Holiday with 1.
        assertEquals(2, folders.getCount());
        View row = folders.getView(0, null, gallery.folderList);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.folder_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.folder_count)).getText().toString());
        row = folders.getView(1, null, gallery.folderList);
        assertEquals("Holiday", ((TextView) row.findViewById(R.id.folder_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.folder_count)).getText().toString());
        // Before any folder is picked, the grid already holds the first folder's images, a.jpg
        // then b.jpg.
        assertEquals(2, gallery.imageGrid.getAdapter().getCount());
        assertEquals(first.getPath(), ((PhotoFile) gallery.imageGrid.getAdapter().getItem(0)).fileName);
        assertEquals(second.getPath(), ((PhotoFile) gallery.imageGrid.getAdapter().getItem(1)).fileName);

        // Clicking position 1, Holiday, replaces the grid's items with that folder's single image.
        gallery.folderList.performItemClick(null, 1, 1);
        assertEquals(1, gallery.imageGrid.getAdapter().getCount());
        // Picking the image must store its file URI in CropSettings, start the crop screen and
        // finish the gallery.
        gallery.imageGrid.performItemClick(null, 0, 0);
        assertEquals(Uri.fromFile(holiday), CropSettings.sourceUri);
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
        // Every cursor the stub handed out must have been closed by the activity.
        for (Cursor cursor : MediaStoreStub.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void sameNamedAndNestedFoldersKeepTheirOwnImages() throws IOException {
        // Camera appears under two different parents and once nested inside another Camera folder;
        // each must count as a folder of its own.
        File nested = image("DCIM/Camera/Old/a.jpg");
        File camera = image("DCIM/Camera/b.jpg");
        File other = image("Pictures/Camera/c.jpg");
        DisplayGallerys gallery = Robolectric.buildActivity(DisplayGallerys.class).setup().get();

        assertEquals(3, gallery.folderList.getAdapter().getCount());
        // Folder i must hold exactly shown[i], so no folder takes in a same-named or nested
        // folder's image.
        File[] shown = {nested, camera, other};
        for (int i = 0; i < shown.length; i++) {
            assertEquals("1", folderCount(gallery, i));
            gallery.folderList.performItemClick(null, i, i);
            assertEquals(1, gallery.imageGrid.getAdapter().getCount());
            assertEquals(shown[i].getPath(), ((PhotoFile) gallery.imageGrid.getAdapter().getItem(0)).fileName);
        }
    }

    @Test
    public void withoutImagesBothListsStayEmpty() {
        DisplayGallerys gallery = Robolectric.buildActivity(DisplayGallerys.class).setup().get();
        assertEquals(0, gallery.folderList.getAdapter().getCount());
        // With no folders, the grid is given no adapter at all rather than an empty one.
        assertNull(gallery.imageGrid.getAdapter());
    }
}
