/*
 * Picks the permission that governs image access for the device's SDK level, asks for it when the
 * button is pressed without it, and opens DisplayGallerys either at once or from the permission
 * result callback. The network check and AppRegistry.load run in every onCreate before any click,
 * so the list loads in the background while the user is on this screen.
 */
package com.midevex.dreamyphotos;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.midevex.dreamyphotos.utils.AppRegistry;
import com.midevex.dreamyphotos.utils.NetworkChecker;

/**
 * Home screen opened by the splash. Its button opens the gallery once reading the device's images
 * is allowed; when online it starts loading the promoted apps that the save screen shows.
 */
public class MainActivity_check extends AppCompatActivity {
    /**
     * Echoed back to onRequestPermissionsResult, which ignores results carrying any other code.
     */
    static final int READ_IMAGES_REQUEST = 1;
    /**
     * From SDK 33 the narrower READ_MEDIA_IMAGES is checked and requested; lower levels use
     * READ_EXTERNAL_STORAGE.
     */
    static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_check);
        if (new NetworkChecker(this).isConnectingToInternet()) {
            AppRegistry.load(this);
        }
        findViewById(R.id.open_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MainActivity_check.this, READ_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    ActivityCompat.requestPermissions(MainActivity_check.this, new String[]{READ_IMAGES}, READ_IMAGES_REQUEST);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array or a denial opens nothing and leaves the user here to press
        // the button again.
        if (requestCode == READ_IMAGES_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    private void openGallery() {
        startActivity(new Intent(this, DisplayGallerys.class));
    }
}
