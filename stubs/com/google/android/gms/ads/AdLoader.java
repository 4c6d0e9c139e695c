// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members the
// app calls. It loads nothing, never shows an ad and reports no ad loaded.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public void a(e request) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder a(c_2 listener) {
            return this;
        }

        public AdLoader a() {
            return new AdLoader();
        }
    }
}
