/*
 * Shows a list of font file names, each rendered in the font it names, and reports taps. The
 * adapter keeps the RecyclerView it is attached to. onClick uses it to map a tapped row to its
 * adapter position, repaint the previous selection in the normal colour and the new one in the
 * highlight colour, and notify the listener.
 */
package com.video.slideshow.videomaker.ui.d;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.R;

/**
 * Font rows from the "font" assets folder, each name written in its own font, with a highlighted
 * selection; the listener receives the clicked position.
 */
public class FontAdapter extends BaseRecyclerAdapter<FontAdapter.FontViewHolder> implements View.OnClickListener {

    Context context;
    int defaultColor;
    String[] fonts;
    ImageAdapter.ImageSelectionListener listener;
    RecyclerView recyclerView;
    int selectedColor;
    /**
     * Starts at 0, so the first row is highlighted until another row is tapped.
     */
    int selectedPosition;

    public FontAdapter(Context context, String[] fonts, ImageAdapter.ImageSelectionListener imageSelectionListener, int normalCell, int highlightedCell) {
        this.context = context;
        this.fonts = fonts;
        this.listener = imageSelectionListener;
        this.defaultColor = normalCell;
        this.selectedColor = highlightedCell;
    }

    @Override
    public int getItemCount() {
        // TextFragment passes null when the assets cannot be listed.
        return fonts == null ? 0 : fonts.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(FontViewHolder viewHolder, int i) {
        viewHolder.fontText.setText(fonts[i]);
        // The name also serves as the asset path under font/, so the array must hold file names
        // that exist in that folder.
        viewHolder.fontText.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fonts[i]));
        viewHolder.itemView.setBackgroundColor(selectedPosition == i ? selectedColor : defaultColor);
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_font, null);
        itemView.setOnClickListener(this);
        return new FontViewHolder(itemView);
    }

    @Override
    public void onClick(View view) {
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // The old row may be scrolled off screen. In that case no holder exists, and its colour is
        // reset when the row is next bound.
        RecyclerView.ViewHolder oldHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if (oldHolder != null) {
            oldHolder.itemView.setBackgroundColor(defaultColor);
        }
        listener.onItemSelected(itemPosition);
        // Updated after the listener runs. The listener therefore receives the new position while
        // selectedPosition still holds the previous one.
        selectedPosition = itemPosition;
        view.setBackgroundColor(selectedColor);
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontText;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.fontText = itemView.findViewById(R.id.tv_font);
        }
    }
}
