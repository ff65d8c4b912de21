package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.MainActivity;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.search.HomeSearch;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the campaign and venue tabs, which work alike: each subclass names its tab, its
 * routes, the type the screen sends before a pick, a type row that changes the list and a tab of
 * fewer than 10 rows. Expected rows come from the server stand-in with the same parameters.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ListTabCase {
    private final Class<? extends Fragment> screen;
    private final int radio, typeRow, smallTab;
    private final String cateUrl, listUrl;
    private String region = "0", order = "1", type;
    private MainActivity activity;
    private Fragment fragment;

    ListTabCase(Class<? extends Fragment> screen, int radio, String cateUrl, String listUrl, String type, int typeRow, int smallTab) {
        this.screen = screen;
        this.radio = radio;
        this.cateUrl = cateUrl;
        this.listUrl = listUrl;
        this.type = type;
        this.typeRow = typeRow;
        this.smallTab = smallTab;
    }

    @Before
    public void openTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(radio).performClick();
        Async.until(() -> screen.isInstance(fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content))
                && tabs().getTabCount() > 0 && label(R.id.classify_all_tv).length() > 0 && label(R.id.classify_city_tv).length() > 0
                && label(R.id.classify_intelligent_tv).length() > 0 && titles(0).size() > 0);
    }

    @Test
    public void eachTabListsItsCategory() throws Exception {
        JSONArray cate = post(cateUrl).getJSONArray("cate");
        assertEquals(cate.length(), tabs().getTabCount());
        assertEquals(rows("", 1), titles(0));
        for (int i = 1; i < cate.length(); i++) {
            assertEquals(cate.getJSONObject(i).getString("name"), tabs().getTabAt(i).getText().toString());
            tab(i);
            until(i, rows(cate(i), 1));
        }
    }

    @Test
    public void eachFilterReloadsTheTabWithThePick() throws Exception {
        tab(1);
        until(1, rows(cate(1), 1));
        // Each pick keeps the earlier ones: a type, then a region, then an order.
        filter(R.id.classify_intelligent, R.id.group_classify_intelligent_lv, typeRow, R.id.classify_intelligent_tv);
        filter(R.id.classify_all, R.id.group_classify_all_lv, 2, R.id.classify_all_tv);
        filter(R.id.classify_city, R.id.group_classify_all_lv, 2, R.id.classify_city_tv);
    }

    @Test
    public void loadMoreAppendsAndRefreshStartsAgain() throws Exception {
        List<String> two = rows("", 1);
        two.addAll(rows("", 2));
        footer(0);
        until(0, two);
        // A finger pulls the list down from its top and lets go.
        XListView lv = list(0);
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 100; y <= 400; y += 100) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(0, rows("", 1));

        tab(smallTab);
        List<String> all = rows(cate(smallTab), 1);
        until(smallTab, all);
        footer(smallTab);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(all, titles(smallTab));
    }

    @Test
    public void rowOpensItsPageAndSearchBarOpensSearch() {
        XListView lv = list(0);
        ClassifyLIstBean.ActivityBean item = (ClassifyLIstBean.ActivityBean) lv.getAdapter().getItem(1);
        View row = lv.getAdapter().getView(1, null, lv);
        lv.performItemClick(row, 1, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView.class.getName(), web.getComponent().getClassName());
        assertEquals(item.url + "&accessToken=", web.getStringExtra("url"));
        assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), web.getStringExtra("title"));

        fragment.getView().findViewById(R.id.rl_search).performClick();
        assertEquals(HomeSearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a filter popup from its bar button and picks a row: the label and the rows follow. */
    private void filter(int button, int listId, int row, int label) throws Exception {
        fragment.getView().findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = popup.getContentView().findViewById(listId);
        ClassifyBean.QuanList item = (ClassifyBean.QuanList) lv.getAdapter().getItem(row);
        if (item instanceof ClassifyBean.Navs) {
            type = "" + ((ClassifyBean.Navs) item).code;
        } else if (item instanceof ClassifyBean.CateList) {
            region = "" + item.id;
        } else {
            order = "" + item.id;
        }
        List<String> expected = rows(cate(1), 1);
        assertNotEquals(expected, titles(1));
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        assertEquals(item.name, label(label));
        assertFalse(popup.isShowing());
        until(1, expected);
    }

    private void footer(int tab) {
        XListView lv = list(tab);
        lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void until(int tab, List<String> expected) {
        assertFalse(expected.isEmpty());
        try {
            Async.until(() -> expected.equals(titles(tab)));
        } catch (AssertionError e) {
            assertEquals(expected, titles(tab));
        }
    }

    /** Clicks the tab, as a finger on the tab strip does. */
    private void tab(int i) {
        ((View) tabs().getTabAt(i).view).performClick();
    }

    private TabLayout tabs() {
        return fragment.getView().findViewById(R.id.tab_tablayout);
    }

    private String label(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private XListView list(int tab) {
        try {
            Field views = screen.getDeclaredField("views");
            views.setAccessible(true);
            return ((List<XListView>) views.get(fragment)).get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The titles the tab's list shows (its rows sit between the header and the footer). */
    private List<String> titles(int tab) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list(tab).getAdapter();
        for (int i = 1; adapter != null && i < adapter.getCount() - 1; i++) {
            out.add(((ClassifyLIstBean.ActivityBean) adapter.getItem(i)).title);
        }
        return out;
    }

    private String cate(int tab) throws Exception {
        return post(cateUrl).getJSONArray("cate").getJSONObject(tab).getString("class_id");
    }

    private List<String> rows(String cate, int page) throws Exception {
        JSONArray rows = post(listUrl, "cate", cate, "region", region, "order", order, "type", type, "page", "" + page).getJSONArray("activity");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            out.add(rows.getJSONObject(i).getString("title"));
        }
        return out;
    }

    private static JSONObject post(String url, String... params) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
