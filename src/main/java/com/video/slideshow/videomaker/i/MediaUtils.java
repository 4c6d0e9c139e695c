/*
 * Stateless helpers for the UI and for media lists. They cover random integers, the status bar
 * height, a positioned ImageView, a minutes:seconds formatter and an in-place descending sort of
 * MediaItem lists.
 */
package com.video.slideshow.videomaker.i;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.video.slideshow.videomaker.model.MediaItem;

import java.util.ArrayList;

public class MediaUtils {
    public static int randomInRange(int min, int max) {
        // Inclusive at both ends: for 3..5, Math.random() * 3 truncates to 0, 1 or 2, giving 3, 4
        // or 5.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension by name and returns 0 when no such
        // resource id exists.
        int dimensionResId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (dimensionResId > 0) {
            return activity.getResources().getDimensionPixelSize(dimensionResId);
        }
        return 0;
    }

    public static ImageView createPositionedImageView(Context context, int leftMargin, int topMargin, int width, int height) {

        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }

    public static String formatDuration(long duration) {
        String finalTimerString;

        // Hours are dropped by the modulo: 125000 ms gives "2:05", and so does 3725000 ms (1 h 2
        // min 5 s).
        long seconds = duration / 1000 % 60;
        long minutes = duration / (60 * 1000) % 60;

        finalTimerString = "";
        finalTimerString += ((minutes == 0) ? "0" : ((minutes < 10) ? "" + minutes : "" + minutes));
        finalTimerString += ":" + ((seconds == 0) ? "00" : ((seconds < 10) ? "0" + seconds : "" + seconds));
        return finalTimerString;
    }

    public static void sortDescending(ArrayList<MediaItem> mediaItemArrayList)
    {
        if(mediaItemArrayList == null || mediaItemArrayList.size() == 0)
            return;

        // Bubble sort on getSortKey, largest first. Each outer pass moves the smallest remaining
        // key to the end. Equal keys are never swapped, so their relative order is kept.
        for(int i=0; i<mediaItemArrayList.size(); i++)
        {
            for(int j=1; j<mediaItemArrayList.size()-i ; j++)
            {
                if(mediaItemArrayList.get(j-1).getSortKey() < mediaItemArrayList.get(j).getSortKey() )
                {
                    MediaItem temp = mediaItemArrayList.get(j-1);
                    mediaItemArrayList.set(j-1,mediaItemArrayList.get(j));
                    mediaItemArrayList.set(j,temp);
                }
            }
        }
    }

}
