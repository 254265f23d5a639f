/*
 * An adapter with one row kind: a single delegate using the given layout claims every data
 * position and forwards binding and clicks to the subclass's abstract methods.
 */
package com.torvalio.yin.yinadapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract  class SingleItemAdapter<T> extends BaseRecyclerAdapter<T> {
    private int layoutId;

    public SingleItemAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas);
        // layoutId is assigned after super() has already called createDelegates, so the delegate
        // reads the field on each getLayoutId call instead of capturing it then.
        this.layoutId = layoutId;
    }

    @Override
    public List<ItemViewDelegate<T>> createDelegates() {
        List<ItemViewDelegate<T>> delegates = new ArrayList<>();
        final ItemViewDelegate<T> delegate = new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // True for every data row. At a footer position such as 10 with 10 data rows it
                // returns false, leaving that row to another delegate.
                return position < getItemCount();
            }

            @Override
            public void onBindItem(CommonViewHolder holder, T item, int position) {
                SingleItemAdapter.this.onBindItem(holder, item, position);
            }

            @Override
            public void onItemClick(CommonViewHolder holder, View itemView, T item, int position) {
                SingleItemAdapter.this.onItemClick(holder, itemView, item, position);
            }

            @Override
            public boolean onItemLongClick(CommonViewHolder holder, View itemView, T item, int position) {
                return SingleItemAdapter.this.onItemLongClick(holder, itemView, item, position);
            }
        };
        delegates.add(delegate);
        return delegates;
    }


    public abstract void onItemClick(CommonViewHolder holder, View itemView, T item, int position);


    public abstract void onBindItem(CommonViewHolder holder, T item, int position);


    /**
     * The returned value goes back to the item view's long-click listener; true consumes the
     * press.
     */
    public abstract boolean onItemLongClick(CommonViewHolder holder, View itemView, T item, int position);

}
