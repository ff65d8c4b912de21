// Stand-in for TwinklingRefreshLayout: a FrameLayout around one scrolling child. A drag down
// while the child is at its top starts a refresh, a drag up while it is at its bottom starts a
// load-more; the header or bottom view shows until finishRefreshing() / finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int PULL_DP = 60;

    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This stub takes a plain View. The library's setHeaderView takes its IHeaderView type, which
     * is animated during the pull.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setBottomView(View bottom) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = bottom;
        bottom.setVisibility(loadingMore ? VISIBLE : GONE);
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                onDragEnd(ev.getY() - downY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keep the gesture even when no child takes it, so its UP reaches dispatchTouchEvent.
        super.onTouchEvent(ev);
        return true;
    }

    private void onDragEnd(float dy) {
        // The threshold is a fixed 60dp and is checked only once the finger lifts. The library
        // instead moves the header with the finger as the drag goes on.
        float pull = PULL_DP * getResources().getDisplayMetrics().density;
        View content = contentView();
        // While a refresh or load-more is still open, no new one starts, so finishRefreshing or
        // finishLoadmore must be called first.
        if (listener == null || content == null || refreshing || loadingMore) {
            return;
        }
        if (dy > pull && !content.canScrollVertically(-1)) {
            refreshing = true;
            if (headerView != null) {
                headerView.setVisibility(VISIBLE);
            }
            listener.onRefresh(this);
        } else if (dy < -pull && !content.canScrollVertically(1)) {
            loadingMore = true;
            if (bottomView != null) {
                bottomView.setVisibility(VISIBLE);
            }
            listener.onLoadMore(this);
        }
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }
}
