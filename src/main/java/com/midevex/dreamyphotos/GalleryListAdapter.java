/*
 * Adapts a list of PhotoFile entries for an AdapterView: count, item and id come straight from the
 * list, and getView binds one entry to a row. The list is the caller's own object, not a copy, so
 * the caller and the adapter share the same entries.
 */
package com.midevex.dreamyphotos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Folder rows of DisplayGallerys: the folder's first image as a thumbnail, its name and its image
 * count. GalleryGridAdapter shares the rest and binds its own cells.
 */
public class GalleryListAdapter extends BaseAdapter {
    /**
     * Package-private so GalleryGridAdapter, in the same package, reads them directly.
     */
    Context context;
    ArrayList<PhotoFile> items;
    ImageLoader imageLoader;

    public GalleryListAdapter(Context context, ArrayList<PhotoFile> folders, ImageLoader imageLoader) {
        this.context = context;
        this.items = folders;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an entry only while the list
        // keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null view is inflated; a recycled row keeps its child views, which are looked up
        // by id again on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gallery_list_item, parent, false);
        }
        PhotoFile folder = items.get(position);
        imageLoader.displayImage("file://" + folder.filePath, (ImageView) view.findViewById(R.id.folder_thumb));
        ((TextView) view.findViewById(R.id.folder_name)).setText(folder.fileName);
        ((TextView) view.findViewById(R.id.folder_count)).setText(String.valueOf(folder.number));
        return view;
    }
}
