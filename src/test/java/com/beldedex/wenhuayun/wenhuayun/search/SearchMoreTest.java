package com.beldedex.wenhuayun.wenhuayun.search;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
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
        Async.until(() -> rows(lv) == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_empty).getVisibility());

        ListAdapter adapter = lv.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, lv).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Async.until(() -> rows(lv) == 14);

        View row = lv.getAdapter().getView(1, null, lv);
        String title = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(title.contains("展"));
        lv.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").matches("https://.*/detail/\\d+\\?accessToken="));
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());

        SearchMore none = start("无此内容");
        Async.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(0, rows(none.findViewById(R.id.lv_order)));
    }

    private static SearchMore start(String keyword) {
        return Robolectric.buildActivity(SearchMore.class, new Intent(RuntimeEnvironment.getApplication(), SearchMore.class)
                .putExtra("keyword", keyword)).setup().get();
    }

    /** Data rows: the list less its header and footer. */
    private static int rows(XListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 2;
    }
}
