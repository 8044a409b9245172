/*
 * Tests the main gallery activity, started through AppLauncher as a launcher would start it.
 * Covered: the storage permission request at start, the wallpaper grid shown once access is
 * granted, cell taps opening FullWallpaper, and the navigation drawer's items. Tests not about the
 * permission flow go through allowed(), which grants both permissions from the prompt. choose()
 * drives a drawer item and returns the intent it started, and settle() advances the main looper
 * frame by frame so drawer animations finish between steps.
 */
package com.zenrorio.shivangijoshi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.zenrorio.shivangijoshi.adaptor.ImageListAdaptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matters, because assertArrayEquals compares against requestedPermissions position
     * by position.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared by the Rate Us web fallback, which prefixes http, and the Share App check, which
     * prefixes https.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.zenrorio.shivangijoshi";

    @Test
    public void allowingStorageShowsTheGridOfAllWallpapers() throws Exception {
        Activity activity = AppLauncher.launch().get();
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The grid has no adapter until the prompt is answered, so content appears only after a
        // grant.
        assertNull(grid(activity).getAdapter());

        AppLauncher.answerPermissions(activity, true);
        RecyclerView grid = grid(activity);
        assertTrue(grid.getAdapter() instanceof ImageListAdaptor);
        // 79 wallpapers laid out two per row.
        assertEquals(79, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int[] firstCells = {R.drawable.img_20190507_175050, R.drawable.img_20190507_175119,
                R.drawable.img_20190507_175131, R.drawable.img_20190507_175159};
        for (int i = 0; i < firstCells.length; i++) {
            // findViewHolderForAdapterPosition answers null for positions not laid out, so this
            // relies on the first four cells being on screen.
            ImageView cell = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgImage);
            int expected = BitmapFactory.decodeResource(activity.getResources(), firstCells[i]).getPixel(0, 0);
            assertEquals(expected, AppLauncher.waitForImage(cell).getPixel(1, 1));
        }
    }

    @Test
    public void denyingStorageShowsAToastAndFinishes() throws Exception {
        Activity activity = AppLauncher.launch().get();
        AppLauncher.answerPermissions(activity, false);
        assertEquals("Gallery Hub App Require Full Permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(grid(activity).getAdapter());
    }

    @Test
    public void grantedStorageShowsTheGridAtOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity activity = AppLauncher.launch().get();
        // With both permissions already held, no prompt is shown and the grid fills during launch.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(79, grid(activity).getAdapter().getItemCount());
    }

    @Test
    public void tappingACellOpensThatWallpaper() throws Exception {
        Activity activity = allowed();
        RecyclerView grid = grid(activity);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgImage).performClick();
        assertOpened(activity, R.drawable.img_20190507_175050);
        // Position 2 must open the third drawable, so the started intent follows the tapped cell
        // rather than a fixed image.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgImage).performClick();
        assertOpened(activity, R.drawable.img_20190507_175131);
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() throws Exception {
        Activity activity = allowed();
        DrawerLayout drawer = activity.findViewById(R.id.drawerMenuLayout);
        // The first home click opens the drawer and the second closes it; settle() lets each
        // animation end before checking.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rateUsOpensTheStoreOrFallsBackToTheWebPage() throws Exception {
        Activity activity = allowed();
        // By default Robolectric starts intents without checking that anything resolves them, so
        // the store intent goes out as built.
        assertEquals(Uri.parse("market://details?id=com.zenrorio.shivangijoshi"), choose(activity, R.id.menuRateUs, "Rate Us").getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        // Checking activities makes the store intent unresolvable. The web intent is the only one
        // given a ResolveInfo, so the app must fall back to it.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getData(), choose(activity, R.id.menuRateUs, "Rate Us").getData());
    }

    @Test
    public void shareAppSendsTheStoreLinkThroughAChooser() throws Exception {
        Activity activity = allowed();
        Intent chooser = choose(activity, R.id.menuShareApp, "Share App");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // endsWith allows lead-in text before the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + STORE));
    }

    @Test
    public void privacyPolicyOpensThePolicyPage() throws Exception {
        Activity activity = allowed();
        Intent view = choose(activity, R.id.menuPrivacyPolicy, "Privacy Policy");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected page address is fixed in the app, so changing it there means changing it
        // here.
        assertEquals(Uri.parse("https://galleryhub.example/2019/05/privacy-policy.html"), view.getData());
    }

    private static Activity allowed() throws Exception {
        Activity activity = AppLauncher.launch().get();
        AppLauncher.answerPermissions(activity, true);
        return activity;
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.rviewImageRecyclerView);
    }

    private static void settle() {
        // 60 frames of 16 ms advance the looper about 960 ms, enough for the drawer to finish
        // opening or closing.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void assertOpened(Activity activity, int resourceId) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullWallpaper.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(resourceId, started.getIntExtra("resourceId", 0));
    }

    /** Opens the drawer, picks the item from the NavigationView's menu, and answers the started intent. */
    private static Intent choose(Activity activity, int itemId, String title) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerMenuLayout);
        drawer.openDrawer(GravityCompat.START);
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView navigation = activity.findViewById(R.id.navigationView);
        // performIdentifierAction answers true only when the item was handled; flags 0 asks for no
        // special handling.
        assertTrue(navigation.getMenu().performIdentifierAction(itemId, 0));
        settle();
        // Picking an item is expected to set the activity title to that item's label and to close
        // the drawer.
        assertEquals(title, activity.getTitle().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shadowOf(activity).getNextStartedActivity();
    }
}
