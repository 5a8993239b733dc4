package com.midevex.dreamyphotos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Image cells of DisplayGallerys: each item's fileName is the image's full path.
 */
public class GalleryGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<PhotoFile> images;
    ImageLoader imageLoader;

    public GalleryGridAdapter(Context context, ArrayList<PhotoFile> images, ImageLoader imageLoader) {
        this.context = context;
        this.images = images;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gallery_grid_item, parent, false);
        }
        imageLoader.displayImage("file://" + images.get(position).fileName, (ImageView) view);
        return view;
    }
}
