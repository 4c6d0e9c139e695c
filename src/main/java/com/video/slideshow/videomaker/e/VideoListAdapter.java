package com.video.slideshow.videomaker.e;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import com.video.slideshow.videomaker.MyVideoActivity;
import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.model.MediaItem;
import com.video.slideshow.videomaker.h.ScreenSize;
import com.video.slideshow.videomaker.i.FileUtils;
import com.video.slideshow.videomaker.i.MediaUtils;

import java.io.File;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder>
{
  private Context context;
  /**
   * -1 until an overflow button is pressed. The menu and delete actions read it, so they act on
   * the last row whose menu was opened.
   */
  private int selectedPosition = -1;
  private List<MediaItem> videos;

  public VideoListAdapter(Context paramContext, List<MediaItem> paramList)
  {
    this.context = paramContext;
    this.videos = paramList;
  }

  private void confirmDelete()
  {
    MaterialDialog.Builder localBuilder = new MaterialDialog.Builder(this.context);
    localBuilder.title(R.string.delete);
    localBuilder.content(R.string.delete_content);
    localBuilder.positiveText(R.string.ok);
    localBuilder.negativeText(R.string.cancel);
    localBuilder.onPositive(new MaterialDialog.SingleButtonCallback()
    {
      public void onClick(MaterialDialog paramAnonymousDialog, DialogAction paramAnonymousAction)
      {
        // The file is deleted before the item leaves the list, and both use the same
        // selectedPosition.
        FileUtils.deleteFile(VideoListAdapter.this.videos.get(VideoListAdapter.this.selectedPosition).getPath());
        VideoListAdapter.this.videos.remove(VideoListAdapter.this.selectedPosition);
        VideoListAdapter.this.notifyDataSetChanged();
        // The context must be a MyVideoActivity, because it is cast when the list becomes empty.
        if (VideoListAdapter.this.videos.size() == 0)
          ((MyVideoActivity)VideoListAdapter.this.context).showEmptyState();
      }
    });
    localBuilder.onNegative(new MaterialDialog.SingleButtonCallback()
    {
      public void onClick(MaterialDialog paramAnonymousDialog, DialogAction paramAnonymousAction)
      {
        paramAnonymousDialog.dismiss();
      }
    });
    localBuilder.show();
  }

  private void showOverflowMenu(View paramView)
  {
    PopupMenu localPopupMenu = new PopupMenu(this.context, paramView);
    localPopupMenu.getMenuInflater().inflate(R.menu.menu_myvideo, localPopupMenu.getMenu());
    localPopupMenu.setOnMenuItemClickListener(new OverflowMenuListener());
    localPopupMenu.show();
  }

  public int getItemCount()
  {
    return this.videos.size();
  }

  public void onBindViewHolder(final VideoHolder paramVideoHolder, final int paramInt)
  {
    MediaItem localMediaItem = this.videos.get(paramInt);
    // Removes ".mp4" wherever it appears, not only at the end. For example, "a.mp4.mp4" shows as
    // "a".
    paramVideoHolder.titleText.setText(localMediaItem.getName().replace(".mp4", ""));
    paramVideoHolder.countText.setText(MediaUtils.formatDuration(Long.parseLong(localMediaItem.getDuration())));
    Glide.with(this.context).load(localMediaItem.getPath()).into(paramVideoHolder.thumbnail);
    paramVideoHolder.overflowButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        // The position captured when this row was bound, not looked up at click time.
        VideoListAdapter.this.selectedPosition = paramInt;
        VideoListAdapter.this.showOverflowMenu(paramVideoHolder.overflowButton);
      }
    });
  }

  public VideoHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return new VideoHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.video_item, paramViewGroup, false));
  }

  public void shareVideo(String paramString1, String paramString2, String paramString3)
  {
    try
    {
      File localFile = new File(paramString1);
      // The extension is the text after the last dot, so "clip.mp4" gives "mp4". A name without a
      // dot uses the whole name.
      String str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(localFile.getName().substring(localFile.getName().lastIndexOf(".") + 1));
      Intent localIntent = new Intent(Intent.ACTION_SEND);
      localIntent.setType(str);
      localIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
      localIntent.putExtra(Intent.EXTRA_SUBJECT, paramString2);
      localIntent.putExtra(Intent.EXTRA_TEXT, paramString3);
      this.context.startActivity(Intent.createChooser(localIntent, "Share using"));
    }
    catch (Exception localException)
    {
      // Any failure is only logged, and no chooser appears.
      Log.e("", "shareImageAndText error = " + localException.toString());
    }
  }

  private class OverflowMenuListener
    implements PopupMenu.OnMenuItemClickListener
  {
    private OverflowMenuListener()
    {
    }

    public boolean onMenuItemClick(MenuItem paramMenuItem)
    {
      int i = paramMenuItem.getItemId();
      // Delete asks for confirmation first, and share sends the file with the app name. Other
      // items return false, leaving them unhandled.
      if (i != R.id.delete_menu)
      {
        if (i != R.id.share_menu)
          return false;
        // The share text is ScreenSize.shareMessage followed directly by the package name, with no
        // separator.
        VideoListAdapter.this.shareVideo(VideoListAdapter.this.videos.get(VideoListAdapter.this.selectedPosition).getPath(), VideoListAdapter.this.context.getString(R.string.app_name), ScreenSize.shareMessage + VideoListAdapter.this.context.getPackageName());
        return true;
      }
      VideoListAdapter.this.confirmDelete();
      return true;
    }
  }

  public class VideoHolder extends RecyclerView.ViewHolder
  {
    private ImageView overflowButton;
    private TextView countText;
    private ImageView thumbnail;
    private TextView titleText;

    public VideoHolder(View paramView)
    {
      super(paramView);
      this.titleText = paramView.findViewById(R.id.title);
      this.countText = paramView.findViewById(R.id.count);
      this.thumbnail = paramView.findViewById(R.id.thumbnail);
      this.overflowButton = paramView.findViewById(R.id.overflow);
    }
  }
}
