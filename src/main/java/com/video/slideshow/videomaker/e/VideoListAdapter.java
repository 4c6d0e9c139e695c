/*
 * Shows saved videos in a RecyclerView with a title, duration and thumbnail, plus an overflow menu
 * to share or delete each one. Tapping a row's overflow button records its position in
 * selectedPosition, and the popup menu listener and the delete dialog both act on the item at that
 * position. Deleting removes the file and the list entry, and it tells the hosting MyVideoActivity
 * when the list becomes empty. Sharing sends the file through a chooser.
 */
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
   * Shared between the overflow tap, the menu and the delete dialog. It stays -1 until an overflow
   * button is tapped.
   */
  private int selectedPosition = -1;
  private List<MediaItem> videos;

  public VideoListAdapter(Context context, List<MediaItem> videos)
  {
    this.context = context;
    this.videos = videos;
  }

  private void confirmDelete()
  {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
    builder.title(R.string.delete);
    builder.content(R.string.delete_content);
    builder.positiveText(R.string.ok);
    builder.negativeText(R.string.cancel);
    builder.onPositive(new MaterialDialog.SingleButtonCallback()
    {
      public void onClick(MaterialDialog dialog, DialogAction action)
      {
        // The file is deleted before the entry is removed, and both use selectedPosition, which
        // must still point at the tapped item.
        FileUtils.deleteFile(VideoListAdapter.this.videos.get(VideoListAdapter.this.selectedPosition).getPath());
        VideoListAdapter.this.videos.remove(VideoListAdapter.this.selectedPosition);
        // A full refresh rebinds every row, so the positions captured by the overflow click
        // listeners shift to match the shortened list.
        VideoListAdapter.this.notifyDataSetChanged();
        // The cast on the next line requires this adapter's context to be a MyVideoActivity; any
        // other context would throw there.
        if (VideoListAdapter.this.videos.size() == 0)
          ((MyVideoActivity)VideoListAdapter.this.context).showEmptyState();
      }
    });
    builder.onNegative(new MaterialDialog.SingleButtonCallback()
    {
      public void onClick(MaterialDialog dialog, DialogAction action)
      {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  private void showOverflowMenu(View anchor)
  {
    PopupMenu popupMenu = new PopupMenu(this.context, anchor);
    popupMenu.getMenuInflater().inflate(R.menu.menu_myvideo, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new OverflowMenuListener());
    popupMenu.show();
  }

  public int getItemCount()
  {
    return this.videos.size();
  }

  public void onBindViewHolder(final VideoHolder holder, final int position)
  {
    MediaItem video = this.videos.get(position);
    // Every ".mp4" in the name is removed, so "trip.mp4" shows as "trip".
    holder.titleText.setText(video.getName().replace(".mp4", ""));
    // The stored duration must be a whole-number string, otherwise parseLong throws.
    holder.countText.setText(MediaUtils.formatDuration(Long.parseLong(video.getDuration())));
    Glide.with(this.context).load(video.getPath()).into(holder.thumbnail);
    holder.overflowButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // The bound position is captured in this listener, which is why deletions must rebind
        // rows.
        VideoListAdapter.this.selectedPosition = position;
        VideoListAdapter.this.showOverflowMenu(holder.overflowButton);
      }
    });
  }

  public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
  }

  public void shareVideo(String videoPath, String subject, String bodyText)
  {
    try
    {
      File file = new File(videoPath);
      // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole name is
      // used; an unknown extension gives a null type.
      String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType(mimeType);
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      intent.putExtra(Intent.EXTRA_TEXT, bodyText);
      this.context.startActivity(Intent.createChooser(intent, "Share using"));
    }
    catch (Exception e)
    {
      // Any failure is only logged, and the user sees nothing.
      Log.e("", "shareImageAndText error = " + e.toString());
    }
  }

  private class OverflowMenuListener
    implements PopupMenu.OnMenuItemClickListener
  {
    private OverflowMenuListener()
    {
    }

    public boolean onMenuItemClick(MenuItem item)
    {
      int itemId = item.getItemId();
      // Delete opens the confirmation dialog and share sends the selected file. Any other item
      // returns false, so it is left unhandled.
      if (itemId != R.id.delete_menu)
      {
        if (itemId != R.id.share_menu)
          return false;
        // The share text is ScreenSize.shareMessage followed by the app's package name.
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

    public VideoHolder(View itemView)
    {
      super(itemView);
      this.titleText = itemView.findViewById(R.id.title);
      this.countText = itemView.findViewById(R.id.count);
      this.thumbnail = itemView.findViewById(R.id.thumbnail);
      this.overflowButton = itemView.findViewById(R.id.overflow);
    }
  }
}
