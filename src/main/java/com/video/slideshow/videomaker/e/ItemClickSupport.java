/*
 * Adds item click handling to a RecyclerView by setting listeners on each child view as it
 * attaches and clearing them as it detaches. One instance per RecyclerView is kept in the view's
 * tag. Its shared click handlers turn the tapped view into an adapter position and item id before
 * calling the registered item listener.
 */
package com.video.slideshow.videomaker.e;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.R;

public class ItemClickSupport
{
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;
  private final RecyclerView recyclerView;
  private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener()
  {
    public void onChildViewAttachedToWindow(View view)
    {
      // Handlers are installed only if a listener is set at attach time. Rows already on screen
      // when setOnItemClickListener is called stay unclickable until they reattach.
      if (ItemClickSupport.this.itemClickListener != null)
        view.setOnClickListener(ItemClickSupport.this.onClickListener);
      if (ItemClickSupport.this.itemLongClickListener != null)
        view.setOnLongClickListener(ItemClickSupport.this.onLongClickListener);
    }

    public void onChildViewDetachedFromWindow(View view)
    {
      if (ItemClickSupport.this.itemClickListener != null)
        view.setOnClickListener(null);
      if (ItemClickSupport.this.itemLongClickListener != null)
        view.setOnLongClickListener(null);
    }
  };
  private View.OnClickListener onClickListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      // The position can be RecyclerView.NO_POSITION while a removed row is still laid out, and
      // the id is NO_ID unless the adapter has stable ids.
      if (ItemClickSupport.this.itemClickListener != null)
        ItemClickSupport.this.itemClickListener.onItemClicked(ItemClickSupport.this.recyclerView, view, ItemClickSupport.this.recyclerView.getChildAdapterPosition(view), ItemClickSupport.this.recyclerView.getChildItemId(view));
    }
  };
  private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener()
  {
    public boolean onLongClick(View view)
    {
      if (ItemClickSupport.this.itemLongClickListener != null)
        return ItemClickSupport.this.itemLongClickListener.onItemLongClicked(ItemClickSupport.this.recyclerView, view, ItemClickSupport.this.recyclerView.getChildAdapterPosition(view), ItemClickSupport.this.recyclerView.getChildItemId(view));
      // Returning false leaves the long press unconsumed.
      return false;
    }
  };

  private ItemClickSupport(RecyclerView recyclerView)
  {
    this.recyclerView = recyclerView;
  }

  private void attach(RecyclerView recyclerView)
  {
    recyclerView.setTag(R.id.item_click_support, this);
    recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
  }

  public static ItemClickSupport attachTo(RecyclerView recyclerView)
  {
    // Reusing the tagged instance keeps repeated calls from adding a second attach listener.
    ItemClickSupport support = (ItemClickSupport)recyclerView.getTag(R.id.item_click_support);
    if (support == null)
    {
      support = new ItemClickSupport(recyclerView);
      support.attach(recyclerView);
    }
    return support;
  }

  public ItemClickSupport setOnItemClickListener(OnItemClickListener listener)
  {
    this.itemClickListener = listener;
    // Returns this so calls can be chained after attachTo.
    return this;
  }

  public interface OnItemClickListener
  {
    void onItemClicked(RecyclerView recyclerView, View view, int position, long id);
  }

  public interface OnItemLongClickListener
  {
    boolean onItemLongClicked(RecyclerView recyclerView, View view, int position, long id);
  }
}
