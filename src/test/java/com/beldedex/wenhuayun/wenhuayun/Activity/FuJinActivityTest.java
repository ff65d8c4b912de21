/*
 * Checks the nearby-activities screen against the server's own replies, fetched straight through
 * Lists with the location sent as 0.0, 0.0. The first tab must show category 998's first page,
 * append page two on a footer tap and drop back to page one on a pull. A page asked for just
 * before leaving and re-entering the tab must never land. Each other tab must show its category's
 * first page, the short last list must report no more rows, its first row must open, and back must
 * finish the screen.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.Lists;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.beldedex.wenhuayun.wenhuayun.Async.until;
import static com.beldedex.wenhuayun.wenhuayun.Lists.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FuJinActivityTest {

    @Test
    public void tabsListNearestFirstPagesAndRows() throws Exception {
        FuJinActivity a = Lists.open(FuJinActivity.class);
        TabLayout tabs = a.findViewById(R.id.tab_tablayout);
        JSONArray cate = Lists.post(SERVER + "/api/nearby/cate").getJSONArray("cate");
        // The tab count is waited on because the categories reach the screen in a separate reply.
        until(() -> tabs.getTabCount() == cate.length());
        assertEquals("附近活动", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        XListView all = Lists.list(a, 0);
        // `two` gathers pages one and two in order, which is the list expected after one footer
        // tap.
        List<String> two = near(998, 1);
        Lists.until(all, near(998, 1));
        two.addAll(near(998, 2));
        Lists.footer(all);
        Lists.until(all, two);
        Lists.pull(all);
        Lists.until(all, near(998, 1));
        // the user leaves the tab and comes back while its next page is on its way: that page is dropped
        Lists.footerThen(all, () -> {
            ((View) tabs.getTabAt(1).view).performClick();
            ((View) tabs.getTabAt(0).view).performClick();
        });
        Lists.until(all, near(998, 1));
        // Settling before the exact comparison lets a late reply for the dropped page arrive, so
        // an append would fail the test.
        Async.settle();
        assertEquals(near(998, 1), Lists.titles(all));

        for (int i = 1; i < cate.length(); i++) {
            assertEquals(cate.getJSONObject(i).getString("name"), tabs.getTabAt(i).getText().toString());
            ((View) tabs.getTabAt(i).view).performClick();
            Lists.until(Lists.list(a, i), near(cate.getJSONObject(i).getInt("id"), 1));
        }
        XListView lv = Lists.list(a, cate.length() - 1);
        // getCount also counts the header row, so under 12 means one short page; the footer tap
        // then has nothing to add.
        assertTrue(lv.getCount() < 12);
        Lists.footer(lv);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        Lists.opensFirstRow(a, lv);

        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** One page of a category, nearest first from the point the screen sends (none known: 0, 0). */
    private static List<String> near(int cate, int page) {
        return Lists.rows(SERVER + "/api/nearby/index", "cate", "" + cate, "page", "" + page, "lat", "0.0", "lon", "0.0");
    }
}
