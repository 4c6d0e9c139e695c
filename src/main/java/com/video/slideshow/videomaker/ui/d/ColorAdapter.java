/*
 * Shows a fixed palette of colors as swatches, reports the tapped color and keeps one row
 * highlighted as selected. The constructor parses colorHexes into colors once. onBindViewHolder
 * paints each swatch and picks the selected or default row background from selectedPosition.
 * onClick repaints the old and new rows directly and updates selectedPosition, so later binds
 * agree with what is on screen.
 */
package com.video.slideshow.videomaker.ui.d;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.i.VideoLog;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseRecyclerAdapter<ColorAdapter.ColorViewHolder> implements View.OnClickListener {
    private static final String TAG = ColorAdapter.class.getSimpleName();
    private List<Integer> colors;
    /**
     * Parsed in array order by populateColors, so a hex string's index here is its row position;
     * the 25 entries give 25 rows.
     */
    String[] colorHexes = {"#000000", "#FFFFFF", "#C0C0C0", "#808080", "#FF0000", "#800000", "#FFFF00", "#808000", "#00FF00", "#008000", "#00FFFF", "#008080", "#0000FF", "#000080", "#FF00FF", "#800080", "#454545", "#999999", "#FF8C00", "#9400D3", "#FF6347", "#87CEEB", "#00FF7F", "#8B4513", "#FFD700"};
    int defaultColor;
    ImageAdapter.ImageSelectionListener listener;
    RecyclerView recyclerView;
    int selectedColor;
    /**
     * Defaults to 0, so the first swatch is drawn highlighted before any tap.
     */
    int selectedPosition;
    View selectedView;

    public ColorAdapter(ImageAdapter.ImageSelectionListener imageSelectionListener, int normalCell, int highlightedCell) {
        this.colors = new ArrayList<>();
        this.listener = imageSelectionListener;
        this.defaultColor = normalCell;
        this.selectedColor = highlightedCell;
        populateColors();
    }

    private void populateColors() {
        for (int i = 0; i < colorHexes.length; i++) {
            // Color.parseColor turns a "#RRGGBB" string into an opaque ARGB int, e.g. "#FF0000"
            // becomes 0xFFFF0000.
            this.colors.add(Integer.valueOf(Color.parseColor(colorHexes[i])));
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder viewHolder, int i) {
        viewHolder.bindColor(this.colors.get(i).intValue());
        if (this.selectedPosition == i) {
            viewHolder.itemView.setBackgroundColor(this.selectedColor);
        } else {
            viewHolder.itemView.setBackgroundColor(this.defaultColor);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recyler_color, null);
        ColorViewHolder holder = new ColorViewHolder(itemView);
        holder.setListener(this.listener);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // Clears the old highlight only if that row is still on screen; an off-screen row has no
        // holder, and onBindViewHolder repaints it from selectedPosition when it is rebound.
        RecyclerView.ViewHolder oldHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (!(oldHolder == null || oldHolder.itemView == null)) {
            oldHolder.itemView.setBackgroundColor(defaultColor);
        }
        if (selectedView != null) {
            VideoLog.logDebugTagged(TAG, "selectedListItem " + itemPosition);

        }
        VideoLog.logDebugTagged(TAG, "onClick " + itemPosition);
        // Passes the color value itself rather than the position, even though the listener type is
        // the one ImageAdapter uses for positions.
        listener.onItemSelected(colors.get(itemPosition).intValue());
        // Stored so that any later rebind of these rows keeps the highlight on the tapped swatch.
        selectedPosition = itemPosition;
        view.setBackgroundColor(selectedColor);
        selectedView = view;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        private int color;

        /**
         * Empty; taps are handled by the adapter's onClick, which is set on the row view in
         * onCreateViewHolder.
         */
        public void setListener(ImageAdapter.ImageSelectionListener onClickListener) {
        }

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(R.id.color_picker_view);
        }

        public void bindColor(final int color) {
            this.color = color;
            colorView.setBackgroundColor(color);
        }
    }
}
