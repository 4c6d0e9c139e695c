/*
 * Keeps ad settings as mutable statics and offers two checks. validateAdIds replaces all three ad
 * unit ids with "0" unless they pass the publisher match. isNetworkAvailable asks the connectivity
 * service whether a network is up or coming up.
 */
package com.video.slideshow.videomaker.i;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdConfig {

    public static boolean adsEnabled = true;
    public static String adProvider = "admob";

    public static String primaryAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String secondaryAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static String tertiaryAdUnitId = "ca-app-pub-0000000000000000/0000000003";

    // Clears the ad unit ids unless all of them belong to the expected publisher or to the test publisher
    public static void validateAdIds(final Context context) {

        // Characters 11 to 26 are the 16 characters after the 11-character "ca-app-pub-" prefix.
        // Each id must be at least 27 characters long, or substring throws.
        String externalPrimary = primaryAdUnitId.substring(11, 27);
        String externalSecondary = secondaryAdUnitId.substring(11, 27);
        String externalTertiary = tertiaryAdUnitId.substring(11, 27);

        if((externalPrimary.contains("0000000000000000")
                && externalSecondary.contains("0000000000000000")
                && externalTertiary.contains("0000000000000000")) ||
                (externalPrimary.contains("3940256099942544")
                        && externalSecondary.contains("3940256099942544")
                        && externalTertiary.contains("3940256099942544")))
            return;

        // A mixed set falls through to here and all three ids are replaced. That covers ids that
        // match different groups, or ids where any one matches neither group.
        primaryAdUnitId = "0";
        tertiaryAdUnitId = "0";
        secondaryAdUnitId = "0";
    }


    /**
     * Any exception in the lookup is caught and reported as no connection. This includes a null
     * service, or a null active network whose isConnectedOrConnecting call throws.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            return info.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

}
