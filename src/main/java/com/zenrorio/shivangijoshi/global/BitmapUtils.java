/*
 * Saves bitmaps as JPEG files under a named folder on mounted external storage, or in the device
 * data directory otherwise, and loads them back by path. saveToCacheFile stores the folder name in
 * static state that getSavePath reads, so getSavePath and getCacheFilename use it only after a
 * save has set it; before that, the path contains the segment "null".
 */
package com.zenrorio.shivangijoshi.global;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    /**
     * Set only by saveToCacheFile and shared by every caller.
     */
    private static String mDownloadFolder;

    public static File getSavePath() {
        File path = null;

        if (hasSDCard()) { // SD card
            path = new File(getSDCardPath() + "/" + mDownloadFolder + "/");
            // mkdir makes one level only; if it fails, opening the stream fails and saveToFile
            // returns false.
            path.mkdir();

        } else { // local directory
            path = Environment.getDataDirectory();
        }

        return path;
    }
    public static String getCacheFilename(String filepath) {
        File path = getSavePath();
        return path.getAbsolutePath() + "/" + filepath;
    }
    public static Bitmap loadFromFile(String filename) {
        try {
            File f = new File(filename);
            if (!f.exists()) {
                return null;
            }
            // decodeFile yields null for unreadable image data.
            return BitmapFactory.decodeFile(filename);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false when the file could not be written.
     */
    public static boolean saveToCacheFile(Bitmap bmap, String filepath, String folderName){
        mDownloadFolder = folderName;
        return saveToFile(getCacheFilename(filepath), bmap);
    }
    public static boolean saveToFile(String filepath, Bitmap bmap) {
        // The stream is closed even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(filepath)) {

            // JPEG at quality 100 keeps no alpha channel. Any failure returns false.
            boolean saved = bmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return saved;

        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only a read-write mount counts, so read-only storage uses the data directory.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getSDCardPath() {
        File path = Environment.getExternalStorageDirectory();
        return path.getAbsolutePath();
    }
}
