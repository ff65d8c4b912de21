package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The five home column screens, each started as HomeFragment starts it from the home reply's columns.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnScreensTest {
    private static final String API = "https://culture.example/api/";

    @Test
    public void venueTabsFiltersPagingAndRows() {
        VenueActivity a = start(VenueActivity.class, 0, true);
        Async.until(() -> a.tabLayout.getTabCount() == 7 && shown(a.lv_quanbu).size() == 10);
        assertEquals(name(0), a.tv_title.getText().toString());
        assertEquals(titles("train/index", "cate=&region=0&order=1&type=2&page=1"), shown(a.lv_quanbu));
        pageToEnd(a.lv_quanbu, 30);
        refreshesToFirstPage(a.lv_quanbu);
        opensRow(a, a.lv_quanbu);

        a.tabLayout.getTabAt(1).select();
        assertEquals("书画", a.tabLayout.getTabAt(1).getText().toString());
        String q = "cate=12&order=1&page=1";
        expect(a.lv_shuhua, "train/index", q + "&region=0&type=2");
        pick(a.all, R.id.group_classify_all_lv, "西城区");
        expect(a.lv_shuhua, "train/index", q + "&region=2&type=2");
        pick(a.intelligent, R.id.group_classify_intelligent_lv, "全部");
        expect(a.lv_shuhua, "train/index", q + "&region=2&type=1");
        pick(a.city, R.id.group_classify_all_lv, "人气最高");
        expect(a.lv_shuhua, "train/index", "cate=12&order=3&page=1&region=2&type=1");
        backCloses(a, a.iv_back);
    }

    @Test
    public void showAndExhibitionFiltersPagingAndRows() {
        ShowActivity s = start(ShowActivity.class, 1, false);
        listScreen(s, 1, s.lv_quanbu, s.all, s.city, s.intelligent, s.iv_back, "7", 14);
        ExhibitionActivity e = start(ExhibitionActivity.class, 3, false);
        listScreen(e, 3, e.lv_quanbu, e.all, e.city, e.intelligent, e.iv_back, "8", 12);
    }

    @Test
    public void hotColumnCategoryPagingAndRows() {
        HotColumnActivity a = start(HotColumnActivity.class, 2, true);
        Async.until(() -> shown(a.lv_quanbu).size() == 10);
        assertEquals(name(2), a.tv_title.getText().toString());
        pageToEnd(a.lv_quanbu, 24);
        refreshesToFirstPage(a.lv_quanbu);
        pick(a.ll_classify, R.id.gv_classify, "中医理疗");
        assertEquals("中医理疗", a.tv_all.getText().toString());
        expect(a.lv_quanbu, "column/index", "class_id=3&cate1=32&page=1");
        opensRow(a, a.lv_quanbu);
        backCloses(a, a.iv_back);
    }

    @Test
    public void schoolCategoryPopupPagingAndRows() {
        SchoolActivity a = start(SchoolActivity.class, 4, true);
        Async.until(() -> shown(a.lv_quanbu).size() == 10 && a.gv_school.getCount() == 3);
        assertEquals(name(4), a.tv_title.getText().toString());
        pageToEnd(a.lv_quanbu, 30);
        refreshesToFirstPage(a.lv_quanbu);
        assertEquals("中学", text(a.gv_school, 1));
        a.gv_school.performItemClick(null, 1, 1);
        pick(null, R.id.group_classify_all_lv, "音乐");
        expect(a.lv_quanbu, "column/index", "class_id=5&cate=42&cate1=52&page=1");
        opensRow(a, a.lv_quanbu);
        backCloses(a, a.iv_back);
    }

    /** Job 2 on one screen: list of cate, region / order / type popups, paging, row, back. */
    private void listScreen(Activity a, int column, XListView lv, View all, View city, View type, View back, String cate, int rows) {
        Async.until(() -> shown(lv).size() == 10);
        assertEquals(name(column), ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        pageToEnd(lv, rows);
        refreshesToFirstPage(lv);
        String q = "cate=" + cate + "&page=1";
        // the region list is shown reversed ("全部" first): the entry tapped is the one sent
        pick(all, R.id.group_classify_all_lv, "南山区");
        expect(lv, "act/index", q + "&region=3&order=1&type=1");
        pick(city, R.id.group_classify_all_lv, "人气最高");
        expect(lv, "act/index", q + "&region=3&order=3&type=1");
        pick(type, R.id.group_classify_intelligent_lv, "免费");
        expect(lv, "act/index", q + "&region=3&order=3&type=2");
        opensRow(a, lv);
        backCloses(a, back);
    }

    private static JSONObject get(String path) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(API + path).build()).execute()) {
            return new JSONObject(r.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The name or id of a home column, as the home reply gives it. */
    private static String column(int i, String field) {
        try {
            return get("index/index").getJSONArray("column").getJSONObject(i).getString(field);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String name(int column) {
        return column(column, "name");
    }

    /** Started with the Intent HomeFragment builds for that home column. */
    private static <T extends Activity> T start(Class<T> screen, int column, boolean withId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", name(column));
        if (withId) {
            intent.putExtra("id", column(column, "id"));
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> titles(String route, String query) {
        try {
            JSONArray rows = get(route + "?" + query).getJSONArray("activity");
            List<String> out = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                out.add(rows.getJSONObject(i).getString("title"));
            }
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The titles the list shows, below its header row. */
    private static List<String> shown(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
            out.add(((TextView) adapter.getView(i, null, lv).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    private static void expect(ListView lv, String route, String query) {
        List<String> want = titles(route, query);
        assertTrue(!want.isEmpty());
        Async.until(() -> shown(lv).equals(want));
    }

    private static String text(AdapterView<?> list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.group_classify_main_all_tv)).getText().toString();
    }

    /** Opens the popup with its header (null: already open) and taps the entry of that name. */
    private static void pick(View header, int listId, String name) {
        if (header != null) {
            header.performClick();
        }
        AdapterView<?> list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        Async.until(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getCount(); i++) {
            if (text(list, i).equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps "load more" until all rows are there, then once more: nothing is added. */
    private static void pageToEnd(XListView lv, int rows) {
        while (shown(lv).size() < rows) {
            int before = shown(lv).size();
            loadMore(lv);
            Async.until(() -> shown(lv).size() > before);
        }
        loadMore(lv);
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, shown(lv).size());
    }

    private static void loadMore(XListView lv) {
        ListAdapter adapter = lv.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, lv).performClick();
        later();
    }

    /** Pulls the list (more than a page long) down from the top: it restarts at its first page. */
    private static void refreshesToFirstPage(XListView lv) {
        assertTrue(shown(lv).size() > 10);
        List<String> first = new ArrayList<>(shown(lv).subList(0, 10));
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
        later();
        Async.until(() -> shown(lv).equals(first));
    }

    private static void opensRow(Activity a, XListView lv) {
        String title = shown(lv).get(0);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebView.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").matches("https?://.*\\?.*&accessToken="));
    }

    private static void backCloses(Activity a, View back) {
        back.performClick();
        assertTrue(a.isFinishing());
    }
}
