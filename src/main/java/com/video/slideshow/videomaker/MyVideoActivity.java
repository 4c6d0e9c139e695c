/*
 * Lists the files in the app's video directory as a two-column grid. loadVideos scans on a worker
 * thread, building one MediaItem per file with its modified time, path, name and duration. It
 * sorts the list and then posts message 100 or 101. The handler, running on the main thread,
 * builds the grid or shows the empty state. videoList is written only by the worker and read only
 * after that message arrives. Tapping a cell opens PreviewVideoActivity with the file path under
 * "extra.video.entity".
 */
package com.video.slideshow.videomaker;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.e.ItemClickSupport;
import com.video.slideshow.videomaker.e.VideoListAdapter;
import com.video.slideshow.videomaker.model.MediaItem;
import com.video.slideshow.videomaker.i.FileUtils;
import com.video.slideshow.videomaker.i.MediaUtils;
import com.video.slideshow.videomaker.i.VideoLog;

import java.io.File;
import java.util.ArrayList;

public class MyVideoActivity extends ExportActivity implements View.OnClickListener
{
    private static final String TAG = MyVideoActivity.class.getSimpleName();
	
   ImageView backButton;
   private RecyclerView recyclerView;
   LinearLayout adsLayout;
   /**
    * Stays null until a scan finds the directory, and each scan replaces it with a new list.
    * showVideoGrid reads it, and so do clicks made after the grid is shown.
    */
   private ArrayList<MediaItem> videoList; 
   TextView emptyText;
   
   /**
    * The handler is built during field initialization on the main thread, so handleMessage runs
    * there. Code 100 renders the grid. Code 101, sent when the directory is missing or scanning
    * fails, shows the empty state.
    */
   Handler handler=new Handler()
   {
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		switch (msg.what) 
		{
	    case 100:showVideoGrid();break;
	    case 101:showEmptyState();break;
		default:
			break;
		}
		
	}
   };
   
	/**
	 * Hides the grid entirely and shows the not-found text.
	 */
	public void showEmptyState() 
	{
		emptyText.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myalbum);
		adsLayout=findViewById(R.id.linearAds);
		recyclerView=findViewById(R.id.recycler_view);
		emptyText=findViewById(R.id.textNotFound);
	     
		// Returns at once. The views found above must exist before the worker's message reaches
		// the handler.
		loadVideos();
		
		backButton=findViewById(R.id.imageBack);
		backButton.setOnClickListener(MyVideoActivity.this);
    }
	
	/**
	 * Rounds the dp-to-pixel conversion. For example, 5 dp at density 2.0 gives 10 px.
	 */
	private int dpToPx(int dp)
	{
	    Resources r = getResources();
	    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
	}

	@Override
	public void onClick(View view) 
	{
		switch (view.getId())
		{
		case R.id.imageBack:
			            onBackPressed();
			            break;

		default:
			    break;
		}
		
	}
	
	@Override
	public boolean onSupportNavigateUp() 
	{
		onBackPressed();
		
		return true;
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
	
	/**
	 * Splits one spacing value across the columns so every cell keeps the same width. With
	 * includeEdge, the outer edges also get the full spacing.
	 */
	public class GridSpacingDecoration extends RecyclerView.ItemDecoration
	{
	    private int spanCount;
	    private int spacing;
	    private boolean includeEdge;

	    GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) 
	    {
	        this.spanCount = spanCount;
	        this.spacing = spacing;
	        this.includeEdge = includeEdge;
	    }

	      @Override
	      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	      {
	               int position = parent.getChildAdapterPosition(view); // item position
	               int column = position % spanCount; // item column
	                if (includeEdge) 
	                {
	                        // With spanCount 2 and spacing 10: column 0 gets left 10 and right 5,
	                        // and column 1 gets left 10 − 5 = 5 and right 10. The gap between the
	                        // columns is 5 + 5 = 10, and each outer edge is 10.
	                        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
	                        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

	                        // Only the first row, positions below spanCount, gets top spacing.
	                        // Every item gets bottom spacing, so the rows are 10 apart.
	                        if (position < spanCount)
	                        { // top edge
	                                outRect.top = spacing;
	                        }
	                        outRect.bottom = spacing; // item bottom
	               } 
	               else
	               {
	                        // Without edges, for the same numbers: column 0 gets left 0 and right
	                        // 10 − 5 = 5, and column 1 gets left 5 and right 0. The outer edges
	                        // stay flush.
	                        outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
	                        outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
	                       
	                        // Top spacing starts from the second row, so the first row touches the
	                        // top.
	                        if (position >= spanCount) 
	                        {
	                           outRect.top = spacing; // item top
	                        }
	               }
	       }
    }
	
	/**
	 * The grid position is used directly as a videoList index, which holds because the adapter is
	 * built over this same list. The path goes under "extra.video.entity", the key
	 * PreviewVideoActivity reads.
	 */
	private void openVideoPreview(int videoIndex)
	{
		MediaItem item=videoList.get(videoIndex);
        VideoLog.logError(TAG, "path = "+item.getPath());
		Intent intent=new Intent(this,PreviewVideoActivity.class);
		intent.putExtra("extra.video.entity",item.getPath());
		this.startActivity(intent);
         
	}
	
	private void loadVideos() 
	{ 
		
		Thread thread=new Thread(new Runnable()
		{
			public void run()
			{
				   try
				   {
						    // When the path is not a directory, as when it does not exist yet,
						    // message 101 shows the empty state.
						    File videoDir=new File(FileUtils.getMyVideosDirectory());
						    
						    if(videoDir.isDirectory())
						   {
							   videoList = new ArrayList<>();
							    // If list() returns null, the loop throws a NullPointerException.
							    // The outer catch handles it and posts 101.
							    String fileNames[] = videoDir.list();
							    
							        for (int i = 0; i < fileNames.length; i++) 
							        {
							        	// Each file has its own try, so a file whose metadata
							        	// cannot be read is skipped while the rest are still
							        	// listed. The id is the raw index, so ids can have gaps:
							        	// if file 1 fails, the items keep ids 0 and 2.
							        	try
							        	{
								            String filePathStrings = fileNames[i]; 
									        
									        File listFile = new File(videoDir, filePathStrings);
									        MediaItem item = new MediaItem();
								            item.setId(i);
								            item.setCreateTime(listFile.lastModified());
								            VideoLog.logDebugTagged(TAG, "Create time: "+item.getCreateTime());
								            item.setPath(listFile.getAbsolutePath());
								            item.setName(listFile.getName());
								            
								            // release() in finally frees the retriever even when
								            // setDataSource throws.
								            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
								            try
								            {
									            retriever.setDataSource(MyVideoActivity.this, Uri.fromFile(listFile));
									            // The duration is a millisecond string, and it can
									            // be null when the file has no such metadata.
									            String time=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
									            VideoLog.logDebugTagged(TAG, "Duration time: "+time);
									            item.setDuration(time);
								            }
								            finally
								            {
								            	retriever.release();
								            }
								            
						                    videoList.add(item);
							        	
								        } 
							        	catch (Exception e) 
								        {
											 e.printStackTrace();
										}     
						         }  
							    
						    // Sorting is done on the worker thread before posting, so the main
						    // thread only ever sees the final order.
						    MediaUtils.sortDescending(videoList);
							// Message 100 is sent even for an empty list, and showVideoGrid then
							// shows the not-found text above an empty grid.
							handler.sendEmptyMessage(100);	
			        }
					else 
				    {
						handler.sendEmptyMessage(101);
				    }
			
				  }
				  catch(Exception exp)
				  {
						VideoLog.logError(TAG, exp.getMessage());
						handler.sendEmptyMessage(101);
				  }
				 
		      }
		  });
		    
		thread.start();
		
	}
	
	private void showVideoGrid() 
	{
			if (videoList != null && videoList.size() > 0) 
			{
				emptyText.setVisibility(View.GONE);
			} 
			else 
			{
				emptyText.setVisibility(View.VISIBLE);
			}

			
			VideoListAdapter listAdapter = new VideoListAdapter(this, videoList);
			
			recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
			// Uses a 5 dp spacing over two columns with edges, as traced in GridSpacingDecoration.
			recyclerView.addItemDecoration(new GridSpacingDecoration(2, dpToPx(5), true));
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(listAdapter);
			
			// The click position comes from ItemClickSupport and is passed on to openVideoPreview
			// unchanged.
			ItemClickSupport.attachTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() 
			{
	            @Override
	            public void onItemClicked(RecyclerView recyclerView, View view, int position, long id) 
	            {
	            	openVideoPreview(position);
	            }
	        });
	}
		
}
