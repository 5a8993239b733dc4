/*
 * Decodes the chosen file once in onCreate and keeps the bitmap for the menu action, which crops
 * it, writes a new file, records its path in AppRegistry.imagePath and hands over to the save
 * screen. Both the source and the result travel through static fields rather than through the
 * Intent.
 */
package com.midevex.dreamyphotos.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.midevex.dreamyphotos.R;
import com.midevex.dreamyphotos.SaveFileActivity;
import com.midevex.dreamyphotos.utils.AppRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture at CropSettings.sourceUri; its crop action saves the largest centred square
 * of it as a JPEG in the app's external Pictures folder and opens SaveFileActivity on that file.
 */
public class CropImageActivity extends AppCompatActivity {
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_crop);
        setSupportActionBar(toolbar);
        // decodeFile returns null when the file cannot be decoded; the image view then shows
        // nothing and the crop action does nothing.
        bitmap = BitmapFactory.decodeFile(CropSettings.sourceUri.getPath());
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.crop && bitmap != null) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The offsets centre the square on the longer side: a 300 by 200 image gives side 200,
            // x offset (300 - 200) / 2 = 50 and y offset 0.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                Log.e("CropImageActivity", "crop not saved", e);
                // On a write failure the screen stays open and imagePath keeps its old value, so
                // the save screen is not opened.
                return true;
            }
            AppRegistry.imagePath = file.getPath();
            startActivity(new Intent(this, SaveFileActivity.class));
            // Finishing removes the crop screen, so leaving the save screen does not return here.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
