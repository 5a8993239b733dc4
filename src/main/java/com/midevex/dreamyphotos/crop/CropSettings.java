/*
 * A single static Uri, shared across the process and null until DisplayGallerys sets it.
 */
package com.midevex.dreamyphotos.crop;

import android.net.Uri;

/**
 * Input of CropImageActivity, set by DisplayGallerys before it starts the crop screen.
 */
public class CropSettings {
    public static Uri sourceUri;
}
