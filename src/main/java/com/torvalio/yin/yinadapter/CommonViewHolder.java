/*
 * A ViewHolder that inflates an item layout and caches child views by id, so each id is searched
 * in the item view at most once.
 */
package com.torvalio.yin.yinadapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder，按 id 缓存子 View
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private SparseArrayCompat<View> views;

    private CommonViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArrayCompat<>();
    }

    static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return createFromView(itemView);
    }

    static CommonViewHolder createFromView(View view) {
        return new CommonViewHolder(view);
    }

    /**
     * Cache hits skip findViewById, and an id absent from the item view throws instead of
     * returning null. The cast is unchecked, so a mismatched T fails where the caller assigns the
     * result.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view == null) {
                throw new IllegalArgumentException("This viewId is not match a childView in the itemView");
            }
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return findView(viewId);
    }
}
