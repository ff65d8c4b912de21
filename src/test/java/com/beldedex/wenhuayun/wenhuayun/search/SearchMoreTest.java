/*
 * Robolectric test of SearchMore, which start() builds with a keyword extra. A search for 展 must
 * show the keyword in the search box, give 10 rows and then 14 after a footer load, and open a row
 * in WebView with its title and url. A keyword with no match must show the empty image, no rows
 * and the toast 没有更多了.
 */
package com.beldedex.wenhuayun.wenhuayun.search;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.Lists;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchMoreTest {

    @Test
    public void showsMatchesPagedAndOpensThemOrShowsEmpty() {
        SearchMore activity = start("展");
        assertEquals("展", ((TextView) activity.findViewById(R.id.et_search)).getText().toString());
        XListView lv = activity.findViewById(R.id.lv_order);
        // The first page has 10 rows and the empty image stays hidden.
        Async.until(() -> Lists.count(lv) == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_empty).getVisibility());

        Lists.footer(lv);
        // The footer load appends a second page, which brings the total to 14.
        Async.until(() -> Lists.count(lv) == 14);

        // Position 1 is used for both getView and performItemClick, so the title read and the row
        // clicked are the same row.
        View row = lv.getAdapter().getView(1, null, lv);
        String title = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(title.contains("展"));
        lv.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        // matches() needs the whole url to fit. This test never logs in, so nothing may follow
        // accessToken=.
        assertTrue(next.getStringExtra("url").matches("https://.*/detail/\\d+\\?accessToken="));
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());

        SearchMore none = start("无此内容");
        Async.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.iv_empty).getVisibility());
        // The no-match screen is started in the same test and must end with zero rows.
        assertEquals(0, Lists.count(none.findViewById(R.id.lv_order)));
    }

    private static SearchMore start(String keyword) {
        return Robolectric.buildActivity(SearchMore.class, new Intent(RuntimeEnvironment.getApplication(), SearchMore.class)
                .putExtra("keyword", keyword)).setup().get();
    }
}
