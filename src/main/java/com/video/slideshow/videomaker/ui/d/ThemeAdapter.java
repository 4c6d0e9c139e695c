/*
 * Shows theme preview drawables in a list, reports taps by row index and can keep the tapped row
 * highlighted. Unlike the other adapters here, it extends RecyclerView.Adapter directly with the
 * generic holder type. onBindViewHolder therefore casts each holder to ThemeViewHolder and loads
 * the image itself. selectedPosition sets the row background at bind time, and onClick repaints
 * the old and new rows in place.
 */
package com.video.slideshow.videomaker.ui.d;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.i.VideoLog;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Activity activity;
    int defaultColor;
    public int[] images;
    ThemeSelectionListener listener;
    RecyclerView recyclerView;
    int selectedColor;
    /**
     * Starts at 0, so the first theme is highlighted until a tap moves the highlight.
     */
    int selectedPosition;
    View selectedView;
    /**
     * False keeps selectedPosition and the highlight where they are; taps are still reported to
     * the listener.
     */
    boolean selectable = true;

    public ThemeAdapter(Activity activity, int[] coverImageList, ThemeSelectionListener imageSelectionListener, int normalCell, int highlightedCell, boolean manueLoader, boolean selectable) {
        this.activity = activity;
        this.images = coverImageList;
        this.listener = imageSelectionListener;
        this.defaultColor = normalCell;
        this.selectedColor = highlightedCell;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    private static final String TAG = ThemeAdapter.class.getSimpleName();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent applies its layout params; false because the RecyclerView adds the
        // row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_theme, viewGroup, false);
        ThemeViewHolder holder = new ThemeViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder creates only ThemeViewHolder instances.
        final ThemeViewHolder holder = (ThemeViewHolder) viewHolder;


        // The load is keyed on the activity rather than on the row's own context. Loading into the
        // row's view cancels the load it had before it was recycled.
        Glide.with(activity).asBitmap().load(Integer.valueOf(images[i])).into(holder.imageView);


        if (selectedPosition == i) {
            holder.itemView.setBackgroundColor(this.selectedColor);
        } else {
            holder.itemView.setBackgroundColor(this.defaultColor);
        }
    }

    @Override
    public void onClick(View view) {
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // Null when the previously selected row has scrolled off; its background is then set by
        // onBindViewHolder when it is rebound.
        RecyclerView.ViewHolder oldHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);

        if (!(oldHolder == null || oldHolder.itemView == null)) {
            oldHolder.itemView.setBackgroundColor(this.defaultColor);
        }

        if (selectedView != null) {
            VideoLog.logDebugTagged(TAG, "selectedListItem " + itemPosition);

        }
        // Reports the adapter index, an index into images, whether or not selection is enabled.
        listener.onItemSelected(itemPosition);
        if (selectable) {
            selectedPosition = itemPosition;
            view.setBackgroundColor(this.selectedColor);
            selectedView = view;
        }
    }

    public interface ThemeSelectionListener {
        void onItemSelected(int noteImages);
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_image_recycler);
        }
    }
}
