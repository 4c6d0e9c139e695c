/*
 * Shows an array of drawable resource IDs as a scrolling list of images and reports which row is
 * tapped. Every row's view shares this adapter as its click listener. onClick resolves the tapped
 * view to its adapter position through the RecyclerView captured in onAttachedToRecyclerView, then
 * hands that position to the BackgroundSelectionListener. No row background is changed, so tapped
 * rows get no highlight.
 */
package com.video.slideshow.videomaker.ui.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.i.VideoLog;

public class BackgroundAdapter extends BaseRecyclerAdapter<BackgroundAdapter.BackgroundViewHolder> implements View.OnClickListener {

    /**
     * Drawable resource IDs, one per row; getItemCount and onBindViewHolder read it directly, so
     * its length is the row count.
     */
    public int[] backgrounds;
    Context context;
    /**
     * Set in onAttachedToRecyclerView; onClick depends on it, so the adapter must be attached
     * before any row is clicked.
     */
    RecyclerView recyclerView;
    int selectedPosition;
    View selectedView;
    BackgroundSelectionListener listener;

    public BackgroundAdapter(Context context, int[] coverImageList, BackgroundSelectionListener backgroundSelectionListener) {
        this.context = context;
        this.backgrounds = coverImageList;
        this.listener = backgroundSelectionListener;
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }

    private static final String TAG = BackgroundAdapter.class.getSimpleName();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(BackgroundAdapter.BackgroundViewHolder viewHolder, int i) {
        viewHolder.bind(backgrounds[i], context);
    }

    /**
     * Only swaps the array reference; no change notification is sent from here, so the list shows
     * the new images once the caller notifies the adapter.
     */
    public void setBackgrounds(int[] coverImageList) {
        backgrounds = coverImageList;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_background, null);
        BackgroundViewHolder holder = new BackgroundViewHolder(itemView);
        // One listener serves every row; the tapped row is worked out later in onClick from the
        // view itself, so nothing is stored per holder.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        // getChildAdapterPosition gives the row's adapter index, which is passed on unchanged, so
        // the listener gets an index into backgrounds rather than a resource ID.
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        recyclerView.findViewHolderForAdapterPosition(selectedPosition);

        if (selectedView != null) {
            VideoLog.logDebugTagged(TAG, "selectedListItem " + itemPosition);

        }
        listener.onItemSelected(itemPosition);
    }

    /**
     * Receives the tapped row's index into backgrounds, not the resource ID stored at that index.
     */
    public interface BackgroundSelectionListener {
        void onItemSelected(int noteImages);
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private int value;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_image_recycler);
        }

        /**
         * The image appears only once it is loaded, not during bind. Loading into the row's view
         * cancels the load it had before it was recycled.
         */
        public void bind(final int value, final Context context) {
            this.value = value;
            Glide.with(context).asBitmap().load(Integer.valueOf(this.value)).into(imageView);
        }
    }
}
