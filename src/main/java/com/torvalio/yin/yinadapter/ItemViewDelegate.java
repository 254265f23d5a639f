/*
 * Contract for one row kind: its layout, whether it claims an item at a position, and how it binds
 * and handles clicks.
 */
package com.torvalio.yin.yinadapter;

import android.view.View;

public interface ItemViewDelegate<T> {
    public int getLayoutId();

    public boolean isForViewType(T item, int position);

    public void onBindItem(CommonViewHolder holder, T item, int position);

    public void onItemClick(CommonViewHolder holder, View itemView, T item, int position);

    public boolean onItemLongClick(CommonViewHolder holder, View itemView, T item, int position);
}
