/*
 * Shows a back button and a list of the seconds-per-frame choices, handing the fixed label array
 * to DurationAdapter, which builds the rows. The back button only finishes this screen.
 */
package com.video.slideshow.videomaker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class DurationActivity extends AppCompatActivity
{
	ImageView backButton;
	ListView durationList;
	/**
	 * Fourteen labels from 1.0 to 10.0 seconds. Index 2 carries the recommended mark. The steps
	 * are half a second up to 5.0 and whole seconds after that.
	 */
	public static String durationOptions[] = {

			"1.0 Second/Frame", "1.5 Second/Frame",
			"2.0 Second/Frame (recommended)", "2.5 Second/Frame",
			"3.0 Second/Frame", "3.5 Second/Frame", "4.0 Second/Frame",
			"4.5 Second/Frame", "5.0 Second/Frame", "6.0 Second/Frame",
			"7.0 Second/Frame", "8.0 Second/Frame", "9.0 Second/Frame",
			"10.0 Second/Frame" };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time);
		
		backButton=findViewById(R.id.imageBack);
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View view) 
			{
				// finish() closes only this screen, so the user returns to the one that opened it.
				DurationActivity.this.finish();
			}
		});
		
		durationList=findViewById(R.id.listDuration);
		durationList.setAdapter(new DurationAdapter(DurationActivity.this, durationOptions)); 
	}
}
