// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members the
// app calls. It loads nothing, never shows an ad and reports no ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds no ad, so it takes no room. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void loadAd(AdRequest request) {
    }
}
