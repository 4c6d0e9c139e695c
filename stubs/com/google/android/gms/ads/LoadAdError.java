// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members the
// app calls. It loads nothing, never shows an ad and reports no ad loaded.
package com.google.android.gms.ads;

public class LoadAdError {
}
