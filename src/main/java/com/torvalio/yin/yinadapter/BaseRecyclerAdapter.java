/*
 * A base RecyclerView adapter over a caller-owned list that hands view types, layouts, binding and
 * clicks to item delegates. The constructor collects delegates from createDelegates into a
 * delegate manager. getItemViewType asks that manager for a type, onCreateViewHolder inflates that
 * type's layout and wires click listeners, and onBindViewHolder passes the row's item to the
 * manager. Positions past the end of the list reach delegates with a null item, which lets a
 * wrapper add extra rows.
 */
package com.torvalio.yin.yinadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected List<T> mData;
    protected Context context;
    private ItemViewDelegateManager<T> mDelegates;

    /**
     * Rejects a null list. createDelegates runs here, before any subclass constructor body, so
     * subclass fields are still unset when it is called.
     */
    public BaseRecyclerAdapter(Context context, List<T> mData) {
        if (mData == null) {
            throw new RuntimeException("dataList can not be null");
        }
        this.context = context;
        this.mData = mData;
        this.mDelegates = new ItemViewDelegateManager<>();
        addDelegates(createDelegates());
    }

    public abstract List<ItemViewDelegate<T>> createDelegates();

    public void addDelegates(List<ItemViewDelegate<T>> delegates) {
        if (delegates != null) {
            for (ItemViewDelegate<T> delegate : delegates) {
                mDelegates.addDelegate(delegate);
            }
        }
    }

    public void addDelegate(ItemViewDelegate<T> itemViewDelegate) {
        if (itemViewDelegate != null) {
            mDelegates.addDelegate(itemViewDelegate);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With no delegates registered, falls back to RecyclerView's default type.
        if (mDelegates.getDelegates().size() <= 0) {
            return super.getItemViewType(position);
        }
        // A position at or past the list size, such as a footer row at index 10 of a 10-item list,
        // gets a null item.
        T item = null;
        if (position < mData.size()) {
            item = mData.get(position);
        }
        return mDelegates.getItemViewType(item, position);
    }

    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mDelegates.getLayoutIdForType(viewType);
        CommonViewHolder holder = CommonViewHolder.create(context, parent, layoutId);
        bindClickListeners(holder, viewType);
        return holder;
    }

    private void bindClickListeners(final CommonViewHolder holder, final int viewType) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time because the holder is reused for other rows. A
                // position of -1 (no position) and rows beyond the data are ignored, so such a row
                // never gets a click callback.
                int position = holder.getAdapterPosition();
                if (position != -1 && position < mData.size()) {
                    T item = mData.get(position);
                    mDelegates.getDelegate(viewType).onItemClick(holder, v, item, position);
                }
            }
        });
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != -1 && position < mData.size()) {
                    T item = mData.get(position);
                    return mDelegates.getDelegate(viewType).onItemLongClick(holder, v, item, position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    public void bindViewHolder(CommonViewHolder holder, int position) {
        T item = null;
        if (position < mData.size()) {
            item = mData.get(position);
        }
        mDelegates.convert(holder, item, position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommonViewHolder(parent, viewType);
    }
}
