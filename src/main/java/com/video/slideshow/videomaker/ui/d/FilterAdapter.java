/*
 * Lists filter effects as circular thumbnails and reports the tapped row's index. Each row has a
 * base image and a faded overlay. bind sets the base to a fixed backdrop for effect types 0 to 2
 * and loads the row's drawable into the overlay. effectType is shared by all rows and read at bind
 * time. Taps resolve the view's adapter position through the attached RecyclerView.
 */
package com.video.slideshow.videomaker.ui.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.i.VideoLog;

import de.hdodenhof.circleimageview.CircleImageView;

public class FilterAdapter extends BaseRecyclerAdapter<FilterAdapter.FilterViewHolder> implements View.OnClickListener {

    int[] effects;
    /**
     * Applies to every row; setEffectType only stores it, so rows already on screen keep their
     * look until they are rebound.
     */
    private int effectType = 0;
    FilterSelectionListener listener;
    Context context;
    RecyclerView recyclerView;
    int selectedPosition;
    View selectedView;

    public FilterAdapter(Context context, int[] filters, FilterSelectionListener listener) {
        this.effects = filters;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return effects.length;
    }

    private static final String TAG = FilterAdapter.class.getSimpleName();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(FilterAdapter.FilterViewHolder viewHolder, int i) {
        viewHolder.bind(effectType, effects[i], context);
    }

    /**
     * Only swaps the array reference; the list reflects the new length and drawables once the
     * adapter is notified.
     */
    public void setEffects(int[] coverImageList) {
        effects = coverImageList;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_filter, null);
        FilterViewHolder holder = new FilterViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    @Override
    public void onClick(View view) {
        // Index into effects, passed unchanged to the listener; no highlight is drawn for the
        // tapped row.
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        recyclerView.findViewHolderForAdapterPosition(selectedPosition);

        if (selectedView != null) {
            VideoLog.logDebugTagged(TAG, "selectedListItem " + itemPosition);

        }
        listener.onItemSelected(itemPosition);
    }

    public interface FilterSelectionListener {
        void onItemSelected(int noteImages);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView imageView;
        public CircleImageView alphaImageView;
        private int value;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_image_recycler);
            this.alphaImageView = itemView.findViewById(R.id.iv_image_alpha);
        }

        public void bind(int effectType, final int value, final Context context) {

            // Other types leave imageView and the overlay alpha untouched, so a recycled row keeps
            // whatever values it last had for them.
            if (effectType == 0 || effectType == 1 || effectType == 2) {
                this.imageView.setImageResource(R.drawable.effect_bg);
                // An alpha of 0.3 makes the overlay 30% opaque, so the backdrop shows through it.
                this.alphaImageView.setAlpha(0.3f);
            }
            this.value = value;

            // The loaded bitmap goes to the faded overlay, not to imageView. Loading into the view
            // cancels the load it had before its row was recycled.
            Glide.with(context).asBitmap().load(Integer.valueOf(this.value)).into(alphaImageView);
        }
    }
}
