/*
 * Shows one drawable full screen and lets the user share it, set it as wallpaper or save it, with
 * two banner ads and an interstitial around those actions. The drawable id arrives as the int
 * extra "resourceId" and is kept in mResourceId for every later step. Each public button handler
 * first shows the interstitial if one is ready, stores the chosen AD_TASK_PERFORM in
 * m_ad_task_perform and passes it to OnTaskPerformed, which calls the matching private worker.
 * Each worker decodes the drawable, saves it as a JPEG through BitmapUtils and then starts a
 * chooser or a media scan.
 */
package com.zenrorio.shivangijoshi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.zenrorio.shivangijoshi.global.BitmapUtils;
import com.zenrorio.shivangijoshi.global.Misc;

import java.io.File;

public class FullWallpaper extends AppCompatActivity {

    private ImageView imgFullImageView;
    /**
     * Drawable id from the launching intent; it is 0 when the extra is absent.
     */
    private int mResourceId;
    /**
     * Holds the last decoded bitmap; each worker overwrites it with a fresh decode of mResourceId.
     */
    private Bitmap bmpWallpaper;
    private PublisherAdView mAdView1;
    private PublisherAdView mAdView2;
    private PublisherInterstitialAd minterstitialAd;
    /**
     * Last requested action; it starts at ON_NONE, and each handler sets it just before
     * dispatching it.
     */
    private AD_TASK_PERFORM m_ad_task_perform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_wallpaper);

        imgFullImageView = findViewById(R.id.imgFullImageView);
        mResourceId = getIntent().getIntExtra("resourceId", 0);
        // Glide loads the drawable only for display; the workers decode the same id again on their
        // own with BitmapFactory.
        Glide.with(imgFullImageView.getContext()).load(mResourceId).into(imgFullImageView);

        //Banner Add Adding
        MobileAds.initialize(this, Misc.mAppAddId);
        mAdView1 = findViewById(R.id.adViewFull1);
        mAdView2 = findViewById(R.id.adViewFull2);
        // One request object serves both banners.
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        mAdView1.loadAd(request);
        mAdView2.loadAd(request);

        //Mob Interstitial Add Adding
        initInterstitialAd();

        m_ad_task_perform = AD_TASK_PERFORM.ON_NONE;

        //Back Button in ToolBar;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //OnShareImmage Button
    public void OnImageShare(View view){
        // The interstitial is shown only if it has already loaded, and the task below runs
        // straight away rather than after the ad closes.
        displayAds(view);
        m_ad_task_perform = AD_TASK_PERFORM.ON_SHARE_IMMAGE;
        OnTaskPerformed(m_ad_task_perform);
    }

    public void OnSetWallpaper(View view){
        displayAds(view);
        m_ad_task_perform = AD_TASK_PERFORM.ON_WALLPAPER;
        OnTaskPerformed(m_ad_task_perform);
    }

    public void OnImageDownload(View view){
        displayAds(view);
        m_ad_task_perform = AD_TASK_PERFORM.ON_DOWNLOAD;
        OnTaskPerformed(m_ad_task_perform);
    }

    public enum AD_TASK_PERFORM {
        ON_NONE,
        ON_DOWNLOAD,
        ON_SHARE_IMMAGE,
        ON_WALLPAPER,
    }

    /**
     * Builds the interstitial and starts loading the first ad. After each close, the listener
     * loads a new one so that later taps can show an ad again; the other callbacks are empty.
     */
    private void initInterstitialAd() {
        minterstitialAd = new PublisherInterstitialAd(this);
        minterstitialAd.setAdUnitId(Misc.mAppMobinterstitialAddId);
        minterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        minterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdFailedToLoad(int errorCode) {}

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                minterstitialAd.loadAd(new  PublisherAdRequest.Builder().build());
            }
            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdOpened() {}
        });
    }
    /**
     * Without a loaded ad nothing is shown, and the caller carries on.
     */
    private void displayAds(View view){
        if (minterstitialAd.isLoaded()) {
            minterstitialAd.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both banners, so they do not outlive this screen.
        mAdView1.destroy();
        mAdView2.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int intItemId = item.getItemId();
        // The toolbar up arrow enabled in onCreate closes this screen and returns to the previous
        // one.
        if (intItemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Saves the image, then offers it through ACTION_ATTACH_DATA so the user can pick an app to
     * use it with.
     */
    private void OnSetWallpaper(){
        bmpWallpaper= BitmapFactory.decodeResource(getResources(),mResourceId );
        String cachFolder = getString(R.string.download_folder);
        String resourceName = getResources().getResourceName(mResourceId);
        // getResourceName returns "package:type/entry", so a name like "p:drawable/img_a" becomes
        // "img_a.jpg". A name without "img_" makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String imgPath = resourceName.substring(resourceName.indexOf("img_"));
        imgPath += ".jpg";
        // If saving fails, a toast reports it and no chooser opens.
        if (!BitmapUtils.saveToCacheFile(bmpWallpaper,imgPath,cachFolder)) {
            Toast.makeText(getApplicationContext(),"Save Failed",Toast.LENGTH_SHORT).show();
            return;
        }
        String fileLocation = BitmapUtils.getCacheFilename(imgPath);
        // FileProvider turns the saved file into a content URI under this authority. It throws
        // IllegalArgumentException if the file lies outside the paths configured for that
        // authority.
        Uri uri = FileProvider.getUriForFile(this,
                "com.zenrorio.shivangijoshi.provider",
                new File(fileLocation));
        Intent inten = new Intent(Intent.ACTION_ATTACH_DATA);
        inten.addCategory(Intent.CATEGORY_DEFAULT);
        // Grants the chosen app read access to the content URI.
        inten.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        inten.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        inten.setDataAndType(uri, "image/*");
        inten.putExtra("mimeType", "image/*");
        startActivity(Intent.createChooser(inten, "Set Wallpaper As"));
    }
    /**
     * Uses the same save steps as OnSetWallpaper, then sends the content URI as EXTRA_STREAM
     * through an ACTION_SEND chooser.
     */
    private void OnShareImage(){
        bmpWallpaper= BitmapFactory.decodeResource(getResources(),mResourceId );
        String resourceName = getResources().getResourceName(mResourceId);
        String imgPath = resourceName.substring(resourceName.indexOf("img_"));
        String cachFolder = getString(R.string.download_folder);
        imgPath += ".jpg";
        if (!BitmapUtils.saveToCacheFile(bmpWallpaper,imgPath,cachFolder)) {
            Toast.makeText(getApplicationContext(),"Save Failed",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String filePath = BitmapUtils.getCacheFilename(imgPath);
        Uri bmpUri = FileProvider.getUriForFile(this,
                    "com.zenrorio.shivangijoshi.provider",
                    new File(filePath)); //Get Uri
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image!"));
    }


    /**
     * Saves the JPEG, announces it to the media scanner and toasts the result; a failed save
     * toasts "Download Failed" and skips the scan.
     */
    private void OnDownloadImage(){

        bmpWallpaper= BitmapFactory.decodeResource(getResources(),mResourceId );
        String resourceName = getResources().getResourceName(mResourceId);
        String imgPath = resourceName.substring(resourceName.indexOf("img_"));
            imgPath += ".jpg";
        String cachFolder = getString(R.string.download_folder);
        if (!BitmapUtils.saveToCacheFile(bmpWallpaper, imgPath, cachFolder)) {
            Toast.makeText(getApplicationContext(),"Download Failed",Toast.LENGTH_SHORT).show();
            return;
        }
        // KitKat and later scan just the saved file through a file URI; older versions broadcast
        // ACTION_MEDIA_MOUNTED for the whole external storage directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            String fileLocation = BitmapUtils.getCacheFilename(imgPath);
            File file = new File(fileLocation);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        Toast.makeText(getApplicationContext(),"Download Success",Toast.LENGTH_SHORT).show();
    }
    /**
     * ON_NONE matches no branch, so it does nothing.
     */
    private void OnTaskPerformed(AD_TASK_PERFORM adtask ){
        if(adtask == AD_TASK_PERFORM.ON_DOWNLOAD ){
            OnDownloadImage();
        }
        else if(adtask == AD_TASK_PERFORM.ON_SHARE_IMMAGE){
            OnShareImage();
        }
        else if(adtask == AD_TASK_PERFORM.ON_WALLPAPER){
            OnSetWallpaper();
        }
    }

}
