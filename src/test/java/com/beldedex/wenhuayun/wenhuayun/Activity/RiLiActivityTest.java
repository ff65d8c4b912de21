/*
 * Checks the calendar screen's date grid, category tabs and lists against the server's replies to
 * the same calendar routes. The title shows the chosen day, the grid has one cell per day of the
 * date reply, and each list shows the rows for its category and day. A day tap reloads the current
 * list, and a tab change goes back to today. The second test gets the tabs reply handled before
 * the calendar reply, then checks that a tab picked before the calendar arrives still loads
 * today's rows.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.Lists;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.beldedex.wenhuayun.wenhuayun.Async.until;
import static com.beldedex.wenhuayun.wenhuayun.Lists.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RiLiActivityTest {
    private static final String LIST = SERVER + "/api/calendar/index";

    @Test
    public void daysTabsPagesAndRows() throws Exception {
        RiLiActivity a = Lists.open(RiLiActivity.class);
        GridView gv = a.findViewById(R.id.gv_calendar);
        TabLayout tabs = a.findViewById(R.id.tab_tablayout);
        TextView title = a.findViewById(R.id.tv_title);
        JSONArray days = Lists.post(SERVER + "/api/calendar/date").getJSONArray("data");
        JSONArray cate = Lists.post(SERVER + "/api/calendar/cate").getJSONArray("cate");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Entry 1 of the date reply is taken as tomorrow, and entry 0 must be today.
        String tomorrow = days.getJSONObject(1).getString("time");
        until(() -> gv.getAdapter() != null && tabs.getTabCount() == cate.length());

        assertEquals(today, title.getText().toString());
        assertEquals(today, days.getJSONObject(0).getString("time"));
        assertEquals(days.length(), gv.getAdapter().getCount());
        for (int i = 0; i < days.length(); i++) {
            View cell = gv.getAdapter().getView(i, null, gv);
            // substring(8) of a "yyyy-MM-dd" time is its two-digit day of the month.
            assertEquals(days.getJSONObject(i).getString("time").substring(8), text(cell, R.id.tv_day));
            assertEquals(days.getJSONObject(i).getString("num"), text(cell, R.id.tv_num));
        }

        XListView all = Lists.list(a, 0);
        List<String> two = day(998, today, 1);
        Lists.until(all, day(998, today, 1));
        two.addAll(day(998, today, 2));
        Lists.footer(all);
        Lists.until(all, two);
        Lists.pull(all);
        Lists.until(all, day(998, today, 1));
        // another day tapped while the next page of today is still on its way: that page is dropped
        Lists.footerThen(all, () -> gv.performItemClick(gv.getAdapter().getView(1, null, gv), 1, 1));
        // The day tap changes the title at once, before the new rows come.
        assertEquals(tomorrow, title.getText().toString());
        Lists.until(all, day(998, tomorrow, 1));
        Async.settle();
        // Settled first, so a late reply for today's dropped page would show up here.
        assertEquals(day(998, tomorrow, 1), Lists.titles(all));

        for (int i = 1; i < cate.length(); i++) {
            assertEquals(cate.getJSONObject(i).getString("name"), tabs.getTabAt(i).getText().toString());
            ((View) tabs.getTabAt(i).view).performClick();
            // Switching tabs goes back to today, whatever day the grid was on.
            assertEquals(today, title.getText().toString());
            Lists.until(Lists.list(a, i), day(cate.getJSONObject(i).getInt("id"), today, 1));
        }
        int last = cate.length() - 1;
        XListView lv = Lists.list(a, last);
        // Tomorrow is picked on the last tab, whose rows differ from today's, so the change is
        // visible.
        gv.performItemClick(gv.getAdapter().getView(1, null, gv), 1, 1);
        assertEquals(tomorrow, title.getText().toString());
        List<String> rows = day(cate.getJSONObject(last).getInt("id"), tomorrow, 1);
        // Non-empty and unlike today's rows, so showing them proves the day tap reloaded this
        // list.
        assertTrue(!rows.isEmpty() && !rows.equals(day(cate.getJSONObject(last).getInt("id"), today, 1)));
        Lists.until(lv, rows);
        Lists.opensFirstRow(a, lv);

        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tabSwitchedBeforeTheCalendarArrives() throws Exception {
        JSONArray cate = Lists.post(SERVER + "/api/calendar/cate").getJSONArray("cate");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // the calendar and the tabs answer in either order: open the screen until the tabs come first
        for (int tries = 0; tries < 30; tries++) {
            // Only create() runs, so the screen's requests are in flight but none of their replies
            // has been handled yet.
            RiLiActivity a = Robolectric.buildActivity(RiLiActivity.class).create().get();
            GridView gv = a.findViewById(R.id.gv_calendar);
            TabLayout tabs = a.findViewById(R.id.tab_tablayout);
            long end = System.currentTimeMillis() + 20000;
            // Stops as soon as either reply is handled, or after 20s.
            while (gv.getAdapter() == null && tabs.getTabCount() == 0 && System.currentTimeMillis() < end) {
                // While the looper is idle, a short sleep lets a reply thread post. Otherwise
                // tasks run one at a time, so the loop stops right after the first reply's task
                // and before the other's.
                if (shadowOf(getMainLooper()).isIdle()) {
                    Thread.sleep(5);
                } else {
                    shadowOf(getMainLooper()).runOneTask();
                }
            }
            // No adapter means the tabs came first, so tab 1 is tapped before the calendar exists.
            if (gv.getAdapter() == null) {
                ((View) tabs.getTabAt(1).view).performClick();
                until(() -> gv.getAdapter() != null);
                assertEquals(today, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
                // Category 1's rows for today must still load once the calendar lands.
                Lists.until(Lists.list(a, 1), day(cate.getJSONObject(1).getInt("id"), today, 1));
                return;
            }
            // The calendar won this try, so pending replies are let in before the next try with a
            // new screen.
            Async.settle();
        }
        fail("the calendar came first on every try");
    }



    private static List<String> day(int cate, String time, int page) {
        // Sends the same fields the screen sends, with the location as 0.0, 0.0.
        return Lists.rows(LIST, "cate", "" + cate, "time", time, "page", "" + page, "lat", "0.0", "lon", "0.0");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
