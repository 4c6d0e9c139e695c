/*
 * Runs the home screen: five tiles route through one onClick that switches on the view id. The
 * make-video and my-creation tiles first store the target screen in afterAdActivity. On API 23 and
 * up they also need the storage write permission. If a loaded interstitial can be shown, the
 * screen opens from onAdClosed; otherwise it opens at once. Permission requests use code 1 for the
 * gallery and code 2 for saved videos, and onRequestPermissionsResult opens the matching screen
 * when the answer is a grant. onCreate starts directory creation on a worker thread, sets up the
 * Mobile Ads SDK and loads ads only when the network is up and ads are enabled.
 */
package com.video.slideshow.videomaker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.video.slideshow.videomaker.h.ScreenSize;
import com.video.slideshow.videomaker.gallery.GalleryActivity;
import com.video.slideshow.videomaker.i.AdConfig;
import com.video.slideshow.videomaker.i.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ExportActivity implements View.OnClickListener
{
   
	LinearLayout adsLayout,secondAdsLayout;
	LinearLayout makeVideoLayout,
	             myCreationLayout,
	             moreAppsLayout,
	             rateUsLayout,
	             shareAppLayout;
	
	private InterstitialAd interstitialAd;
	// The screen of the tile tapped last, which opens once the interstitial is closed.
	private Class<?> afterAdActivity;
	
    /**
     * True when at least one activity can take the intent with MATCH_DEFAULT_ONLY. Callers use it
     * before startActivity, because starting an intent nothing can handle throws
     * ActivityNotFoundException.
     */
    public boolean canResolveIntent(Intent intent) 
    {
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfo.isEmpty();
    }
	
	/**
	 * The back key never closes the home screen directly. It asks for confirmation first, and only
	 * the YES button finishes.
	 */
	@Override
	public void onBackPressed()
	{
		showExitDialog();
	}
	
	@Override
	public void onClick(View view) 
	{
		Intent intent;
		
        switch (view.getId()) 
        {
		case R.id.linearMakeVideo:
			        // Set before any branch, so onAdClosed knows which screen to open whichever
			        // path later shows the ad.
			        afterAdActivity = GalleryActivity.class;
			        // Below API 23 (M), storage permission is granted at install time, so no
			        // runtime request is made.
			        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 
					{
						// The ad branch is taken only when the network is up, the interstitial was
						// created and interstitialAd.isLoaded() holds. Otherwise the gallery opens at
						// once.
						if(AdConfig.isNetworkAvailable(this) && interstitialAd != null && interstitialAd.isLoaded())
						{
							try
							{
								if (interstitialAd.isLoaded())
								{
									interstitialAd.show();
								} 
							
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}		
						}
						else
						{
							intent = new Intent(MainActivity.this, GalleryActivity.class);
							startActivity(intent);
						}
					}
					else 
					{
						// A true result means the permission is already held, and the normal
						// ad-or-open path runs. A false result means a request with code 1 was
						// just sent, and nothing more happens here. The gallery then opens from
						// onRequestPermissionsResult without an interstitial.
						if (requestStoragePermissionForGallery()) 
						{
							if(AdConfig.isNetworkAvailable(this) && interstitialAd != null && interstitialAd.isLoaded())
							{
								try
								{
									if (interstitialAd.isLoaded())
									{
										interstitialAd.show();
									} 
								
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}		
							}
							else
							{
								intent = new Intent(MainActivity.this, GalleryActivity.class);
								startActivity(intent);
							}
						}
					}
		
		      
		           break;
		case R.id.linearMyCreation:
			       // Same flow as the make-video tile, but for the saved-videos screen. Its
			       // permission request uses code 2.
			       afterAdActivity = MyVideoActivity.class;
			       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 
					{
						if(AdConfig.isNetworkAvailable(this) && interstitialAd != null && interstitialAd.isLoaded())
						{
							try
							{
								if (interstitialAd.isLoaded())
								{
									interstitialAd.show();
								} 
							
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}		
						}
						else
						{
							intent = new Intent(MainActivity.this, MyVideoActivity.class);
							startActivity(intent);
						}
					}
					else 
					{
						if (requestStoragePermissionForMyVideos()) 
						{
							if(AdConfig.isNetworkAvailable(this) && interstitialAd != null && interstitialAd.isLoaded())
							{
								try
								{
									if (interstitialAd.isLoaded())
									{
										interstitialAd.show();
									} 
								
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}		
							}
							else
							{
								intent = new Intent(MainActivity.this, MyVideoActivity.class);
								startActivity(intent);
							}
						}
					}
			       
					  break;
		case R.id.linearShareApp:
		          	 // Shares the app name and a store link built from this package name as plain
		          	 // text. It shows a toast instead when no app accepts ACTION_SEND.
		          	 intent = new Intent();
		        	 intent.setAction(Intent.ACTION_SEND);
		        	 intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" With Music - Install from this link - https://play.google.com/store/apps/details?id=" + this.getPackageName());
		        	 intent.setType("text/plain");
		        	 if (canResolveIntent(intent)) 
		        	 {
							startActivity(intent);
					 }
				     else 
					 {
						Toast.makeText(MainActivity.this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
					 }
		        	 
		        	 break;
		case R.id.linearRateUs:
			       // The market: scheme needs a store app. When none resolves, startActivity
			       // throws ActivityNotFoundException, and the http store page is opened instead.
			       try 
				   {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		
				   } 
				   catch (ActivityNotFoundException ex) 
	    		   {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		           }
			      break;
		case R.id.linearMoreApps:
			     
			        // Checked before starting. With no handler it shows a toast and returns from
			        // onClick at once, which has the same effect as the break.
			        intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
			        if (!canResolveIntent(intent))
			        {
						Toast.makeText(MainActivity.this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
						return;
					}
			        startActivity(intent);
				    break;

		default:
			    break;
			
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	     super.onCreate(savedInstanceState);
		    
	      ScreenSize.measureScreen(MainActivity.this);
	        
	      // Directory creation runs off the main thread and is never joined. It may still be
	      // running when the user first taps a tile.
	      Thread thread=new Thread(new Runnable() 
	      {
			
			@Override
			public void run() 
			{
				FileUtils.createAppDirectories();
			}
		 });
	      thread.start();
	     
          setContentView(R.layout.activity_main);
          // The completion callback is empty, and the ad loads below do not wait for
          // initialization to finish.
          MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener()
          {
            @Override
			public void onInitializationComplete(InitializationStatus initializationStatus) 
            {
			}
		  });
          adsLayout=findViewById(R.id.linearAds);
          secondAdsLayout=findViewById(R.id.linearLayout2);
		  // Ads load only when three conditions hold: a network is available, adsEnabled is set
		  // and the provider string equals "admob". Any exception while loading is printed, and
		  // startup continues.
		  if(AdConfig.isNetworkAvailable(this))
          {
		    if(AdConfig.adsEnabled)
		    {
		    	if(AdConfig.adProvider.equals("admob"))
		    	{
		    		try
		    		{
		          		AdsHelper.loadNativeAd(this, null);	
		          		loadInterstitialAd();
		          		
		          		
		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    		}
		    	}
		    	else
		    	{
		    		Toast.makeText(MainActivity.this, "No connection", Toast.LENGTH_SHORT).show();
		    	}
		       }  
		   }
		   // Tile listeners are bound whatever happened with the ads, so navigation works even
		   // with no network.
		   initViews();   
	}
	
	/**
	 * Requests only WRITE_EXTERNAL_STORAGE, and only if it is missing. It returns false whenever a
	 * request was sent, and the caller must then stop and wait for the answer under request code
	 * 1.
	 */
	private boolean requestStoragePermissionForGallery() 
	{
		final int writeExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		List<String> permissions = new ArrayList<>();

		if (writeExternalStorage != PackageManager.PERMISSION_GRANTED)
		      permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (!permissions.isEmpty())
        {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);

            return false;
        }

        return true;
	}
		
	
		
	/**
	 * Binds all five tiles to this activity's onClick, which tells them apart by view id.
	 */
	private void initViews() 
	{
		
		makeVideoLayout=findViewById(R.id.linearMakeVideo);
		myCreationLayout=findViewById(R.id.linearMyCreation);
		moreAppsLayout=findViewById(R.id.linearMoreApps);
		rateUsLayout=findViewById(R.id.linearRateUs);
		shareAppLayout=findViewById(R.id.linearShareApp);
		
		makeVideoLayout.setOnClickListener(this);
		myCreationLayout.setOnClickListener(this);
		moreAppsLayout.setOnClickListener(this);
		rateUsLayout.setOnClickListener(this);
		shareAppLayout.setOnClickListener(this);
		
	}

	/**
	 * Only grantResults[0] is checked, since each request asks for a single permission. An empty
	 * result array, as on a cancelled request, counts as a denial and shows a toast. A grant opens
	 * the target screen directly, with no interstitial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		switch (requestCode)
		{
		case 1:
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
			{
	              Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
	              startActivity(intent);
		    }
		    else 
		    {
		    	Toast.makeText(this, "Permission not granted!", Toast.LENGTH_SHORT).show();
		    }
		}
		break;
	 
		case 2:
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
			{
				Intent intent = new Intent(MainActivity.this, MyVideoActivity.class);
				startActivity(intent);
    		} 
		    else 
		    {
    			Toast.makeText(this, "Permission not granted!", Toast.LENGTH_SHORT).show();
		    }
		}
		break;
		}
   }
	
	/**
	 * Same as the gallery check, but with request code 2, so the answer opens MyVideoActivity
	 * instead.
	 */
	private boolean requestStoragePermissionForMyVideos() 
	{
		final int writeExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
	   List<String> permissions = new ArrayList<>();

		if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) 
		       permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
	   if (!permissions.isEmpty())
	   {
	           ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 2);

	           return false;
	   }

	   return true;
    }
	
	/**
	 * This replaces any earlier interstitial. The listener is attached after loadAd, and its
	 * onAdClosed callback opens the screen of the tile that showed the ad.
	 */
	void loadInterstitialAd()
	{
	   interstitialAd=new InterstitialAd(MainActivity.this);
	   interstitialAd.setAdUnitId(AdConfig.primaryAdUnitId);
	   AdRequest adRequest = new AdRequest.Builder().build();
	   interstitialAd.loadAd(adRequest);
		
	   interstitialAd.setAdListener(new AdListener()
	   {
	     @Override
	     public void v()
	     {
		 }	   
		
	     @Override
		 public void onAdClosed() 
	     {
			 // afterAdActivity is not null here, because every show() call in onClick runs after
			 // that tile has assigned it.
			 Intent intent = new Intent(MainActivity.this, afterAdActivity);
			 startActivity(intent);
			 
		 }
	  });
	}	
		
	/**
	 * YES finishes the home screen. NO has an empty listener, so the dialog just dismisses and the
	 * app stays open.
	 */
	void showExitDialog()
	{
		AlertDialog.Builder alert=new AlertDialog.Builder(MainActivity.this);
		alert.setTitle(getString(R.string.app_name));
		alert.setMessage("Are you sure you want to exit from app?");
		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				finish();
			}
		});
		alert.setNegativeButton("NO", new DialogInterface.OnClickListener() 
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		});
		alert.show();
		
	}
}
