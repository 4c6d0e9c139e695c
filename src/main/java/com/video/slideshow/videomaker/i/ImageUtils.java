package com.video.slideshow.videomaker.i;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Writes the bitmap, as a PNG when it has alpha and otherwise as a JPEG, and returns the path,
     * or null when it cannot be written. ffmpeg reads the picture by its content, not its name.
     */
    public static String saveBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            return path;
        } catch (IOException e) {
            VideoLog.logError("ImageUtils", e.getMessage());
            return null;
        }
    }
}
