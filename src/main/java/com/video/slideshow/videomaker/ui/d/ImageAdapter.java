/*
 * Shows drawable resource IDs as images, reports taps by row index and can keep the tapped row
 * highlighted. onBindViewHolder loads each image through the inner holder, which uses the
 * adapter's context, and colors the row from selectedPosition. onClick clears the old row's
 * highlight and notifies the listener. When selectable is true, it also moves the highlight to the
 * tapped row.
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

public class ImageAdapter extends BaseRecyclerAdapter<ImageAdapter.ImageViewHolder> implements View.OnClickListener {

    Context context;
    int defaultColor;
    public int[] images;
    ImageSelectionListener listener;
    RecyclerView recyclerView;
    int selectedColor;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    int selectedPosition;
    View selectedView;
    /**
     * When false, taps still reach the listener, but selectedPosition never moves from its
     * starting value of 0.
     */
    boolean selectable = true;

    public ImageAdapter(Context context, int[] coverImageList, ImageSelectionListener imageSelectionListener, int normalCell, int highlightedCell, boolean manueLoader, boolean selectable) {
        this.context = context;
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

    private static final String TAG = ImageAdapter.class.getSimpleName();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, int i) {

        viewHolder.bind(images[i]);

        if (selectedPosition == i) {
            viewHolder.itemView.setBackgroundColor(this.selectedColor);
        } else {
            viewHolder.itemView.setBackgroundColor(this.defaultColor);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent applies its layout params; false because the RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler, viewGroup, false);
        ImageViewHolder holder = new ImageViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // Null when the old row is off screen; onBindViewHolder repaints it from selectedPosition
        // when it comes back.
        RecyclerView.ViewHolder oldHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);

        if (!(oldHolder == null || oldHolder.itemView == null)) {
            oldHolder.itemView.setBackgroundColor(this.defaultColor);
        }

        if (selectedView != null) {
            VideoLog.logDebugTagged(TAG, "selectedListItem " + itemPosition);

        }
        // Called for every tap, whether or not selectable is set, with the tapped row's index into
        // images.
        listener.onItemSelected(itemPosition);
        if (selectable) {
            selectedPosition = itemPosition;
            view.setBackgroundColor(this.selectedColor);
            selectedView = view;
        }
    }

    public interface ImageSelectionListener {
        void onItemSelected(int position);
    }

    /**
     * Inner (non-static) so bind can reach the adapter's context; each holder therefore keeps a
     * reference to its adapter.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        private int value;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_image_recycler);
        }

        public void bind(final int value) {
            this.value = value;
            // Loading into the row's view cancels the load it had before it was recycled.
            Glide.with(context).asBitmap().load(Integer.valueOf(this.value)).into(imageView);
        }
    }
}
