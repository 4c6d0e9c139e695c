package com.video.slideshow.videomaker.ui.d;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base for the adapters in this package; it adds no members.
 */
public abstract class BaseAdapter2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}
