/*
 * Adds no members to RecyclerView.Adapter; serves as a shared abstract parent.
 */
package com.video.slideshow.videomaker.ui.d;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}
