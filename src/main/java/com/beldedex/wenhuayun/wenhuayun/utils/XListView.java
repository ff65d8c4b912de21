/*
 * Adds pull-to-refresh and load-more to a ListView by watching its own touch and scroll events.
 * Raw finger movement over the header row is damped into a header height, and a release past the
 * threshold sets mPullRefreshing and keeps the header open until stopRefresh. Load-more sets
 * mPullLoading until stopLoadMore. These two busy flags are the only guard against repeated
 * callbacks, so the listener must call the matching stop method once each load ends.
 */
package com.beldedex.wenhuayun.wenhuayun.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with XListViewHeader1 as its one header row: pulling it down past REFRESH_HEIGHT and
 * letting go calls onRefresh. The footer row (shown while load-more is enabled) calls onLoadMore
 * when tapped or when a scroll stops with it in view.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * In dp; refreshHeight converts it through Tools.dp2px on every read.
     */
    private static final int REFRESH_HEIGHT = 60;
    private XListViewHeader1 mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    /**
     * Raw screen Y of the last touch event, used to turn each move into a delta; it is -1 only
     * until the first ACTION_DOWN.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mHeaderView = new XListViewHeader1(context);
        // The header is not selectable and is the only header, so it is position 0, and
        // getFirstVisiblePosition() == 0 means it is on screen.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, Tools.dp2px(context, 12), 0, Tools.dp2px(context, 12));
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Registers the view as its own scroll listener. A later setOnScrollListener call from
        // outside replaces it, which stops scroll-started loading.
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        // The footer is added only on a false-to-true change and removed only on a true-to-false
        // change, so repeated calls never add it twice.
        if (enable && !mEnablePullLoad) {
            addFooterView(mFooterView, null, false);
        } else if (!enable && mEnablePullLoad) {
            removeFooterView(mFooterView);
        }
        mEnablePullLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * Called by the listener when a refresh ends; without it mPullRefreshing stays true and every
     * later pull is ignored.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader1.STATE_NORMAL);
            mHeaderView.setVisiableHeight(0);
        }
    }

    /**
     * Without this call mPullLoading stays set, and neither a footer tap nor a scroll starts
     * another load.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    private void startLoadMore() {
        // Blocks a second call while one is pending. With no listener nothing changes, not even
        // the footer text.
        if (mEnablePullLoad && !mPullLoading && mListener != null) {
            mPullLoading = true;
            mFooterView.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // getRawY is screen-based, so the delta is not skewed by the list scrolling under
                // the finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // Damped by 1.8: starting from a closed header, a 90px move down opens it to
                    // 50px.
                    int height = (int) (mHeaderView.getVisiableHeight() + deltaY / 1.8f);
                    mHeaderView.setVisiableHeight(height);
                    // The state is READY only while the damped height is past the threshold, so
                    // pulling back up under it returns to NORMAL.
                    mHeaderView.setState(height > refreshHeight() ? XListViewHeader1.STATE_READY : XListViewHeader1.STATE_NORMAL);
                }
                break;
            default:
                // Covers ACTION_UP, ACTION_CANCEL and every other action code, so a release past
                // the threshold starts a refresh whatever ended the gesture.
                if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisiableHeight() > refreshHeight()) {
                    mPullRefreshing = true;
                    mHeaderView.setState(XListViewHeader1.STATE_REFRESHING);
                    // The header is held at exactly the threshold height while the refresh runs.
                    mHeaderView.setVisiableHeight(refreshHeight());
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    // A release short of the threshold snaps the header shut; during a refresh the
                    // header stays open.
                    mHeaderView.setVisiableHeight(0);
                }
                break;
        }
        // The event is always forwarded, so the list still scrolls while the header is dragged.
        return super.onTouchEvent(ev);
    }

    private int refreshHeight() {
        return Tools.dp2px(getContext(), REFRESH_HEIGHT);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so with load-more on this is true when the
        // footer is the last visible row.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
