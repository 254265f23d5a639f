/*
 * Wraps a BaseRecyclerAdapter so a loading footer row can follow the data, sharing the inner
 * adapter's view types, holders and binding. The constructor registers a footer delegate with the
 * inner adapter, and status decides whether the footer row is counted: -1 and 1 give the data
 * count, while 0 adds one. ScrollLoadMoreListener reads the wrapper from the RecyclerView, so it
 * only gates loading when this wrapper is the attached adapter. It shows the footer on reaching
 * the end and calls onLoadMore, and hideLoadMore or resetLoadMore lets it load again.
 */
package com.torvalio.yin.yinadapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public  class LoadMoreWrapper<T> extends RecyclerView.Adapter {

    private BaseRecyclerAdapter<T> innerAdapter;
    private LoadMoreDelegate loadMoreDelegate;
    @LayoutRes
    private int loadMoreLayoutId;
    /**
     * Set in onAttachedToRecyclerView; resetLoadMore needs it, so it fails before the wrapper is
     * attached.
     */
    private RecyclerView recyclerView;

    /**
     * One flag for each wrapper, so a pending load on one list does not hold back another.
     */
    private boolean canLoadMore = true;
    /**
     * 上拉加载状态
     * -1 正常状态 0.正在加载 1 不显示
     */
    private int status = -1;



    public LoadMoreWrapper(BaseRecyclerAdapter<T> adapter) {
        this(adapter, 0);
    }

    public LoadMoreWrapper(BaseRecyclerAdapter<T> adapter, int loadMoreLayoutId) {
        if (adapter == null) {
            throw new RuntimeException("Adapter can not be null");
        }
        innerAdapter = adapter;
        this.loadMoreLayoutId = loadMoreLayoutId;
        loadMoreDelegate = new LoadMoreDelegate();
        // Registering the footer delegate with the inner adapter lets its type lookup and holder
        // creation cover the footer row.
        adapter.addDelegate(loadMoreDelegate);
    }


    @Override
    public int getItemViewType(int position) {
        return innerAdapter.getItemViewType(position);
    }


    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {

        return innerAdapter.createCommonViewHolder(parent, viewType);
    }

    public void bindViewHolder(CommonViewHolder holder, int position) {

        innerAdapter.bindViewHolder(holder, position);
    }



    public static abstract class ScrollLoadMoreListener extends RecyclerView.OnScrollListener {
        private boolean isScrollingDown;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are handled;
            // other layout managers never trigger loading.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager l = (LinearLayoutManager) layoutManager;
                int lastVisiblePosition = l.findLastCompletelyVisibleItemPosition();
                int itemCount = l.getItemCount();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                boolean isLoadMoreAdapter = adapter instanceof LoadMoreWrapper;

                int status = -1;
                if (isLoadMoreAdapter) {
                    LoadMoreWrapper wrapper = (LoadMoreWrapper) adapter;
                    status = wrapper.getStatus();
                    // On reaching the end while in the normal state, switch to loading. itemCount
                    // is the footer's index once status 0 adds the extra row. For example, with 10
                    // data rows the footer is inserted at 10.
                    if (lastVisiblePosition >= itemCount - 1 && isScrollingDown && status == -1) {
                        wrapper.setStatus(0);
                        wrapper.notifyItemInserted(itemCount);
                    }

                }

                //  只有滚到最后一个 才加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean enableLoadMore = true;
                    if (isLoadMoreAdapter) {
                        LoadMoreWrapper wrapper = (LoadMoreWrapper) adapter;
                        status = wrapper.getStatus();
                        // While the footer is hidden (status 1), or this list's load is still
                        // pending, further loads are suppressed.
                        enableLoadMore = (status != 1) && wrapper.canLoadMore;
                    }
                    // The end check reuses itemCount and lastVisiblePosition read before the
                    // footer insert above, so it matches the same scroll. For a plain adapter
                    // nothing blocks repeats, so onLoadMore fires on each idle stop at the end.
                    if (lastVisiblePosition >= itemCount - 1 && isScrollingDown && enableLoadMore) {

                        onLoadMore();
                        // 重置前不再触发加载更多
                        if (isLoadMoreAdapter) {
                            ((LoadMoreWrapper) adapter).canLoadMore = false;
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A zero dy counts as scrolling down, so an end check after a scroll with no vertical
            // movement can still load.
            isScrollingDown = dy >= 0;
        }

        public abstract void onLoadMore();

    }

    /**
     * 隐藏加载更多条目 并允许再次加载
     */
    public void hideLoadMore() {
        // Removes the footer, if it was shown, from the count.
        status = 1;
        canLoadMore = true;
        notifyDataSetChanged();
    }

    /**
     * Needs an attached RecyclerView with a LinearLayoutManager. When rows remain below the last
     * visible one (for example, last visible 12 of 20 rows), status becomes 0 so the footer is
     * counted. If the end is already visible or nothing is laid out, status is left as is. Loading
     * is re-enabled either way.
     */
    public void resetLoadMore() {
        LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = this.getItemCount();
        int lastVisiblePosition = l.findLastVisibleItemPosition();
        if (lastVisiblePosition != RecyclerView.NO_POSITION) {
            if (lastVisiblePosition + 1 < itemCount) {
                status = 0;
            }
        }
        canLoadMore = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only status 0 counts the footer: with 10 data rows this returns 11 while loading and 10
        // otherwise.
        if (status == -1 || status == 1) {
            return innerAdapter.getItemCount();
        }
        return innerAdapter.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommonViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set at attach time.
        // It replaces any lookup set before and gives every non-footer row one span.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer row spans the full width.
                    if (status != 1 && loadMoreDelegate.isForViewType(null, position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }


    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private class LoadMoreDelegate implements ItemViewDelegate<T> {


        @Override
        public int getLayoutId() {
            if (loadMoreLayoutId == 0) {
                // A layout id of 0 selects the library's default footer layout.
                return R.layout.default_load_more_layout;
            }
            return loadMoreLayoutId;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            // getItemCount here is the wrapper's, so the footer is the last row only while
            // loading: with 10 data rows it claims position 10 when status is 0, and nothing
            // otherwise.
            boolean result = status == 0 ? (position == getItemCount() - 1 ? true : false) : false;
            return result;
        }

        @Override
        public void onBindItem(CommonViewHolder holder, T item, int position) {

        }

        @Override
        public void onItemClick(CommonViewHolder holder, View itemView, T item, int position) {

        }

        @Override
        public boolean onItemLongClick(CommonViewHolder holder, View itemView, T item, int position) {
            return false;
        }
    }
}
