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
   * loadNativeAd only sends a request while this still equals the literal it is compared with.
   */
  public static String packageName = "com.video.slideshow.videomaker";

  /**
   * The headline, body and call-to-action views must be TextViews and the icon an ImageView, as
   * loadNativeAd sets them. A missing icon or advertiser is made INVISIBLE, which keeps its
   * space in the layout.
   */
  public static void bindNativeAd(UnifiedNativeAd paramUnifiedNativeAd, UnifiedNativeAdView paramUnifiedNativeAdView)
  {
    ((TextView)paramUnifiedNativeAdView.getHeadlineView()).setText(paramUnifiedNativeAd.getHeadline());
    ((TextView)paramUnifiedNativeAdView.getBodyView()).setText(paramUnifiedNativeAd.getBody());
    ((TextView)paramUnifiedNativeAdView.getCallToActionView()).setText(paramUnifiedNativeAd.getCallToAction());
    NativeAd.Image localImage = paramUnifiedNativeAd.getIcon();
    if (localImage == null)
    {
      paramUnifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
    }
    else
    {
      ((ImageView)paramUnifiedNativeAdView.getIconView()).setImageDrawable(localImage.getDrawable());
      paramUnifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
    }
    if (paramUnifiedNativeAd.getAdvertiser() == null)
    {
      paramUnifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
    }
    else
    {
      ((TextView)paramUnifiedNativeAdView.getAdvertiserView()).setText(paramUnifiedNativeAd.getAdvertiser());
      paramUnifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
    }
    // Called last, after every asset view has been filled.
    paramUnifiedNativeAdView.setNativeAd(paramUnifiedNativeAd);
  }

  /**
   * The activity's layout must contain admob_native_container and native_ad_view. paramView may be
   * null; otherwise it is hidden (GONE) once an ad loads.
   */
  public static void loadNativeAd(Activity paramActivity, final View paramView)
  {
    final ViewGroup localViewGroup = paramActivity.findViewById(R.id.admob_native_container);
    final UnifiedNativeAdView localUnifiedNativeAdView = paramActivity.findViewById(R.id.native_ad_view);
    MediaView localMediaView = localUnifiedNativeAdView.findViewById(R.id.media_view);
    localUnifiedNativeAdView.setMediaView(localMediaView);
    localUnifiedNativeAdView.setHeadlineView(localUnifiedNativeAdView.findViewById(R.id.primary));
    localUnifiedNativeAdView.setBodyView(localUnifiedNativeAdView.findViewById(R.id.secondary));
    localUnifiedNativeAdView.setCallToActionView(localUnifiedNativeAdView.findViewById(R.id.cta));
    localUnifiedNativeAdView.setIconView(localUnifiedNativeAdView.findViewById(R.id.icon));
    localUnifiedNativeAdView.setAdvertiserView(localUnifiedNativeAdView.findViewById(R.id.tertiary));
    AdLoader.Builder localBuilder = new AdLoader.Builder(paramActivity, AdConfig.secondaryAdUnitId);
    localBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
    {
      @Override
      public void onUnifiedNativeAdLoaded(UnifiedNativeAd paramAnonymousUnifiedNativeAd)
      {
        AdsHelper.bindNativeAd(paramAnonymousUnifiedNativeAd, localUnifiedNativeAdView);
        localViewGroup.setVisibility(View.VISIBLE);
        ((View)localViewGroup.getParent().getParent()).setVisibility(View.VISIBLE);
        if (paramView != null)
          paramView.setVisibility(View.GONE);
      }
    });
    // A failed load does nothing, so the views keep whatever visibility they already had.
    localBuilder.withAdListener(new AdListener()
    {
      @Override
      public void onAdFailedToLoad(LoadAdError paramAnonymousError)
      {
      }

      @Override
      public void v()
      {
        super.v();
      }
    });
    AdLoader localAdLoader = localBuilder.build();
    if ("com.video.slideshow.videomaker".equals(packageName))
      localAdLoader.loadAd(new AdRequest.Builder().build());
  }
}
