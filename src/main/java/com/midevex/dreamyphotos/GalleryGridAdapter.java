/*
 * Keeps the parent adapter's list, count and id logic and replaces only how a cell is built: each
 * item becomes one ImageView that the image loader fills from the item's path.
 */
package com.midevex.dreamyphotos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Image cells of DisplayGallerys: each item's fileName is the image's full path.
 */
public class GalleryGridAdapter extends GalleryListAdapter {

    public GalleryGridAdapter(Context context, ArrayList<PhotoFile> images, ImageLoader imageLoader) {
        super(context, images, imageLoader);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null view is inflated; the cast below requires the layout's root to be an
        // ImageView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gallery_grid_item, parent, false);
        }
        imageLoader.displayImage("file://" + items.get(position).fileName, (ImageView) view);
        return view;
    }
}
