/*
 * Lists duration strings with a slide-in animation. On a tap it opens SelectAudioActivity with the
 * first three characters of the tapped string as the duration_val extra. getView reuses rows
 * through a holder kept in the view's tag, and it tracks the last bound position to pick the
 * animation direction.
 */
package com.video.slideshow.videomaker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class DurationAdapter extends BaseAdapter
{
  /**
   * The inflater of the activity that made this adapter.
   */
  private LayoutInflater inflater;
  /**
   * Starts at -1 so the first row bound, position 0, counts as scrolling down.
   */
  private int lastPosition = -1;
  String[] durations;
  Context context;

  public DurationAdapter(DurationActivity activity, String[] durations)
  {
    this.durations = durations;
    this.context = activity;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount()
  {
    return this.durations.length;
  }

  public Object getItem(int position)
  {
    // Returns the boxed position, not the duration string.
    return Integer.valueOf(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(final int position, View convertView, ViewGroup parent)
  {
    DurationHolder holder;
    if (convertView == null)
    {
      holder = new DurationHolder();
      convertView = inflater.inflate(R.layout.duration_list, null);
      holder.durationText = convertView.findViewById(R.id.txt_duration);
      convertView.setTag(holder);
    }
    else
    {
      holder = (DurationHolder)convertView.getTag();
    }
    // Scrolling down animates from the bottom, scrolling up from the top
    Animation animation;
    if (position > this.lastPosition)
      animation = AnimationUtils.loadAnimation(this.context, R.anim.up_from_bottom);
    else
      animation = AnimationUtils.loadAnimation(this.context, R.anim.down_from_top);
    convertView.startAnimation(animation);
    this.lastPosition = position;
    holder.durationText.setText(this.durations[position]);
    convertView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Intent intent = new Intent(DurationAdapter.this.context, SelectAudioActivity.class);
        // CLEAR_TOP reuses an existing SelectAudioActivity in the back stack and closes any
        // activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Takes characters 0 to 2, so a string shorter than three characters throws; for a value
        // such as "2.5 sec" the extra is "2.5".
        intent.putExtra("duration_val", DurationAdapter.this.durations[position].substring(0, 3));
        DurationAdapter.this.context.startActivity(intent);
      }
    });
    return convertView;
  }

  public class DurationHolder
  {
    TextView durationText;

    public DurationHolder()
    {
    }
  }
}
