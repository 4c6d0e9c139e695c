/*
 * Holds the screen size and a few shared strings in static fields. The size fields stay zero until
 * measureScreen has run with an Activity.
 */
package com.video.slideshow.videomaker.h;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenSize {
    public static int screenHeight;
    public static int screenWidth;
    public static String shareMessage = "Video had been created: https://play.google.com/store/apps/details?id=";
    public static int verticalOffset;
    public static String inputFileName = "in.txt";

    public static void measureScreen(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Integer arithmetic on the height and width difference: a 1080x1920 screen gives (960 -
        // 540) / 2 = 210.
        verticalOffset = (screenHeight/2 - screenWidth/2)/2;
    }
}
