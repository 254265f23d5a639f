package com.torvalio.yin.yinadapter;

import android.support.v4.util.SparseArrayCompat;

/**
 * Holds the ItemViewDelegates of an adapter. A delegate's view type is its position in the order
 * of adding; the first delegate that claims a position serves it.
 */
public class ItemViewDelegateManager<T> {
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public void addDelegate(ItemViewDelegate<T> delegate) {
        delegates.put(delegates.size(), delegate);
    }

    public SparseArrayCompat<ItemViewDelegate<T>> getDelegates() {
        return delegates;
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    public int getLayoutIdForType(int viewType) {
        return getDelegate(viewType).getLayoutId();
    }

    public ItemViewDelegate<T> getDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public void convert(CommonViewHolder holder, T item, int position) {
        getDelegate(getItemViewType(item, position)).onBindItem(holder, item, position);
    }
}
