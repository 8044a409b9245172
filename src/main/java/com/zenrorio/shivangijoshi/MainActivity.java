/*
 * Launch screen that, once storage permission is settled, shows a two-column grid of bundled
 * wallpaper drawables with a banner ad and opens FullWallpaper for a tapped item. onCreate calls
 * initPermission and then initDrawerMenu. onAppStart, which fills the grid, runs either inside
 * initPermission when no request is needed, or later from onRequestPermissionsResult when both
 * permissions are granted; a denial finishes the activity. The adapter reports taps through
 * OnItemSelect with a list index, which is mapped to a drawable id and passed on as the
 * "resourceId" extra. A navigation drawer offers rating, sharing the app and a privacy policy
 * page.
 */
package com.zenrorio.shivangijoshi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.zenrorio.shivangijoshi.adaptor.ImageListAdaptor;
import com.zenrorio.shivangijoshi.callback.IItemSelectedCallback;
import com.zenrorio.shivangijoshi.global.Misc;
import com.zenrorio.shivangijoshi.model.ImageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the adapter's IItemSelectedCallback, and as the navigation listener until
 * setupDrawerContent installs its own.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, IItemSelectedCallback {

    /**
     * Filled only in onAppStart, so it stays null while a permission request is pending. Each
     * entry's position is the index that OnItemSelect receives.
     */
    private ArrayList<ImageData> mImageList;
    private ImageListAdaptor mImageListAdaptor;
    private RecyclerView recyclerViewImage;
    private String []menuNavItemList;
    private ListView menuListView;
    private DrawerLayout mDrawerLayout;
    /**
     * Banner for the main page, found and loaded in onAppStart.
     */
    private PublisherAdView mAdView;
    /**
     * Links the drawer to the action bar home button. It is created in initDrawerMenu, and
     * onPostCreate and onOptionsItemSelected both rely on that having run in onCreate.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initPermission();
        initDrawerMenu();
    }
    /**
     * Sets up the drawer, its toggle and the action bar flags; the annotation silences lint's
     * RestrictedApi check for the action bar calls below.
     */
    @SuppressLint("RestrictedApi")
    private void initDrawerMenu(){
        // Locate Drawer Layout in activity_main.xml
        mDrawerLayout = findViewById(R.id.drawerMenuLayout);

        // Set the Navigation view from activity_main.xml
        // Getting the NavigationView from xml
        NavigationView navigationView = findViewById(R.id.navigationView);
        // This listener holds only until setupDrawerContent, at the end of this method, installs
        // another one that replaces it. Drawer taps therefore reach selectDrawerItem rather than
        // onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        // Subclassed only to refresh the options menu when the drawer opens or closes.
        actionBarDrawerToggle= new ActionBarDrawerToggle(this,mDrawerLayout, R.string.drawerOpen, R.string.drawerClose){
            @Override
            public  void  onDrawerOpened(View drawView){
                super.onDrawerOpened(drawView);
                // invalidateOptionsMenu makes the menu be prepared again, so it can reflect the
                // drawer state.
                invalidateOptionsMenu();

            }
            @Override
            public void onDrawerClosed(View drawView){
                super.onDrawerClosed(drawView);
                invalidateOptionsMenu();
            }
        };
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registering the toggle lets it move the indicator as the drawer slides.
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // getSupportActionBar returns null when the theme has no action bar, and these calls would
        // then throw NullPointerException.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(null);
        // syncState matches the indicator to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        setupDrawerContent(navigationView);

    }
    /**
     * Syncs again after restoration, once the drawer has restored its own state, so the indicator
     * matches a drawer left open.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }
    /**
     * This variant runs for activities that persist state across reboots, and it syncs the
     * indicator the same way.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState){
        super.onPostCreate(savedInstanceState,persistentState);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home button and opens or closes the drawer; other items
        // fall through to the superclass.
        if(actionBarDrawerToggle.onOptionsItemSelected(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }
    /**
     * Runs the action for the tapped item, then sets the activity title to the item's title and
     * closes the drawer. This happens for every item, including unknown ones, which only show a
     * toast.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch(menuItem.getItemId()) {

            case R.id.menuRateUs:
                onRateApp();
                break;
            case R.id.menuShareApp:
                onAppShare();
                break;
            case R.id.menuPrivacyPolicy:
                onOpenPrivacyPolicy();
                break;
            default:
                Toast.makeText(getApplicationContext(),"default", Toast.LENGTH_SHORT).show();
        }
        setTitle(menuItem.getTitle());
        // Close the navigation drawer
        mDrawerLayout.closeDrawers();
    }

    /**
     * Opens the store app through a market URI. When no app handles it, startActivity throws
     * ActivityNotFoundException, and the same page opens as a web URL instead.
     */
    private void onRateApp(){
        Uri uri;
        try {
            uri = Uri.parse("market://details?id=" + getPackageName());
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(gotoMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
    /**
     * Shares a plain-text message containing the app's store link through any app the user picks.
     */
    private void onAppShare(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String appLink;
        String Packagename = getApplicationContext().getPackageName();
        try {
            appLink = "https://play.google.com/store/apps/details?id=" + Packagename;
        } catch (android.content.ActivityNotFoundException anfe) {
            appLink = "https://play.google.com/store/apps/details?id=" + Packagename;
        }
        shareIntent.setType("text/plain");
        // The message is a title line followed by the link, with a separate EXTRA_SUBJECT for apps
        // that use one.
        String shareMessage= "Shivangi Joshi App \n";
        shareMessage = shareMessage + appLink;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shivangi Joshi Best Wallpapers");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share Using"));
    }
    /**
     * Opens the fixed privacy policy page with ACTION_VIEW.
     */
    private void onOpenPrivacyPolicy(){
        Uri uri;
        uri = Uri.parse("https://galleryhub.example/2019/05/privacy-policy.html");
        Intent uriIntent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(uriIntent);
    }
    //******* Runtime Permission Required From Android Marshmellow Onwards ****//
    private final int READ_WRITE_PERMISSION_REQUEST_ID = 102;
    /**
     * Storage permissions are requested at runtime only on API 23 and later. A request is made
     * when read or write is denied. If both are already granted, the app starts directly.
     */
    private void initPermission(){
        // Runtime checks apply from API 23 on; earlier versions grant manifest permissions at
        // install time.
        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if((ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) ||
                    (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)){
                // Both branches make the same request for both permissions with
                // READ_WRITE_PERMISSION_REQUEST_ID, so the rationale flags do not change what
                // happens.
                if ((ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE)) &&
                        (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE))){
                    // requestPermissions returns at once. The answer arrives later in
                    // onRequestPermissionsResult, and onAppStart waits until then.
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},READ_WRITE_PERMISSION_REQUEST_ID);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_PERMISSION_REQUEST_ID);
                }
            } else{
                //Permission Granted
                onAppStart();
            }
        } else{
            //Build Version Less than Marshmellow (No Runtime Permission Required)
            onAppStart();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions are pre-filled as denied, and the results then overwrite them. A
        // permission missing from the results therefore counts as denied. A cancelled request
        // with empty arrays ends in the toast and finish.
        if (requestCode == READ_WRITE_PERMISSION_REQUEST_ID) {
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);

            // grantResults is indexed in step with permissions.
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            // Both keys are pre-filled, so neither get can return null before it is unboxed and
            // compared.
            if ((perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                onAppStart();
            }
            else{
                // On any denial a long toast explains, and the activity closes.
                Toast.makeText(getApplicationContext(),"Gallery Hub App Require Full Permission",Toast.LENGTH_LONG).show();
                finish();//Finish App
            }
        }
    }
    //App Start Actual ,After Getting Required Permission
    private void onAppStart(){
        // The only place where mImageList, mAdView and the adapter are assigned; until it runs,
        // the grid stays empty.
        recyclerViewImage = findViewById(R.id.rviewImageRecyclerView);
        //Add mobile Add
        MobileAds.initialize(this,Misc.mAppAddId);
        // Wallpaper images with their resource ids
        mImageList =new ArrayList<>();
        // Each entry pairs a string id with a drawable id. The list holds 79 entries, "1001"
        // through "1079", and a tapped item's position here is the index that OnItemSelect looks
        // up.
        mImageList.add(new ImageData("1001",R.drawable.img_20190507_175050));
        mImageList.add(new ImageData("1002",R.drawable.img_20190507_175119));
        mImageList.add(new ImageData("1003",R.drawable.img_20190507_175131));
        mImageList.add(new ImageData("1004",R.drawable.img_20190507_175159));
        mImageList.add(new ImageData("1005",R.drawable.img_20190507_175208));
        mImageList.add(new ImageData("1006",R.drawable.img_20190507_175224));
        mImageList.add(new ImageData("1007",R.drawable.img_20190507_175237));
        mImageList.add(new ImageData("1008",R.drawable.img_20190507_175245));
        mImageList.add(new ImageData("1009",R.drawable.img_20190507_175331));
        mImageList.add(new ImageData("1010",R.drawable.img_20190507_175914));
        mImageList.add(new ImageData("1011",R.drawable.img_20190507_175947));
        mImageList.add(new ImageData("1012",R.drawable.img_20190507_180017));
        mImageList.add(new ImageData("1013",R.drawable.img_20190507_180302));
        mImageList.add(new ImageData("1014",R.drawable.img_20190507_180326));
        mImageList.add(new ImageData("1015",R.drawable.img_20190507_180339));
        mImageList.add(new ImageData("1016",R.drawable.img_20190507_180353));
        mImageList.add(new ImageData("1017",R.drawable.img_20190507_180402));
        mImageList.add(new ImageData("1018",R.drawable.img_20190507_180426));
        mImageList.add(new ImageData("1019",R.drawable.img_20190507_180504));
        mImageList.add(new ImageData("1020",R.drawable.img_20190507_180536));
        mImageList.add(new ImageData("1021",R.drawable.img_20190507_180622));
        mImageList.add(new ImageData("1022",R.drawable.img_20190507_180631));
        mImageList.add(new ImageData("1023",R.drawable.img_20190507_180705));
        mImageList.add(new ImageData("1024",R.drawable.img_20190507_180717));
        mImageList.add(new ImageData("1025",R.drawable.img_20190507_180740));
        mImageList.add(new ImageData("1026",R.drawable.img_20190507_180748));
        mImageList.add(new ImageData("1027",R.drawable.img_20190507_180757));
        mImageList.add(new ImageData("1028",R.drawable.img_20190507_180823));
        mImageList.add(new ImageData("1029",R.drawable.img_20190507_180849));
        mImageList.add(new ImageData("1030",R.drawable.img_20190507_180950));
        mImageList.add(new ImageData("1031",R.drawable.img_20190507_181004));
        mImageList.add(new ImageData("1032",R.drawable.img_20190507_181017));
        mImageList.add(new ImageData("1033",R.drawable.img_20190507_181030));
        mImageList.add(new ImageData("1034",R.drawable.img_20190507_181042));
        mImageList.add(new ImageData("1035",R.drawable.img_20190507_181050));
        mImageList.add(new ImageData("1036",R.drawable.img_20190507_181104));
        mImageList.add(new ImageData("1037",R.drawable.img_20190507_181132));
        mImageList.add(new ImageData("1038",R.drawable.img_20190507_181156));
        mImageList.add(new ImageData("1039",R.drawable.img_20190507_181214));
        mImageList.add(new ImageData("1040",R.drawable.img_20190507_181247));
        mImageList.add(new ImageData("1041",R.drawable.img_20190507_181309));
        mImageList.add(new ImageData("1042",R.drawable.img_20190507_181316));
        mImageList.add(new ImageData("1043",R.drawable.img_20190507_181346));
        mImageList.add(new ImageData("1044",R.drawable.img_20190507_181433));
        mImageList.add(new ImageData("1045",R.drawable.img_20190507_181538));
        mImageList.add(new ImageData("1046",R.drawable.img_20190507_181556));
        mImageList.add(new ImageData("1047",R.drawable.img_20190507_181614));
        mImageList.add(new ImageData("1048",R.drawable.img_20190507_181627));
        mImageList.add(new ImageData("1049",R.drawable.img_20190507_181725));
        mImageList.add(new ImageData("1050",R.drawable.img_20190507_181735));
        mImageList.add(new ImageData("1051",R.drawable.img_20190507_181826));
        mImageList.add(new ImageData("1052",R.drawable.img_20190507_181836));
        mImageList.add(new ImageData("1053",R.drawable.img_20190507_181926));
        mImageList.add(new ImageData("1054",R.drawable.img_20190507_181934));
        mImageList.add(new ImageData("1055",R.drawable.img_20190507_182002));
        mImageList.add(new ImageData("1056",R.drawable.img_20190507_182009));
        mImageList.add(new ImageData("1057",R.drawable.img_20190507_182020));
        mImageList.add(new ImageData("1058",R.drawable.img_20190507_182034));
        mImageList.add(new ImageData("1059",R.drawable.img_20190507_182040));
        mImageList.add(new ImageData("1060",R.drawable.img_20190507_182059));
        mImageList.add(new ImageData("1061",R.drawable.img_20190507_182109));
        mImageList.add(new ImageData("1062",R.drawable.img_20190507_182129));
        mImageList.add(new ImageData("1063",R.drawable.img_20190507_182319));
        mImageList.add(new ImageData("1064",R.drawable.img_20190507_182359));
        mImageList.add(new ImageData("1065",R.drawable.img_20190507_182424));
        mImageList.add(new ImageData("1066",R.drawable.img_20190507_182609));
        mImageList.add(new ImageData("1067",R.drawable.img_20190507_182620));
        mImageList.add(new ImageData("1068",R.drawable.img_20190507_182631));
        mImageList.add(new ImageData("1069",R.drawable.img_20190507_182638));
        mImageList.add(new ImageData("1070",R.drawable.img_20190507_182758));
        mImageList.add(new ImageData("1071",R.drawable.img_20190507_182816));
        mImageList.add(new ImageData("1072",R.drawable.img_20190507_182823));
        mImageList.add(new ImageData("1073",R.drawable.img_20190507_182833));
        mImageList.add(new ImageData("1074",R.drawable.img_20190507_183009));
        mImageList.add(new ImageData("1075",R.drawable.img_20190507_183249));
        mImageList.add(new ImageData("1076",R.drawable.img_20190507_183328));
        mImageList.add(new ImageData("1077",R.drawable.img_20190507_183341));
        mImageList.add(new ImageData("1078",R.drawable.img_20190507_183442));
        mImageList.add(new ImageData("1079",R.drawable.img_20190507_183458));
        //Mobile Add for Main Page
        mAdView = findViewById(R.id.adView);
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(request);
        // Every callback is empty, so ad events do not affect the screen. The annotation silences
        // lint's MissingSuperCall check on each override.
        mAdView.setAdListener(new AdListener() {
            @SuppressLint("MissingSuperCall")
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @SuppressLint("MissingSuperCall")
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }
            @SuppressLint("MissingSuperCall")
            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
            @SuppressLint("MissingSuperCall")
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @SuppressLint("MissingSuperCall")
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @SuppressLint("MissingSuperCall")
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay
                // that covers the screen.
            }
        });
        // The adapter receives this activity as its callback, so taps come back to OnItemSelect.
        mImageListAdaptor = new ImageListAdaptor(MainActivity.this,mImageList,this) ;
        // Lays the items out in two columns.
        recyclerViewImage.setLayoutManager(new GridLayoutManager(getApplicationContext(),2 ));
        recyclerViewImage.setAdapter(mImageListAdaptor);
    }
    @Override
    public void OnItemSelect(Object object, int type) {
        // object must be an Integer index into mImageList. Any other type throws
        // ClassCastException, and an index out of range throws IndexOutOfBoundsException.
        int selectedIndex = (Integer) object;
        // For example, index 2 gives the third entry, "1003", and its drawable id.
        int resourceId = mImageList.get(selectedIndex).mResourceId;
        Intent intent = new Intent(getApplicationContext(), FullWallpaper.class);
        // FullWallpaper reads this key with a default of 0, so the name must match on both sides.
        intent.putExtra("resourceId",resourceId);
        startActivity(intent);
        //Show Full WallPaper
    }

    /**
     * Answers drawer taps only until setupDrawerContent replaces this listener. Returning false
     * leaves the tapped item unselected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
