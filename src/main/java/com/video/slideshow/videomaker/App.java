/*
 * Installs MultiDex as the base context is attached, before any other app code runs, then checks
 * the ad unit IDs once as the application is created.
 */
package com.video.slideshow.videomaker;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.video.slideshow.videomaker.i.AdConfig;

public class App extends Application 
{
    //region Override PROCESS
	@Override
    protected void attachBaseContext(Context base) 
	{
        super.attachBaseContext(base);
        // MultiDex.install runs right after super.attachBaseContext, because the base context must
        // be set before extra dex files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
	{
    	super.onCreate();

    	
    	AdConfig.validateAdIds(this);
    	
    }
    //endregion
   
}
