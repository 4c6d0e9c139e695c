/*
 * Fetches one native ad and shows it in views the current activity already contains. loadNativeAd
 * looks up the container and ad view by id, registers the ad view's child views with the SDK, and
 * builds an AdLoader. The loader's loaded-callback passes the ad to bindNativeAd, then reveals the
 * container and its grandparent and hides an optional view. bindNativeAd copies the ad's text and
 * icon into the registered views and attaches the ad last.
 */
package com.video.slideshow.videomaker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.video.slideshow.videomaker.i.AdConfig;

public class AdsHelper
{
  /**
   * Public and mutable. loadNativeAd sends its request only while this still equals the app's
   * package string, so assigning any other value stops ads from loading.
   */
  public static String packageName = "com.video.slideshow.videomaker";

  /**
   * The headline, body and call-to-action views must be TextViews and the icon an ImageView, as
   * loadNativeAd sets them. A missing icon or advertiser is made INVISIBLE, which keeps its
   * space in the layout.
   */
  public static void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
  {
    ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
    ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
    ((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    NativeAd.Image icon = nativeAd.getIcon();
    if (icon == null)
    {
      adView.getIconView().setVisibility(View.INVISIBLE);
    }
    else
    {
      ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }
    if (nativeAd.getAdvertiser() == null)
    {
      adView.getAdvertiserView().setVisibility(View.INVISIBLE);
    }
    else
    {
      ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }
    // Attaching the ad is what links the registered asset views to it for click and impression
    // handling.
    adView.setNativeAd(nativeAd);
  }

  /**
   * The activity's layout must contain admob_native_container and native_ad_view. viewToHide may
   * be null; otherwise it is hidden (GONE) once an ad loads.
   */
  public static void loadNativeAd(Activity activity, final View viewToHide)
  {
    final ViewGroup container = activity.findViewById(R.id.admob_native_container);
    final UnifiedNativeAdView adView = activity.findViewById(R.id.native_ad_view);
    // All asset views, media included, are looked up inside the ad view rather than the activity,
    // so their ids must sit under native_ad_view.
    MediaView mediaView = adView.findViewById(R.id.media_view);
    adView.setMediaView(mediaView);
    adView.setHeadlineView(adView.findViewById(R.id.primary));
    adView.setBodyView(adView.findViewById(R.id.secondary));
    adView.setCallToActionView(adView.findViewById(R.id.cta));
    adView.setIconView(adView.findViewById(R.id.icon));
    adView.setAdvertiserView(adView.findViewById(R.id.tertiary));
    AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfig.secondaryAdUnitId);
    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
    {
      @Override
      public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad)
      {
        AdsHelper.bindNativeAd(ad, adView);
        // Shows the container and the view two levels above it. The container must have two View
        // ancestors or the cast on the next line throws.
        container.setVisibility(View.VISIBLE);
        ((View)container.getParent().getParent()).setVisibility(View.VISIBLE);
        if (viewToHide != null)
          viewToHide.setVisibility(View.GONE);
      }
    });
    builder.withAdListener(new AdListener()
    {
      @Override
      public void onAdFailedToLoad(LoadAdError error)
      {
      }

      @Override
      public void v()
      {
        super.v();
      }
    });
    AdLoader adLoader = builder.build();
    if ("com.video.slideshow.videomaker".equals(packageName))
      adLoader.loadAd(new AdRequest.Builder().build());
  }
}
