/*
 * Each test starts a column screen with the title, and where the screen needs it the id, of that
 * index in the home reply. It then compares the screen's lists with rows fetched from the same
 * route with the same form fields. Filters are driven through the latest popup window: a header
 * view opens it, an entry is tapped by its text, and the list must then show the first page of the
 * new query. Paging is checked by row counts and a pull, the first row by its detail url, and back
 * by the screen finishing.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.Lists;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The five home column screens, each started as HomeFragment starts it from the home reply's columns.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnScreensTest {
    private static final String API = Lists.SERVER + "/api/";

    @Test
    public void venueTabsFiltersPagingAndRows() {
        VenueActivity a = start(VenueActivity.class, 0, true);
        // The seven tabs and the first page of ten rows come in separate replies, so the test
        // waits on both together.
        Async.until(() -> a.tabLayout.getTabCount() == 7 && Lists.count(a.lv_quanbu) == 10);
        assertEquals(name(0), a.tv_title.getText().toString());
        // The all tab sends an empty cate with region 0, order 1 and type 2.
        assertEquals(titles("train/index", "cate=&region=0&order=1&type=2&page=1"), Lists.titles(a.lv_quanbu));
        pageToEnd(a.lv_quanbu, 30);
        refreshesToFirstPage(a.lv_quanbu);
        opensRow(a, a.lv_quanbu);

        a.tabLayout.getTabAt(1).select();
        assertEquals("书画", a.tabLayout.getTabAt(1).getText().toString());
        // Filters add up. The region=2 from 西城区 stays when 全部 sets type=1, and both stay when 人气最高
        // sets order=3, each time from page 1.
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

    /**
     * Filters picked while the page asked for before is on its way, on a tab whose first page has
     * not come yet too: the list shows the last pick's first page.
     */
    @Test
    public void venueFiltersPickedBeforeTheReply() {
        VenueActivity a = start(VenueActivity.class, 0, true);
        // The popup adapters are waited on here, so pick finds entries at once and lets no replies
        // in. The picks below then happen while earlier replies are still pending.
        Async.until(() -> a.tabLayout.getTabCount() == 7 && Lists.count(a.lv_quanbu) == 10
                && a.newAdapter != null && a.intelligentAdapter != null);
        pick(a.city, R.id.group_classify_all_lv, "人气最高");
        pick(a.intelligent, R.id.group_classify_intelligent_lv, "全部");
        expect(a.lv_quanbu, "train/index", "cate=&region=0&order=3&type=1&page=1");
        // Filters stay with the screen across tabs. Tab 1's query keeps the type=1 picked on tab
        // 0, and tab 2's keeps order=1 from 最新发布 while 免费 sets type=2.
        a.tabLayout.getTabAt(1).select();
        pick(a.city, R.id.group_classify_all_lv, "最新发布");
        expect(a.lv_shuhua, "train/index", "cate=12&region=0&order=1&type=1&page=1");
        a.tabLayout.getTabAt(2).select();
        pick(a.intelligent, R.id.group_classify_intelligent_lv, "免费");
        expect(a.lv_tiyu, "train/index", "cate=13&region=0&order=1&type=2&page=1");
    }

    @Test
    public void showAndExhibitionFiltersPagingAndRows() {
        ShowActivity s = start(ShowActivity.class, 1, false);
        // The show and exhibition screens start without an id. Their lists hold 14 and 12 rows,
        // and their categories are 7 and 8.
        listScreen(s, 1, s.lv_quanbu, s.all, s.city, s.intelligent, s.iv_back, "7", 14);
        ExhibitionActivity e = start(ExhibitionActivity.class, 3, false);
        listScreen(e, 3, e.lv_quanbu, e.all, e.city, e.intelligent, e.iv_back, "8", 12);
    }

    @Test
    public void hotColumnCategoryPagingAndRows() {
        HotColumnActivity a = start(HotColumnActivity.class, 2, true);
        Async.until(() -> Lists.count(a.lv_quanbu) == 10);
        assertEquals(name(2), a.tv_title.getText().toString());
        pageToEnd(a.lv_quanbu, 24);
        refreshesToFirstPage(a.lv_quanbu);
        // The classify header opens a grid popup; the picked name replaces tv_all's text and adds
        // cate1 to the query.
        pick(a.ll_classify, R.id.gv_classify, "中医理疗");
        assertEquals("中医理疗", a.tv_all.getText().toString());
        expect(a.lv_quanbu, "column/index", "class_id=3&cate1=32&page=1");
        opensRow(a, a.lv_quanbu);
        backCloses(a, a.iv_back);
    }

    @Test
    public void schoolCategoryPopupPagingAndRows() {
        SchoolActivity a = start(SchoolActivity.class, 4, true);
        // The school grid's three entries come from a reply, so the test waits for them along with
        // the first page.
        Async.until(() -> Lists.count(a.lv_quanbu) == 10 && a.gv_school.getCount() == 3);
        assertEquals(name(4), a.tv_title.getText().toString());
        pageToEnd(a.lv_quanbu, 30);
        refreshesToFirstPage(a.lv_quanbu);
        assertEquals("中学", text(a.gv_school, 1));
        // Tapping the second school entry opens the popup itself, hence the null header passed to
        // pick. The query then carries both cate and cate1.
        a.gv_school.performItemClick(null, 1, 1);
        pick(null, R.id.group_classify_all_lv, "音乐");
        expect(a.lv_quanbu, "column/index", "class_id=5&cate=42&cate1=52&page=1");
        opensRow(a, a.lv_quanbu);
        backCloses(a, a.iv_back);
    }

    /** What the column list screens share: list of cate, region / order / type popups, paging, row, back. */
    private void listScreen(Activity a, int column, XListView lv, View all, View city, View type, View back, String cate, int rows) {
        // The first page holds ten rows on each of these screens.
        Async.until(() -> Lists.count(lv) == 10);
        assertEquals(name(column), ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        pageToEnd(lv, rows);
        refreshesToFirstPage(lv);
        String q = "cate=" + cate + "&page=1";
        // the region list is shown reversed ("全部" first): the entry tapped is the one sent; 南山区
        // is tapped before the reply to 全部 has come, and only its own page is shown
        pick(all, R.id.group_classify_all_lv, "全部");
        pick(all, R.id.group_classify_all_lv, "南山区");
        // 南山区 is sent as region=3, and these screens start with order=1 and type=1.
        expect(lv, "act/index", q + "&region=3&order=1&type=1");
        pick(city, R.id.group_classify_all_lv, "人气最高");
        expect(lv, "act/index", q + "&region=3&order=3&type=1");
        pick(type, R.id.group_classify_intelligent_lv, "免费");
        expect(lv, "act/index", q + "&region=3&order=3&type=2");
        opensRow(a, lv);
        backCloses(a, back);
    }

    /** The name or id of a home column, as the home reply gives it. */
    private static String column(int i, String field) {
        try {
            // The home reply is fetched again on every call, so names and ids always follow the
            // server's current home page.
            return Lists.post(API + "index/index").getJSONArray("column").getJSONObject(i).getString(field);
        } catch (Exception e) {
            // Wrapped so callers need no throws clause.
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
            // The id is passed as the string the reply holds.
            intent.putExtra("id", column(column, "id"));
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The route's rows for a query such as "cate=12&page=1", its pairs sent as the form. */
    private static List<String> titles(String route, String query) {
        // Splitting on both separators with limit -1 keeps empty values. "cate=&page=1" becomes
        // "cate", "", "page", "1", so an empty cate is still sent.
        return Lists.rows(API + route, query.split("[&=]", -1));
    }

    private static void expect(XListView lv, String route, String query) {
        List<String> want = titles(route, query);
        // An empty expectation would match an empty list and prove nothing.
        assertTrue(!want.isEmpty());
        Lists.until(lv, want);
    }

    private static String text(AdapterView<?> list, int i) {
        // Builds a fresh row for entry i and reads its label.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.group_classify_main_all_tv)).getText().toString();
    }

    /**
     * Opens the popup with its header (null: already open) and taps the entry of that name; it
     * waits (and lets replies in) only while the popup has no entries yet.
     */
    private static void pick(View header, int listId, String name) {
        if (header != null) {
            header.performClick();
        }
        // The popup opened last on the application is the one the header just showed.
        AdapterView<?> list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        if (list.getAdapter() == null) {
            Async.until(() -> list.getAdapter() != null);
        }
        for (int i = 0; i < list.getCount(); i++) {
            if (text(list, i).equals(name)) {
                // The entry is tapped by position with no view, and the position also serves as
                // the id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Taps "load more" until all rows are there, then once more: nothing is added. */
    private static void pageToEnd(XListView lv, int rows) {
        // Each footer tap must grow the list before the next one, e.g. 10, 20, then 30 for 30
        // rows.
        while (Lists.count(lv) < rows) {
            int before = Lists.count(lv);
            Lists.footer(lv);
            Async.until(() -> Lists.count(lv) > before);
        }
        // One more tap past the end, then the main looper is idled for 1.5s so any reply can land.
        // The count must still equal rows exactly.
        Lists.footer(lv);
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, Lists.count(lv));
    }

    /** Pulls the list (more than a page long) down from the top: it restarts at its first page. */
    private static void refreshesToFirstPage(XListView lv) {
        assertTrue(Lists.count(lv) > 10);
        // Copied because subList is a view of the titles list; the copy keeps the expected first
        // page fixed.
        List<String> first = new ArrayList<>(Lists.titles(lv).subList(0, 10));
        Lists.pull(lv);
        Lists.until(lv, first);
    }

    private static void opensRow(Activity a, XListView lv) {
        Intent next = Lists.opensFirstRow(a, lv);
        // String.matches needs the whole url to fit. The url must therefore be http or https, with
        // a query that ends with the accessToken parameter.
        assertTrue(next.getStringExtra("url").matches("https?://.*\\?.*&accessToken="));
    }

    private static void backCloses(Activity a, View back) {
        back.performClick();
        // isFinishing is true once finish has been called.
        assertTrue(a.isFinishing());
    }
}
