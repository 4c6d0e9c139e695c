/*
 * Plays the video file whose path arrives under "extra.video.entity", using a video view and its
 * media controller. It may add a banner ad. The share buttons send the file with ACTION_SEND,
 * either aimed at one package or through a chooser. When the package is not installed, its store
 * page opens instead. Lifecycle methods keep playback in step: onPause records the position and
 * pauses, onResume seeks back and restarts, and back and destroy stop playback.
 */
package com.video.slideshow.videomaker;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.video.slideshow.videomaker.i.AdConfig;
import com.video.slideshow.videomaker.videoplayer.UniversalMediaController;
import com.video.slideshow.videomaker.videoplayer.UniversalVideoView;

import java.io.File;
import java.util.List;

@SuppressWarnings("deprecation")
public class PreviewVideoActivity extends ExportActivity implements View.OnClickListener
{
	UniversalVideoView videoView;
	 
	AdView adView;
	LinearLayout adsLayout;
	ImageView backButton;
	
	/**
	 * Null when the intent has no extra. Every share button checks it before use.
	 */
	private String videoPath;
	/**
	 * A position in milliseconds, set only when the activity pauses while the video plays. A value
	 * of 0 means onResume does nothing.
	 */
	private int savedPosition;
	/**
	 * The package name is appended at each use, so the text ends with this app's store link.
	 */
	public String shareMessage="Video had been created: https://play.google.com/store/apps/details?id=";
	
    /**
     * Looks up the view and the controller on each call, then starts playing at once. Until this
     * runs, videoView stays null, which is why the lifecycle methods check for null.
     */
    private void playVideo(String path)
    {
    	videoView = findViewById(R.id.videoView);
    	
    	UniversalMediaController mc = findViewById(R.id.media_controller);
		
		videoView.setMediaController(mc);
		videoView.setVideoPath(path);
		videoView.start();
		
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		adsLayout=findViewById(R.id.linearAds);
		  // The banner is gated by the same three conditions as the home screen's ads, and a
		  // failure is only printed.
		  if(AdConfig.isNetworkAvailable(this))
          {
		      if(AdConfig.adsEnabled)
		      {
		    	if(AdConfig.adProvider.equals("admob"))
		    	{
		    	  try
		    	  {
		    		loadBannerAd();
		    	  }
		    	  catch(Exception e)
		    	  {
		    		e.printStackTrace();
		    	  }  
		    	}  
		      }  
          }
		 Intent intent = getIntent();
	     if (intent != null)
	     {
		      videoPath = intent.getStringExtra("extra.video.entity");
		      playVideo(videoPath);
		 }
	     
	     findViewById(R.id.btnShareFace).setOnClickListener(this);
		 findViewById(R.id.btnShareInsta).setOnClickListener(this);
		 findViewById(R.id.btnShareWhatsApp).setOnClickListener(this);
		 findViewById(R.id.btnShareYoutube).setOnClickListener(this);
		 findViewById(R.id.btnShareMore).setOnClickListener(this);
		 
		 backButton=findViewById(R.id.imageBack);
		 backButton.setOnClickListener(this);
		 
		 findViewById(R.id.imageHome).setOnClickListener(this);
	}
	
	/**
	 * The extension is the text after the last dot: "clip.mp4" gives "mp4", which MimeTypeMap
	 * turns into a video type. A name with no dot gives lastIndexOf −1 + 1 = 0, so the whole name
	 * is looked up as the extension. Any exception is printed, and nothing opens.
	 */
	public void shareVideo(String videoPath,String subject,String bodyText)
	{
	    try
	    {
	    	File file = new File(videoPath);
		    MimeTypeMap mime = MimeTypeMap.getSingleton();
		    
		    String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
		    String type = mime.getMimeTypeFromExtension(ext);
		    
		    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		    intent.setType(type);
		    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		    intent.putExtra(Intent.EXTRA_TEXT, bodyText);
		   
		    startActivity(Intent.createChooser(intent, "Share using"));

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks the first activity that takes the send intent and whose package name starts with
	 * appPakageName. Because this is a prefix match, "a.b" also matches "a.bc". It then targets
	 * that component explicitly. When none matches, it opens the store page for appPakageName.
	 */
	public void shareVideoToApp(String videoPath,String subject,String bodyText,String appPakageName)
	{
		 final File file=new File(videoPath); 
		 MimeTypeMap mime=MimeTypeMap.getSingleton();
		 String type=mime.getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
 
		 final Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);
		 shareIntent.setType(type);
		 shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		 shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		 shareIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
		 
		 List<ResolveInfo> resInfos=getPackageManager().queryIntentActivities(shareIntent, 0);
		 boolean isPackageFound=false;
		 for(ResolveInfo info : resInfos)
		 {
			if(info.activityInfo.packageName.startsWith(appPakageName))
			{
			  final ActivityInfo activityInfo=info.activityInfo;
			  final ComponentName componentName=new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
			  // The category and the new-task and clear-top flags are set only on the matched
			  // path, just before the explicit component.
			  shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			  shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  shareIntent.setComponent(componentName);
			  isPackageFound=true;
			  break;
			}
		}
			
	   if(isPackageFound)
	   {
		   startActivity(shareIntent);  
	   }
	   else
	   {
		   Intent playStoreIntent=new Intent(Intent.ACTION_VIEW);
		   playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   playStoreIntent.setData(Uri.parse("market://details?id=" + appPakageName));
		   startActivity(playStoreIntent);
	   }
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.imageBack:
			             onBackPressed();
			             break;
			             
		case R.id.imageHome:
			            // With CLEAR_TOP, an existing MainActivity in the task is brought forward
			            // and the screens above it are removed. finish() then closes this screen
			            // too.
			            Intent intent = new Intent(PreviewVideoActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						PreviewVideoActivity.this.finish();
						break;
			             
		case R.id.btnShareFace:
			             // Each targeted share button returns early when no path was given.
			             // Otherwise it passes the app name as the subject and the share text as
			             // the body.
			             if (videoPath == null)
			             {
			                   return;
			             }
			                
			            shareVideoToApp(videoPath, getString(R.string.app_name),shareMessage+this.getPackageName(), "com.facebook.katana");
			            break;
			            
		case R.id.btnShareInsta:
		                if (videoPath == null) 
		                {
			                  return;
			            }
		                 
		                shareVideoToApp(videoPath, getString(R.string.app_name),shareMessage+this.getPackageName(), "com.instagram.android");
			            break;
					  
	    case R.id.btnShareWhatsApp:
		                if (videoPath == null)
		                {
			                  return;
			            }
		                shareVideoToApp(videoPath, getString(R.string.app_name),shareMessage+this.getPackageName(), "com.whatsapp");
			            break;
						
		case R.id.btnShareYoutube:
	                    if (videoPath == null)
	                    {
		                   return;
		                }
                        shareVideoToApp(videoPath, getString(R.string.app_name),shareMessage+this.getPackageName(), "com.google.android.youtube");
		                break;
			            
		case R.id.btnShareMore:
				         // Uses the chooser instead of a fixed package, so the user can pick any
				         // app that accepts the file.
				         if (videoPath != null)
					     {
					         shareVideo(videoPath,getString(R.string.app_name), shareMessage + this.getPackageName());
					     }
			             break;

		default:
			      break;
		}
		
	}
	
	void loadBannerAd()
	{
		// Adds a banner only when the layout is still empty, so repeated calls never stack
		// banners. The view is attached before loadAd.
		if(AdConfig.isNetworkAvailable(this) && adsLayout.getChildCount()<=0)
        {
            // Create an ad.
            adView = new AdView(this);

            adView.setAdSize(AdSize.m);
            String unitId=AdConfig.tertiaryAdUnitId;
            adView.setAdUnitId(unitId);
            
	        AdRequest adRequest = new AdRequest.Builder().build();

	        adsLayout.addView(adView);	
	        adView.loadAd(adRequest);		
		}
    }

	@Override
	public void onBackPressed() 
	{
		if(videoView != null)
		{
		   // Playback is stopped before the screen is popped, so sound does not go on during the
		   // exit.
		   videoView.stopPlayback();
		}
		
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() 
	{
		if(videoView != null)
		{
			videoView.stopPlayback();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		if(videoView != null && videoView.isPlaying())
		{
			// The position is read before pause(). For example, pausing at 12,500 ms stores 12500.
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	@Override
	protected void onResume() 
	{

		super.onResume();
		// With 12500 stored, the video seeks to 12,500 ms and plays again. On the first resume
		// savedPosition is still 0, and the playback started by playVideo is left as is.
		if(videoView != null && savedPosition > 0) 
		{
		    videoView.seekTo(savedPosition);
	 	    videoView.start();
		}
	}
}
