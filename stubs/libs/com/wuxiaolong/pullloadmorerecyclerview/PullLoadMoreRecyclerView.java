// Stand-in for PullLoadMoreRecyclerView: a RecyclerView inside a SwipeRefreshLayout. Pulling down
// calls onRefresh(); scrolling until the last row shows calls onLoadMore() once, until
// setPullLoadMoreCompleted().
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean loadingMore;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a list that has left its top counts, so a short list that fits the screen
                // does not ask for more on its first layout.
                if (listener == null || loadingMore || swipeRefreshLayout.isRefreshing()
                        || dy < 0 || !rv.canScrollVertically(-1)) {
                    return;
                }
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                RecyclerView.Adapter adapter = rv.getAdapter();
                if (!(lm instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
                    return;
                }
                if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadingMore = true;
                    // No footer appears here while more items load, while the library shows one at
                    // the bottom of the list.
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setPullLoadMoreCompleted() {
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
    }
}
