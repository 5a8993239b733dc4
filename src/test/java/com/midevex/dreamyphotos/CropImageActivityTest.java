/*
 * Writes a real JPEG, points CropSettings at it, triggers the crop menu item, and checks the saved
 * file's size, the next screen and that the crop screen finishes.
 */
package com.midevex.dreamyphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;

import com.midevex.dreamyphotos.crop.CropImageActivity;
import com.midevex.dreamyphotos.crop.CropSettings;
import com.midevex.dreamyphotos.utils.AppRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void cropSavesTheCentredSquareAsJpegAndOpensTheSaveScreen() throws IOException {
        File source = new File(Environment.getExternalStorageDirectory(), "wide.jpg");
        // 300 by 200 gives a side of 200, so the saved square must be 200 by 200.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", source);
        CropSettings.sourceUri = Uri.fromFile(source);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();

        shadowOf(crop).clickMenuItem(R.id.crop);

        // The written file is found through AppRegistry.imagePath, the same field
        // SaveFileActivityTest sets before opening the save screen.
        BufferedImage saved = ImageIO.read(new File(AppRegistry.imagePath));
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(SaveFileActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }
}
