/*
 * Static helpers for the app's working folders under external storage and for basic file handling.
 * createAppDirectories builds the whole SlideshowMaker tree with mkdirs. Each get...Directory
 * method creates only its last level with mkdir and returns the path whatever the result.
 * deleteFile and clearDirectory both go through deleteFileRecursive. copyFile logs failures
 * through VideoLog instead of throwing.
 */
package com.video.slideshow.videomaker.i;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static String getPathFromUri(Activity activity, Uri uri) {
        String[] projection = new String[]{MediaStore.MediaColumns.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
        // getColumnIndexOrThrow throws if the provider has no data column.
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column);
    }

    public static void createAppDirectories() {
        String[] path = new String[] {"/.Images", "/.VideoTMP", "/MyVideos", "/.Effects", "/.Frames"};

        for(int i = 0; i < path.length; i++) {
            // Each missing folder is created along with any missing parents; existing folders are
            // left untouched.
            File file = new File(Environment.getExternalStorageDirectory() + "/SlideshowMaker" + path[i]);
            if (!file.exists())
                file.mkdirs();
        }
    }

    private static void deleteFileRecursive(File fileOrDirectory) {
        // Null, missing or non-writable entries are skipped silently, with nothing thrown or
        // logged.
        if (fileOrDirectory == null ||
                !fileOrDirectory.canWrite() ||
                !fileOrDirectory.exists()) {
            return;
        }

        // Children go first because File.delete fails on a non-empty directory. A child that
        // cannot be removed keeps its parent in place, and every delete result is ignored.
        if (fileOrDirectory.isDirectory()) {
            File[] list = fileOrDirectory.listFiles();
            if (list != null) {
                for (File file : list) {
                    deleteFileRecursive(file);
                }
            }
        }

        fileOrDirectory.delete();
    }

    public static void deleteFile(String filePath){
        if(TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        deleteFileRecursive(file);

    }

    public static void copyFile(String src, String targetPath) {

        // Try-with-resources closes both streams even when a read or write fails. A failure
        // part-way through can leave a partial target file.
        try (InputStream is = new FileInputStream(src);
             OutputStream os = new FileOutputStream(targetPath)) {
            // Copies in 1 KB chunks, writing only the len bytes that each read filled.
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            os.flush();
        } catch (FileNotFoundException e) {
            VideoLog.logError("tag", e.getMessage());
        } catch (Exception e) {
            VideoLog.logError("tag", e.getMessage());
        }

    }

    public static String getFramesDirectory() {
        File file = new File(Environment.getExternalStorageDirectory() + "/SlideshowMaker/.Frames");
        if (!file.exists())
            file.mkdir();

        return Environment.getExternalStorageDirectory() + "/SlideshowMaker/.Frames";
    }

    private static void clearDirectoryRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null ||
                !fileOrDirectory.canWrite() ||
                !fileOrDirectory.exists() ||
                !fileOrDirectory.isDirectory()) {
            return;
        }

        // Unlike deleteFile, the directory itself survives; each entry inside it is removed
        // through the recursive delete.
        File[] list = fileOrDirectory.listFiles();
        if(list == null) return;
        for (File file : list) {
            deleteFileRecursive(file);
        }
    }

    public static void clearDirectory(String filePath){
        if(TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        clearDirectoryRecursive(file);

    }

    public static String getImagesDirectory() {
        File file = new File(Environment.getExternalStorageDirectory() + "/SlideshowMaker/.Images");
        if (!file.exists())
            file.mkdir();

        return Environment.getExternalStorageDirectory() + "/SlideshowMaker/.Images";
    }

    public static String getFileExtension(String path) {
        // Returns the text after the last dot, so "clip.mp4" gives "mp4". A name with no dot, or
        // whose only dot is at index 0 such as ".nomedia", gives "".
        int index = path.lastIndexOf('.');
        if (index > 0) {
            return path.substring(index + 1);
        }
        return "";
    }

    public static String getMyVideosDirectory() {
        File file = new File(Environment.getExternalStorageDirectory() + "/SlideshowMaker/MyVideos");
        if (!file.exists())
            file.mkdir();

        return Environment.getExternalStorageDirectory() + "/SlideshowMaker/MyVideos";
    }

    public static String getVideoTmpDirectory() {
        File file = new File(Environment.getExternalStorageDirectory() + "/SlideshowMaker/.VideoTMP");
        if (!file.exists())
            file.mkdir();

        return Environment.getExternalStorageDirectory() + "/SlideshowMaker/.VideoTMP";
    }
}
