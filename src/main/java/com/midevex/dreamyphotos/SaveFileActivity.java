/*
 * Shows a just-saved image and offers ways to share it, delete it, or open promoted apps. onCreate
 * decodes the file at AppRegistry.imagePath and sizes the preview from the display metrics. It
 * then asks the package manager which activities accept an image send, and fills shareGrid through
 * ShareAdapter with up to three matching apps plus a closing More entry. A Handler retries once a
 * second until AppRegistry.appEntries is filled, then binds AppGridAdapter, which reads that same
 * shared list on every bind and click. The options menu deletes the file after confirmation, and
 * onDestroy stops the retry so it cannot run after the views are gone.
 */
package com.midevex.dreamyphotos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.midevex.dreamyphotos.utils.AppEntry;
import com.midevex.dreamyphotos.utils.AppRegistry;
import com.midevex.dreamyphotos.utils.NetworkChecker;
import com.midevex.dreamyphotos.listeners.ItemTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaveFileActivity extends AppCompatActivity {
    RelativeLayout imageLayout;
    ImageView savedImageView;
    Bitmap bitmap;
    TextView shareToAppsText;
    /**
     * Share targets shown in shareGrid, built once in onCreate; the last element is always the
     * More entry, which ShareAdapter treats as having no package.
     */
    ArrayList<AppInfo> shareApps = new ArrayList<AppInfo>();
    /**
     * Holds the names from targetAppNames without the trailing More, in the same order, and serves
     * as label prefixes when matching installed apps.
     */
    List<String> appNames = new ArrayList<String>();
    List<Integer> itemIds = new ArrayList<Integer>();
    GridView shareGrid;
    Context context;
    int displayWidth;
    int displayHeight;
    int contentWidth;
    int contentHeight;
    RecyclerView appGrid;
    TextView moreAppsText;
    String imagePath;
    Toolbar toolbar ;
    /**
     * Matched against app labels in this order, so an earlier name claims a share slot first; More
     * must stay last, because onCreate drops the final element and ShareAdapter pairs each name
     * with the color at the same index.
     */
    public  ArrayList<String> targetAppNames = new ArrayList<String>(Arrays.asList("WhatsApp", "Facebook", "Gmail",
            "Pinterest", "Instagram", "LinkedIn","SHAREit", "Skype", "Hike", "Twitter", "More"));
    /**
     * Name colors, indexed in step with targetAppNames; both lists need the same length, since
     * getView walks the colors and reads the name at each index.
     */
    public  ArrayList<String> targetAppColors = new ArrayList<String>(Arrays.asList("#20b384", "#5d84c2","#e84c5f",
            "#e72638", "#7b482c", "#47c3ee","#2b9bff", "#00aff0", "#00acff", "#1da1f2", "#a9a8a8"));
    /**
     * Read once in onCreate and never refreshed, so connectivity changes while the screen is open
     * do not show or hide the ads or the app grid.
     */
    boolean isOnline;
    NetworkChecker networkChecker;
    Handler handler = new Handler();
    /**
     * Counts polls by retryTask that found no entries; it is set back to 0 when it reaches 25.
     */
    public int retryCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_file);
        networkChecker = new NetworkChecker(this);
        isOnline = networkChecker.isConnectingToInternet();
        if (isOnline) {
            showBannerAd();
        }
        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        savedImageView = (ImageView) findViewById(R.id.saved_image);
        shareToAppsText = (TextView) findViewById(R.id.share_to_apps_text);
        context = this;
        shareGrid = (GridView) findViewById(R.id.share_grid);
        toolbar = (Toolbar) findViewById(R.id.toolbar_share);
        setSupportActionBar(toolbar);

        SpannableStringBuilder title = new SpannableStringBuilder(getResources().getString(R.string.share));
        toolbar.setTitle(title);
        this.getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable mIcon = toolbar
                .getNavigationIcon();
        mIcon.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;    // decodes the image at a third of its size on both dimensions
        // The path comes from a static field of AppRegistry, so it must be set before this
        // activity starts; a missing or undecodable file makes decodeFile return null, which
        // leaves the preview empty.
        imagePath = AppRegistry.imagePath;
        bitmap = BitmapFactory
                .decodeFile(imagePath, options);

        //feching display metrices
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        // Content size starts equal to the display size; the card holders size their views from
        // contentWidth.
        contentWidth = displayWidth;
        contentHeight = displayHeight;
        appGrid = (RecyclerView) findViewById(R.id.appgrid);
        appGrid.setNestedScrollingEnabled(false);
        // A single column, so each promoted app takes a full row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        appGrid.setLayoutManager(layoutManager);
        moreAppsText = (TextView) findViewById(R.id.moreappstext);

        // Row taps open the entry's URL; position indexes AppRegistry.appEntries directly, the
        // same list AppGridAdapter reads, so a tapped row maps to the entry it shows only while
        // that list is unchanged.
        appGrid.addOnItemTouchListener(new ItemTouchListener(this, appGrid, new ItemTouchListener.ItemClickCallback() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view, int position) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppRegistry.appEntries.get(position).getAppUrl())));
            }
        }));
        // Shows the grid early when online; retryTask hides it again if the entries never arrive.
        if (isOnline) {
            moreAppsText.setText("More Apps[AD]");
            appGrid.setVisibility(View.VISIBLE);
        }
        // The first poll fires after one second; retryTask reposts itself until the entries arrive
        // or its tries run out.
        handler.postDelayed(retryTask, 1000);

        // Sizes are integers taken from the screen. On a 1080 by 1920 display the preview box is
        // 1920/2.5 = 768 px tall, and the image is (1080/4)*3 = 810 px square. Because the
        // division happens before the multiplication, the remainder is dropped, so a width of 1081
        // also gives 810.
        imageLayout.getLayoutParams().height = (int) (displayHeight/2.5);
        savedImageView.getLayoutParams().width = (displayWidth/4)*3;
        savedImageView.getLayoutParams().height = (displayWidth/4)*3;
        if (bitmap != null) {
            savedImageView.setImageBitmap(bitmap);
        }

        // Stops one short of the end to leave out More, which is added by hand after the matches.
        for (int i = 0; i < targetAppNames.size()-1; i++){
            appNames.add(targetAppNames.get(i));
        }
        // This intent only serves to ask which activities accept an image send; resolution goes by
        // action and MIME type, so the stream extra plays no part in which activities match.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.parse("android.resource://" + this.getApplicationContext().getPackageName() + "/drawable/" + "nscrollimage1");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
        // The outer loop walks the names in priority order and the inner loop walks the resolved
        // activities. A label matches when it starts with the name, ignoring case, so any label
        // that merely begins with a listed name also counts, and an app exposing two matching
        // share activities fills two slots. Once three apps are held, every later match hits the
        // break, so at most three are added.
        for (int j = 0; j< appNames.size(); j++) {
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.loadLabel(getPackageManager()).toString().toLowerCase().startsWith(appNames.get(j).toLowerCase())) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppName(info.activityInfo.loadLabel(getPackageManager()).toString());
                    appInfo.setPackName(info.activityInfo.packageName);
                    appInfo.setIcon(info.activityInfo.loadIcon(context.getPackageManager()));
                    if (shareApps.size() >= 3) {
                        break;
                    }
                    shareApps.add(appInfo);
                }
            }
        }
        // More carries no package name; ShareAdapter recognizes it by its last position, not by
        // this name.
        AppInfo moreInfo = new AppInfo();
        moreInfo.setAppName("More");
        moreInfo.setIcon(getResources().getDrawable(R.drawable.sharemore));
        shareApps.add(moreInfo);
        // The application context is used only for inflation; clicks start activities through the
        // outer activity.
        ShareAdapter shareAdapter = new ShareAdapter(getApplicationContext(), shareApps);
        shareGrid.setAdapter(shareAdapter);
    }

    // Polls once a second until the promoted app list is available, giving up after 25 tries.
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // When entries exist but the device was offline at start, nothing is bound and no
            // repost happens, so polling simply ends.
            if (AppRegistry.appEntries != null) {
                if (isOnline) {
                    // This is the only place the adapter field declared below is assigned.
                    adapter = new AppGridAdapter();
                    appGrid.setAdapter(adapter);
                    appGrid.setVisibility(View.VISIBLE);
                    moreAppsText.setText("More Apps [Ad]");
                    // Clears any pending copy of this task so no further poll follows.
                    handler.removeCallbacks(retryTask);
                }

            } else {

                // Each empty poll costs one try; with polls one second apart, the grid is hidden
                // about 25 seconds after onCreate.
                retryCount = retryCount + 1;
                if(retryCount == 25){
                    retryCount = 0;
                    appGrid.setVisibility(View.GONE);
                    handler.removeCallbacks(retryTask);
                } else {
                    handler.postDelayed(retryTask, 1000);
                }
            }
        }
    };


    /**
     * Reveals the save-screen ad label, gives the banner area a small fixed height, and adds a
     * standard banner AdView to its container before loading it. Any exception, such as a missing
     * view or an unset static context in dpToPx, is swallowed, and the screen then shows no
     * banner.
     */
    private void showBannerAd() {
        try {
            TextView textSaveAd = (TextView) findViewById(R.id.textview_save);
            textSaveAd.setVisibility(View.VISIBLE);
            RelativeLayout bannerspace = (RelativeLayout) findViewById(R.id.bannerspace);
            // 5 dp becomes 15 px at density 3.
            bannerspace.getLayoutParams().height = SplashscreenActivity.dpToPx(5);

            AdView adView = new AdView(SaveFileActivity.this);

            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));
            FrameLayout adContainerView = (FrameLayout) findViewById(R.id.banner_save);
            adContainerView.addView(adView);

            // Load ad into Banner View
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Holds one share target: the display label, the icon and the package; the package stays null
     * for the More entry.
     */
    public class AppInfo {
        String appName;
        Drawable icon;
        String packName;

        public String getAppName() {
            return appName;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getPackName() {
            return packName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }
    }

    /**
     * Adapts shareApps to the share grid; it keeps a reference to the caller's list rather than a
     * copy.
     */
    public class ShareAdapter extends BaseAdapter {
        Context context;
        ArrayList<AppInfo> apps;
        LayoutInflater inflater;

        public ShareAdapter(Context context, ArrayList<AppInfo> apps) {
            this.context = context;
            this.apps = apps;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a new view on every call and ignores the recycled one, so the holder is
            // never attached to the view.
            ShareItemHolder holder = new ShareItemHolder();
            view = inflater.inflate(R.layout.item_layout, null);
            holder.iconView = (ImageView) view.findViewById(R.id.shareicon);
            holder.nameView = (TextView) view.findViewById(R.id.appnametv);
            // Icons are square, a seventh of the display width, e.g. 1080/7 = 154 px.
            holder.iconView.getLayoutParams().height = (displayWidth/7);
            holder.iconView.getLayoutParams().width = (displayWidth/7);
            holder.iconView.setBackground(apps.get(position).getIcon());
            holder.nameView.setText(apps.get(position).getAppName());
            // A name is colored only on an exact case-insensitive match with a target name, so a
            // label that only begins with a target name keeps its default color; More takes the
            // last color.
            for(int i=0;i<targetAppColors.size();i++){
                if(apps.get(position).getAppName().equalsIgnoreCase(SaveFileActivity.this.targetAppNames.get(i)) ){
                    holder.nameView.setTextColor(Color.parseColor(targetAppColors.get(i)));
                    break;
                }
            }
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                    shareintent.setType("image/*");
                    // The authority must match a FileProvider configured for this file's location,
                    // or getUriForFile throws; the receiver gets a content URI plus a text link to
                    // this app's store page.
                    shareintent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SaveFileActivity.this, "com.midevex.dreamyphotos.provider" , new File(imagePath)));
                    shareintent.putExtra(Intent.EXTRA_TEXT, "Try this app :  https://play.google.com/store/apps/details?id="+getPackageName());
                    // Every tile but the last is pinned to its app's package; the last one, More,
                    // leaves the package open so the chooser lists all apps that accept the send.
                    if (position != apps.size() - 1) {
                        shareintent.setPackage(apps.get(position).getPackName());
                    }
                    startActivity(Intent.createChooser(shareintent, "share image using " + apps.get(position).getAppName()));
                }
            });
            return view;
        }

        class ShareItemHolder {
            TextView nameView;
            ImageView iconView;
        }
    }

    /**
     * Lists AppRegistry.appEntries, alternating between two card layouts; it reads the shared list
     * directly, so its count and bound items follow whatever that list holds at the time.
     */
    private class AppGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int REGULAR_CARD = 0;
        private static final int PROMO_CARD = 2;

        /**
         * Even positions map to REGULAR_CARD (0) and odd positions to PROMO_CARD (2); for example,
         * position 3 gives (3 % 2) * 2 = 2.
         */
        public int getItemViewType(int position) {
            return (position % 2) * 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            // Both card types fill the same fields from the entry and differ only in layout.
            AppEntry entry = AppRegistry.appEntries.get(position);
            switch (getItemViewType(position)) {
                case REGULAR_CARD:
                    AppCardHolder holder = (AppCardHolder) viewHolder;
                    holder.appNameView.setText(entry.getAppName());
                    holder.appLabelView.setText(entry.getLabel());
                    // Glide shows ic_stub until the remote image arrives.
                    Glide.with(getApplicationContext())
                            .load(entry.getImgUrl())
                            .placeholder(R.drawable.ic_stub)
                            .into(holder.appIconView);

                    // The listener captures the bind-time position and reads the list again when
                    // clicked.
                    holder.installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppRegistry.appEntries.get(position).getAppUrl())));
                        }
                    });
                    break;
                case PROMO_CARD:
                    PromoCardHolder promoHolder = (PromoCardHolder) viewHolder;
                    promoHolder.appNameView.setText(entry.getAppName());
                    promoHolder.appLabelView.setText(entry.getLabel());
                    Glide.with(getApplicationContext())
                            .load(entry.getImgUrl())
                            .placeholder(R.drawable.ic_stub)
                            .into(promoHolder.appIconView);

                    promoHolder.installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppRegistry.appEntries.get(position).getAppUrl())));
                        }
                    });
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            RecyclerView.ViewHolder viewHolder = null;
            // getItemViewType only yields 0 and 2; any other type would return null.
            switch (type) {
                case REGULAR_CARD:
                    Log.e("view type....","  "+type);
                    View view1 = View.inflate(SaveFileActivity.this.getApplicationContext(), R.layout.layout1, null);
                    viewHolder = new AppCardHolder(view1);
                    break;
                case PROMO_CARD:
                    Log.e("view type....","  "+type);
                    View view2 = View.inflate(SaveFileActivity.this.getApplicationContext(), R.layout.layout2, null);
                    viewHolder = new PromoCardHolder(view2);
                    break;
            }
            return viewHolder;

        }

        @Override
        public int getItemCount() {

            return AppRegistry.appEntries.size();
        }

        /**
         * Sizes a card from contentWidth. At 1080 px the row is 1080 - 90 = 990 wide and 360 tall,
         * the icon is (int)(1080/3.5) = 308 px square, and the button is 1080/11 = 98 px tall.
         */
        class AppCardHolder extends RecyclerView.ViewHolder {
            TextView appNameView, appLabelView;
            ImageView appIconView;
            Button installButton;
            RelativeLayout parentLayout;

            public AppCardHolder(View itemView) {
                super(itemView);

                parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
                parentLayout.getLayoutParams().width = contentWidth - contentWidth/12;
                parentLayout.getLayoutParams().height = contentWidth/3;
                appNameView = (TextView) itemView.findViewById(R.id.app_name);
                appLabelView = (TextView) itemView.findViewById(R.id.app_label);
                appIconView = (ImageView) itemView.findViewById(R.id.app_icon);
                appIconView.getLayoutParams().height = (int) (contentWidth/3.5F);
                appIconView.getLayoutParams().width = (int) (contentWidth/3.5F);
                installButton = (Button) itemView.findViewById(R.id.install_button);
                installButton.getLayoutParams().height = contentWidth / 11;

            }
        }

        /**
         * Applies the same sizing as AppCardHolder, over the second card layout.
         */
        class PromoCardHolder extends RecyclerView.ViewHolder {
            TextView appNameView, appLabelView;
            ImageView appIconView;
            Button installButton;
            RelativeLayout parentLayout;

            public PromoCardHolder(View itemView) {
                super(itemView);

                parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
                parentLayout.getLayoutParams().width = contentWidth - contentWidth/12;
                parentLayout.getLayoutParams().height = contentWidth/3;
                appNameView = (TextView) itemView.findViewById(R.id.app_name);
                appLabelView = (TextView) itemView.findViewById(R.id.app_label);
                appIconView = (ImageView) itemView.findViewById(R.id.app_icon);
                appIconView.getLayoutParams().height = (int) (contentWidth / 3.5F);
                appIconView.getLayoutParams().width = (int) (contentWidth / 3.5F);
                installButton = (Button) itemView.findViewById(R.id.install_button);
                installButton.getLayoutParams().height = contentWidth / 11;

            }
        }
    }
    /**
     * Stays null until retryTask finds entries while online.
     */
    private AppGridAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending retry so it cannot touch views or set an adapter after the activity is
        // gone.
        handler.removeCallbacks(retryTask);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Deleting asks first. On Yes, the file is removed, a media-scan broadcast for its path
        // lets the media index drop it, and the screen closes.
        if(id == R.id.delete){
         AlertDialog alertDb = new AlertDialog.Builder(context).setMessage("Do you want to Delete this Image?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        File file = new File(imagePath);
                        file.delete();
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        finish();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDb.show();
            }

        // Every item, delete included, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
