/*
 * Tests BitmapUtils' file helpers against a fresh temporary folder mounted as external storage for
 * each test. saveToCacheFile writes a bitmap under a named subfolder, getCacheFilename gives the
 * absolute path of a saved name, and loadFromFile reads the image back or answers null.
 * getSavePath picks the directory from the storage state.
 */
package com.zenrorio.shivangijoshi.global;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File external;

    @Before
    public void mountExternalStorage() throws Exception {
        // TemporaryFolder makes a new folder per test and deletes it afterwards, so nothing
        // carries over between tests.
        external = folder.newFolder("external");
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void savesUnderTheFolderAndLoadsBack() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        assertTrue(BitmapUtils.saveToCacheFile(bitmap, "name.jpg", "Saved"));
        String path = BitmapUtils.getCacheFilename("name.jpg");
        // The expected path includes Saved, although getCacheFilename was given only the file
        // name.
        assertEquals(new File(external, "Saved/name.jpg").getAbsolutePath(), path);
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // Every JPEG file starts with the start-of-image marker FF D8, which confirms the format,
        // not just the name.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        Bitmap loaded = BitmapUtils.loadFromFile(path);
        // The 30 × 20 size must survive the round trip.
        assertEquals(30, loaded.getWidth());
        assertEquals(20, loaded.getHeight());
    }

    @Test
    public void loadFromFileAnswersNullWithoutAnImage() throws Exception {
        // A missing file and a file that isn't an image both answer null rather than throw.
        assertNull(BitmapUtils.loadFromFile(new File(external, "missing.jpg").getPath()));
        File text = new File(external, "note.jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        assertNull(BitmapUtils.loadFromFile(text.getPath()));
    }

    @Test
    public void unmountedStorageFallsBackToTheDataDirectory() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Once storage is no longer mounted, the save path is the device data directory.
        assertEquals(Environment.getDataDirectory(), BitmapUtils.getSavePath());
    }
}
