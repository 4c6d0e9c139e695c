package com.video.slideshow.videomaker.e;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.R;

/**
 * One instance per RecyclerView, kept in its item_click_support tag, so attachTo returns the same
 * object on repeat calls.
 */
public class ItemClickSupport
{
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;
  private final RecyclerView recyclerView;
  private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener()
  {
    // Listeners are set only as children attach. A listener set after rows are on screen reaches
    // only rows attached later.
    public void onChildViewAttachedToWindow(View paramAnonymousView)
    {
      if (ItemClickSupport.this.itemClickListener != null)
        paramAnonymousView.setOnClickListener(ItemClickSupport.this.onClickListener);
      if (ItemClickSupport.this.itemLongClickListener != null)
        paramAnonymousView.setOnLongClickListener(ItemClickSupport.this.onLongClickListener);
    }

    // Only clears what a non-null listener implies was set. If the listener was nulled in between,
    // the shared handler stays but does nothing.
    public void onChildViewDetachedFromWindow(View paramAnonymousView)
    {
      if (ItemClickSupport.this.itemClickListener != null)
        paramAnonymousView.setOnClickListener(null);
      if (ItemClickSupport.this.itemLongClickListener != null)
        paramAnonymousView.setOnLongClickListener(null);
    }
  };
  private View.OnClickListener onClickListener = new View.OnClickListener()
  {
    public void onClick(View paramAnonymousView)
    {
      // The null check is repeated because the listener can be cleared after the child was wired.
      if (ItemClickSupport.this.itemClickListener != null)
        ItemClickSupport.this.itemClickListener.onItemClicked(ItemClickSupport.this.recyclerView, paramAnonymousView, ItemClickSupport.this.recyclerView.getChildAdapterPosition(paramAnonymousView), ItemClickSupport.this.recyclerView.getChildItemId(paramAnonymousView));
    }
  };
  private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener()
  {
    public boolean onLongClick(View paramAnonymousView)
    {
      if (ItemClickSupport.this.itemLongClickListener != null)
        return ItemClickSupport.this.itemLongClickListener.onItemLongClicked(ItemClickSupport.this.recyclerView, paramAnonymousView, ItemClickSupport.this.recyclerView.getChildAdapterPosition(paramAnonymousView), ItemClickSupport.this.recyclerView.getChildItemId(paramAnonymousView));
      // Returns false without a long-click listener, so the long press is not consumed.
      return false;
    }
  };

  private ItemClickSupport(RecyclerView paramRecyclerView)
  {
    this.recyclerView = paramRecyclerView;
  }

  private void attach(RecyclerView paramRecyclerView)
  {
    paramRecyclerView.setTag(R.id.item_click_support, this);
    paramRecyclerView.addOnChildAttachStateChangeListener(this.attachListener);
  }

  public static ItemClickSupport attachTo(RecyclerView paramRecyclerView)
  {
    ItemClickSupport support = (ItemClickSupport)paramRecyclerView.getTag(R.id.item_click_support);
    if (support == null)
    {
      support = new ItemClickSupport(paramRecyclerView);
      support.attach(paramRecyclerView);
    }
    return support;
  }

  /**
   * Returns this for chaining. Rows already attached are not updated.
   */
  public ItemClickSupport setOnItemClickListener(OnItemClickListener paramOnItemClickListener)
  {
    this.itemClickListener = paramOnItemClickListener;
    return this;
  }

  public static abstract interface OnItemClickListener
  {
    public abstract void onItemClicked(RecyclerView paramRecyclerView, View paramView, int paramInt, long paramLong);
  }

  public static abstract interface OnItemLongClickListener
  {
    public abstract boolean onItemLongClicked(RecyclerView paramRecyclerView, View paramView, int paramInt, long paramLong);
  }
}
