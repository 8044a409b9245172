/*
 * Exercises the full-screen wallpaper activity under Robolectric. Each test opens it with an
 * intent whose "resourceId" extra names a drawable, presses its buttons, and checks the toasts,
 * broadcasts and started intents that follow. Before each test, the shared external-storage folder
 * is emptied of saved wallpapers and mounted again, so a file from one test can't pass another's
 * isFile check. saved() works out where a download must land (Wallpapers/<resource entry
 * name>.jpg), providerUri() gives the content URI for that file, and chosen() unwraps the intent
 * inside a chooser.
 */
package com.zenrorio.shivangijoshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullWallpaperTest {
    /**
     * The download test expects these two drawables to save to different files with different
     * colours at pixel (0, 0).
     */
    private static final int FIRST = R.drawable.img_20190507_175050;
    private static final int SECOND = R.drawable.img_20190507_175119;
    private static Path external; // one folder for all tests, as FileProvider keeps its roots

    @Before
    public void mountExternalStorage() throws Exception {
        // The folder is created on the first run only; every later test reuses the same path.
        if (external == null) {
            external = Files.createTempDirectory("external");
        }
        // listFiles answers null while Wallpapers doesn't exist yet, for example before the first
        // save, and the loop condition guards that case.
        File[] saved = external.resolve("Wallpapers").toFile().listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
        // Both settings are needed: with the state unmounted, BitmapUtils.getSavePath falls back
        // to the data directory (see BitmapUtilsTest), and saves would miss this folder.
        ShadowEnvironment.setExternalStorageDirectory(external);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void showsTheChosenWallpaperWithAnUpButton() throws Exception {
        Activity activity = open(FIRST);
        ImageView image = activity.findViewById(R.id.imgFullImageView);
        // Compares the shown pixel (1, 1) with the resource's pixel (0, 0), so it relies on the
        // drawable being one colour near its corner. waitForImage allows Glide up to 100 rounds of
        // 50 ms.
        assertEquals(placeholder(FIRST).getPixel(0, 0), AppLauncher.waitForImage(image).getPixel(1, 1));
        ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void downloadWritesTheWallpaperAsJpegAndScansIt() throws Exception {
        File first = download(FIRST);
        assertEquals("Download Success", ShadowToast.getTextOfLatestToast());
        // Index 0 expects the scan to be the first broadcast sent in this test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(first), scan.getData());

        // A second download must create its own file rather than overwrite the first one.
        File second = download(SECOND);
        assertNotEquals(first, second);
        assertNotEquals(color(first), color(second));
    }

    @Test
    public void aFailedSaveIsReportedAndNothingIsSent() throws Exception {
        // This directory doesn't exist under the temp folder, and the test expects the save to
        // fail there rather than create it.
        ShadowEnvironment.setExternalStorageDirectory(external.resolve("missing/card"));
        Activity activity = open(FIRST);
        activity.findViewById(R.id.btnDownload).performClick();
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        // Share and Set Wallpaper both need a saved file. After their clicks the latest toast must
        // be "Save Failed" and no activity may have started.
        activity.findViewById(R.id.btnShare).performClick();
        activity.findViewById(R.id.btnSetWallpaper).performClick();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedFileThroughTheProvider() throws Exception {
        Activity activity = open(FIRST);
        Intent send = chosen(activity, R.id.btnShare, "Share Image!");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = saved(FIRST);
        assertEquals(providerUri(file), uri);
        // Reading through the content resolver proves that the provider URI maps back to the very
        // bytes on disk.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void setWallpaperOffersTheSavedFileToAttach() throws Exception {
        Activity activity = open(FIRST);
        Intent attach = chosen(activity, R.id.btnSetWallpaper, "Set Wallpaper As");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(providerUri(saved(FIRST)), attach.getData());
        assertEquals("image/*", attach.getType());
        // The MIME type is expected twice: once as the intent type and again as the "mimeType"
        // extra.
        assertEquals("image/*", attach.getStringExtra("mimeType"));
        // The read grant lets whichever app handles the attach open the content URI.
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void upButtonFinishes() {
        Activity activity = open(FIRST);
        // clickMenuItem answers true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    private static Activity open(int resourceId) {
        // The activity reads this "resourceId" key; MainActivityTest checks the same key on
        // intents started from the grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullWallpaper.class).putExtra("resourceId", resourceId);
        return Robolectric.buildActivity(FullWallpaper.class, intent).setup().get();
    }

    /** Presses Download, and checks the file decodes to the placeholder's size and colour. */
    private static File download(int resourceId) {
        open(resourceId).findViewById(R.id.btnDownload).performClick();
        File file = saved(resourceId);
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        Bitmap placeholder = placeholder(resourceId);
        assertEquals(placeholder.getWidth(), written.getWidth());
        assertEquals(placeholder.getHeight(), written.getHeight());
        // Centre pixel against corner pixel, per colour channel; alpha (shift 24) isn't checked.
        // Example: expected 0xFF336699 against actual 0xFF346798 differs by 1 in each channel,
        // which is within 3, so it passes.
        int expected = placeholder.getPixel(0, 0), actual = written.getPixel(written.getWidth() / 2, written.getHeight() / 2);
        for (int shift = 0; shift < 24; shift += 8) { // JPEG may round a channel by a step or two
            assertTrue(Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) <= 3);
        }
        return file;
    }

    private static File saved(int resourceId) {
        // The file name comes from the resource entry name: entry "x" must be saved as
        // Wallpapers/x.jpg under external storage. The assertion message shows the path it looked
        // for.
        String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resourceId);
        File file = new File(Environment.getExternalStorageDirectory(), "Wallpapers/" + name + ".jpg");
        assertTrue(file.getPath(), file.isFile());
        return file;
    }

    private static Bitmap placeholder(int resourceId) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resourceId);
    }

    private static int color(File file) {
        return BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0);
    }

    private static Uri providerUri(File file) {
        // The authority must match the app's provider declaration. FileProvider throws
        // IllegalArgumentException for a file outside its configured roots, which is why the
        // storage folder stays fixed across tests.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.zenrorio.shivangijoshi.provider", file);
    }

    /** Presses the button, and answers the intent inside the chooser that it starts with that title. */
    private static Intent chosen(Activity activity, int buttonId, String title) {
        activity.findViewById(buttonId).performClick();
        // The chooser's EXTRA_INTENT holds the intent that a picked app would receive.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
