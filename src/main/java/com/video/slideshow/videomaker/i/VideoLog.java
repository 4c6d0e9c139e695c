/*
 * Thin wrapper over android.util.Log. logDebug uses the fixed "VideoZone" tag, while the other two
 * methods take the caller's tag.
 */
package com.video.slideshow.videomaker.i;

import android.util.Log;

public class VideoLog {
    private static String TAG = "VideoZone";

    public static void logDebug(String message) {
        logDebugTagged(TAG, message);
    }

    public static void logDebugTagged(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }


}
