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
  private int lastPosition = -1;
  String[] durations;
  Context context;

  public DurationAdapter(DurationActivity paramDurationActivity, String[] paramArrayOfString)
  {
    this.durations = paramArrayOfString;
    this.context = paramDurationActivity;
    inflater = (LayoutInflater)paramDurationActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount()
  {
    return this.durations.length;
  }

  public Object getItem(int paramInt)
  {
    // Returns the position, not the duration string.
    return Integer.valueOf(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    DurationHolder localDurationHolder;
    // A recycled row reuses the holder in its tag and skips inflate and findViewById.
    if (paramView == null)
    {
      localDurationHolder = new DurationHolder();
      paramView = inflater.inflate(R.layout.duration_list, null);
      localDurationHolder.durationText = paramView.findViewById(R.id.txt_duration);
      paramView.setTag(localDurationHolder);
    }
    else
    {
      localDurationHolder = (DurationHolder)paramView.getTag();
    }
    // Scrolling down animates from the bottom, scrolling up from the top
    Animation localAnimation;
    if (paramInt > this.lastPosition)
      localAnimation = AnimationUtils.loadAnimation(this.context, R.anim.up_from_bottom);
    else
      localAnimation = AnimationUtils.loadAnimation(this.context, R.anim.down_from_top);
    paramView.startAnimation(localAnimation);
    // Updated after the animation is chosen, so rebinding the same position counts as scrolling
    // up.
    this.lastPosition = paramInt;
    localDurationHolder.durationText.setText(this.durations[paramInt]);
    paramView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        Intent localIntent = new Intent(DurationAdapter.this.context, SelectAudioActivity.class);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the first three characters are passed, so every entry needs at least three or
        // substring throws. For example, "abcdef" sends "abc".
        localIntent.putExtra("duration_val", DurationAdapter.this.durations[paramInt].substring(0, 3));
        DurationAdapter.this.context.startActivity(localIntent);
      }
    });
    return paramView;
  }

  public class DurationHolder
  {
    TextView durationText;

    public DurationHolder()
    {
    }
  }
}
