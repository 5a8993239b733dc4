/*
 * Lets the user pick a photo from device storage and hand it to the crop screen. The activity
 * reads every image path from MediaStore and groups the paths by parent folder. The folders go
 * into a left-hand list showing each folder's image count and first image, and the chosen folder's
 * images go into a right-hand grid. Parallel lists of counts, names and first-image paths are
 * merged into PhotoFile items, and folderimages rebuilds imagePaths and the grid for one folder
 * position. Tapping a grid cell stores that path, sets it as the crop source and opens
 * CropImageActivity.
 */
package com.midevex.dreamyphotos;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.midevex.dreamyphotos.crop.CropImageActivity;
import com.midevex.dreamyphotos.crop.CropSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class DisplayGallerys extends AppCompatActivity{
    public ListView folderList;
    GridView imageGrid;
    static Bitmap placeholderBitmap;
    static Bitmap emptyBitmap;
    static String selectedImagePath;
    File currentFolder;

    Toolbar toolbar;

    /**
     * Raw DATA paths of every image row, in provider order, duplicates kept.
     */
    ArrayList<String> allImagePaths = new ArrayList<String>();
    private ArrayList<File> folderFiles = new ArrayList<File>();
    /**
     * First image path of each folder that had at least one direct image; folderimages recovers
     * the folder from this path's parent.
     */
    public ArrayList<String> folderImagePaths = new ArrayList<String>();
    public ArrayList<Integer> folderImageCounts = new ArrayList<Integer>();
    /**
     * Paths of the folder currently shown in the grid; grid positions index into this list, so it
     * must stay in the same order as imageItems.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    public ArrayList<String> folderNames = new ArrayList<String>();
    ArrayList<Uri> selectedUris = new ArrayList<>();
    ArrayList<String> tempPaths = new ArrayList<>();
    ArrayList<String> pendingPaths = new ArrayList<>();
    
    ArrayList<PhotoFile> folderItems = new ArrayList<>();
    ArrayList<PhotoFile> imageItems = new ArrayList<>();



    int imageCount = 0;
    static boolean scanDone;
    static boolean gridReady;
    static int screenWidth;
    static int screenHeight;
    ImageLoader imageLoader;
    /**
     * Parent directory of every image, reduced to unique entries in first-seen order.
     */
    ArrayList<String> folderDirPaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_gallerys);

        // ===== Toolbar Creation and Association =====
        toolbar = (Toolbar) findViewById(R.id.toolbar_gallery);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("Gallery");
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        folderList = (ListView) findViewById(R.id.listview);
        imageGrid = (GridView) findViewById(R.id.gridView1);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        GlobalFlags.flag = false;

        // Sizes are set before the first layout pass, so the list takes one third of the width and
        // the grid the other two thirds, e.g. 1080 px gives 360 and 720.
        folderList.getLayoutParams().height = screenHeight;
        folderList.getLayoutParams().width = screenWidth / 3;
        imageGrid.getLayoutParams().height = screenHeight;
        imageGrid.getLayoutParams().width = (screenWidth / 3) * 2;


        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // moveToFirst returns false on an empty result, so with no images nothing is added and the
        // folder and grid lists stay empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {

                String uri = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                allImagePaths.add(uri);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        //Getting the Folders paths.

        for (int i = 0; i < allImagePaths.size(); i++) {

            // Each image contributes its parent directory, so a folder appears once per image
            // until the set below removes the repeats.
            currentFolder = new File(allImagePaths.get(i)).getParentFile();
            folderDirPaths.add(currentFolder.toString());
        }
        // LinkedHashSet drops duplicate folder paths while keeping the order in which each folder
        // was first met.
        LinkedHashSet<String> hashSet = new LinkedHashSet<>();
        hashSet.addAll(folderDirPaths);
        folderDirPaths.clear();
        folderDirPaths.addAll(hashSet);


        //Counting the images and getting the first image of each folder
        for (int i = 0; i < folderDirPaths.size(); i++) {
            // Reset per folder, since the field is shared across loop passes.
            imageCount = 0;
            File currentFolder = new File(folderDirPaths.get(i));
            // Matches the images directly in this folder: under its full path, but not in a subfolder.
            Cursor cursor2 = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ? ",
                    new String[]{currentFolder.getPath() + "/%", currentFolder.getPath() + "/%/%"}, null);
            if (cursor2 != null && cursor2.moveToFirst()) {
                do {
                    // The count is found by walking every row of the folder's cursor.
                    imageCount++;

                } while (cursor2.moveToNext());
                }
            // A count is recorded for every folder path, while name and first image are recorded
            // only when the cursor has a row.
            folderImageCounts.add(imageCount);
                //Get the first image path of the folder
            if (cursor2 != null && cursor2.moveToFirst()) {
                String tempImageName = cursor2.getString(cursor2.getColumnIndex(MediaStore.Images.Media.DATA));
                folderNames.add(currentFolder.getName());
                folderImagePaths.add(tempImageName);

            }
            if (cursor2 != null) {
                cursor2.close();
            }


        }

        // The loader must be configured with init before the adapters below request images through
        // it.
        imageLoader = ImageLoader.getInstance();



        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_launcher)
                .showImageOnLoading(R.drawable.ic_stub)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Both caches are capped at 50 MB (50 * 1024 * 1024 bytes) and up to five threads load
        // images at once.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .memoryCacheSize(50 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .threadPoolSize(5)
                .writeDebugLogs()
                .build();


        imageLoader.init(config);

        // Builds one folder entry per recorded first-image path, pairing it with the count and
        // name at the same index.
        for(int i = 0;i < folderImagePaths.size();i++) {
            PhotoFile item = new PhotoFile();
            item.number = folderImageCounts.get(i);
            item.fileName = folderNames.get(i);
            item.filePath = folderImagePaths.get(i);
            folderItems.add(item);
        }
        final GalleryListAdapter folderAdapter = new GalleryListAdapter(
                DisplayGallerys.this, folderItems, imageLoader);
        folderList.setAdapter(folderAdapter);

        // Shows the first folder's images at start; the check avoids indexing an empty list when
        // the device has no images.
        if (!folderImagePaths.isEmpty()) {
            folderimages(0);
        }


        //Folder OnitemClick listener to get the images from selected folder
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {


                folderimages(position);
            }
        });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The grid adapter was built from imagePaths in the same order, so the clicked
                // position selects the matching path.
                DisplayGallerys.selectedImagePath = imagePaths.get(i);
                CropSettings.sourceUri = Uri.fromFile(new File(DisplayGallerys.selectedImagePath));
                Intent next = new Intent(getApplicationContext(), CropImageActivity.class);

                startActivity(next);
                // Finishing removes the gallery from the back stack after the crop screen starts.
                finish();
            }
        });
    }



    // Populate GridView with selected folder images - Call from folder ListView onItemClick
    public void folderimages(int position) {


        // All per-folder lists are emptied first so images from the previously shown folder do not
        // carry over.
        selectedUris.clear();
        tempPaths.clear();
        imageItems.clear();
        imagePaths.clear();

        File firstImage = new File(folderImagePaths.get(position));
        // The folder is taken from its first image's parent rather than from folderDirPaths,
        // keeping it aligned with the list entry that was tapped.
        File selFolder = firstImage.getParentFile();


        ContentResolver mResolver = getContentResolver();
        // For folder /sdcard/DCIM the patterns are /sdcard/DCIM/% and /sdcard/DCIM/%/%, so
        // /sdcard/DCIM/a.jpg is kept while /sdcard/DCIM/x/b.jpg is left out.
        Cursor cursor2 = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ? ",
                new String[]{selFolder.getPath() + "/%", selFolder.getPath() + "/%/%"}, null);

        //Get the list of images from path

        if (cursor2 != null && cursor2.moveToFirst()) {
            do {

                String temp = cursor2.getString(cursor2.getColumnIndex(MediaStore.Images.Media.DATA));
                folderNames.add(firstImage.getName());
                imagePaths.add(temp);
            } while (cursor2.moveToNext());
        }
        if (cursor2 != null) {
            cursor2.close();
        }

        // Duplicate paths are removed while the provider's row order is kept, so each image
        // appears once in the grid.
        LinkedHashSet<String> hashSet = new LinkedHashSet<>();
        hashSet.addAll(imagePaths);
        imagePaths.clear();
        imagePaths.addAll(hashSet);


        imageItems.clear();
        // Grid items carry the full path in fileName; no count is set for them.
        for(int i = 0;i < imagePaths.size();i++) {
            PhotoFile item = new PhotoFile();
            item.fileName = imagePaths.get(i);
            imageItems.add(item);
        }
        final GalleryGridAdapter imageAdapter = new GalleryGridAdapter(
                DisplayGallerys.this, imageItems, imageLoader);
        // A new adapter is attached on each call rather than the old one being refreshed.
        imageGrid.setAdapter(imageAdapter);




    }

    @Override
    public void onBackPressed() {
        // Closes the gallery directly, the same as the toolbar's navigation button.
        finish();
    }
}
