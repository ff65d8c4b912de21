/*
 * Exercises the review list screen, a RecyclerView inside a SwipeRefreshLayout, against the review
 * list route. The first test covers the first page of ten, the layout toggle, load-more by
 * scrolling to the end, refresh, and opening a row. The second test fires the toggle and a refresh
 * before the first reply and checks that page 1 shows once. Expected titles come from posting to
 * the same route with Lists.rows and are compared with the titles held in the activity's
 * wonderfulBean.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.Lists;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.bean.WonderfulBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WonderfulActivityTest {
    /**
     * The route the screen pages through; it is posted to directly to get the expected titles.
     */
    private static final String LIST = Lists.SERVER + "/api/review/index";

    @Test
    public void listSwitchesColumnsPagesRefreshesAndOpensRows() throws Exception {
        WonderfulActivity activity = Robolectric.buildActivity(WonderfulActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WonderfulActivity.class)).setup().get();
        // The SwipeRefreshLayout is found as the first child of the rv view and the RecyclerView
        // as its second child. Because both are found by position, a change in the layout's child
        // order breaks these casts.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((android.view.ViewGroup) activity.findViewById(R.id.rv)).getChildAt(0);
        RecyclerView rv = (RecyclerView) swipe.getChildAt(1);
        // The adapter can still be null before the first reply is shown, hence the null check.
        Async.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);

        // After one tap on the toggle, the list must be a two-column grid and the toggle's
        // background must come from ic_span_3.
        activity.findViewById(R.id.iv_display).performClick();
        Async.until(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.ic_span_3, shadowOf(activity.findViewById(R.id.iv_display).getBackground()).getCreatedFromResId());

        scrollToEnd(rv);
        // Ten plus the second page's seven rows makes 17 rows in all.
        Async.until(() -> rv.getAdapter().getItemCount() == 17);
        // past the last page: the empty reply is dropped and the list keeps its rows
        scrollToEnd(rv);
        Async.settle();
        assertEquals(17, rv.getAdapter().getItemCount());

        // A refresh replaces every row with page 1, so the count goes back to ten.
        refresh(swipe);
        Async.until(() -> rv.getAdapter().getItemCount() == 10);
        // a load-more still pending when the user refreshes: its page is not added
        scrollToEnd(rv);
        refresh(swipe);
        // The wait is ">= 10" because the load-more page could still land; settle then lets it
        // arrive before the exact check.
        Async.until(() -> rv.getAdapter().getItemCount() >= 10);
        Async.settle();
        // Titles must equal page 1 exactly, so an appended page or page 1 shown twice fails the
        // test.
        assertEquals(Lists.rows(LIST, "page", "1"), titles(activity));

        // Advances the clock so the RecyclerView lays out its rows; otherwise
        // findViewHolderForAdapterPosition returns null.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        String title = ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString();
        // A row click must open WebView with the title the row shows and an https url.
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").startsWith("https://"));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void togglesAndRefreshesBeforeTheFirstReply() throws Exception {
        // Only create() runs, so the views exist but the screen is not yet started when the taps
        // below fire.
        ActivityController<WonderfulActivity> screen = Robolectric.buildActivity(WonderfulActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WonderfulActivity.class)).create();
        WonderfulActivity activity = screen.get();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((android.view.ViewGroup) activity.findViewById(R.id.rv)).getChildAt(0);
        RecyclerView rv = (RecyclerView) swipe.getChildAt(1);
        // before the first reply, so with no rows yet: the layout toggle and a pull to refresh
        activity.findViewById(R.id.iv_display).performClick();
        refresh(swipe);
        screen.start().resume().visible();
        // The wait is ">= 10" because duplicated pages could add more rows; settle then lets every
        // reply land before the exact comparison.
        Async.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 10);
        // three requests for page 1 were sent: the first page shows once
        Async.settle();
        assertEquals(Lists.rows(LIST, "page", "1"), titles(activity));
    }

    /**
     * Reads the titles from the activity's own wonderfulBean.activity list, not from the adapter's
     * views.
     */
    private static List<String> titles(WonderfulActivity activity) {
        List<String> titles = new ArrayList<>();
        for (WonderfulBean.ActivityBean row : activity.wonderfulBean.activity) {
            titles.add(row.title);
        }
        return titles;
    }

    /** Pulls the list down: the refresh listener runs. */
    private static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls it on the
        // test thread. No gesture or spinner is involved.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }


    /**
     * Idles 100 ms so pending layout runs, then scrolls far past any content height to reach the
     * last row.
     */
    private static void scrollToEnd(RecyclerView rv) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        rv.scrollBy(0, 100000);
    }
}
