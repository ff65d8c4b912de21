/*
 * Robolectric checks shared by the list tabs of MainActivity, written once and run for each
 * subclass. The subclass constructor supplies the fragment class, the bottom-bar button, the
 * category and list routes, the starting type, the type row to pick and a short tab. Before each
 * test, openTab shows the tab and requires its first load. Each test then compares a list's titles
 * with rows(), which builds its parameters from the region, order and type fields. filter()
 * updates those fields to match each pick, so the expected rows always use the same filter state
 * as the screen.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.Lists;
import com.beldedex.wenhuayun.wenhuayun.MainActivity;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.search.HomeSearch;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The checks of the campaign and venue tabs, which work alike: each subclass names its tab, its
 * routes, the type the screen sends before a pick, a type row that changes the list and a tab of
 * fewer than 10 rows. Expected rows come from the server stand-in with the same parameters.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ListTabCase {
    /**
     * openTab requires the fragment in fl_content to be an instance of this class.
     */
    private final Class<? extends Fragment> screen;
    /**
     * radio is the button clicked to reach the tab. typeRow is the row filter() picks in the type
     * popup. smallTab is the tab where a footer load must only toast.
     */
    private final int radio, typeRow, smallTab;
    private final String cateUrl, listUrl;
    /**
     * region starts at "0" and order at "1", and filter() changes them. JUnit builds a new
     * instance for each test, so a pick never carries over into the next test.
     */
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
        // setup() takes the activity through create, start and resume before its views are used.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(radio).performClick();
        // fragment is reassigned each time the condition runs, and the && chain stops while it is
        // not yet a screen. That order matters because tabs(), label() and list() all dereference
        // fragment's view. The labels and tab 0's rows must be present, so every test starts after
        // the first load.
        Async.until(() -> screen.isInstance(fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content))
                && tabs().getTabCount() > 0 && label(R.id.classify_all_tv).length() > 0 && label(R.id.classify_city_tv).length() > 0
                && label(R.id.classify_intelligent_tv).length() > 0 && Lists.count(list(0)) > 0);
    }

    @Test
    public void eachTabListsItsCategory() throws Exception {
        JSONArray cate = Lists.post(cateUrl).getJSONArray("cate");
        // The screen must make one tab for each entry of the server's cate array.
        assertEquals(cate.length(), tabs().getTabCount());
        // Tab 0 is checked against an empty cate, and the loop starts at 1 because tab i uses the
        // class_id of entry i.
        assertEquals(rows("", 1), titles(0));
        for (int i = 1; i < cate.length(); i++) {
            assertEquals(cate.getJSONObject(i).getString("name"), tabs().getTabAt(i).getText().toString());
            tab(i);
            until(i, rows(cate(i), 1));
        }
    }

    @Test
    public void eachFilterReloadsTheTabWithThePick() throws Exception {
        // filter() always reads tab 1, so that tab is chosen and loaded before the first pick.
        tab(1);
        until(1, rows(cate(1), 1));
        // Each pick keeps the earlier ones: a type, then a region, then an order.
        filter(R.id.classify_intelligent, R.id.group_classify_intelligent_lv, typeRow, R.id.classify_intelligent_tv);
        // classify_all and classify_city share the list id group_classify_all_lv. Whether a pick
        // changes region or order is decided by the item's class in filter(), not by which button
        // was pressed.
        filter(R.id.classify_all, R.id.group_classify_all_lv, 2, R.id.classify_all_tv);
        filter(R.id.classify_city, R.id.group_classify_all_lv, 2, R.id.classify_city_tv);
    }

    @Test
    public void loadMoreAppendsAndRefreshStartsAgain() throws Exception {
        // A footer load must append page 2 after page 1, giving the concatenated list checked
        // next.
        List<String> two = rows("", 1);
        two.addAll(rows("", 2));
        Lists.footer(list(0));
        until(0, two);
        // A pull must drop page 2 again and leave only page 1.
        Lists.pull(list(0));
        until(0, rows("", 1));

        tab(smallTab);
        List<String> all = rows(cate(smallTab), 1);
        until(smallTab, all);
        Lists.footer(list(smallTab));
        // On the short tab the footer brings no new rows: it shows this toast and leaves the rows
        // as they were.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(all, titles(smallTab));
    }

    @Test
    public void aTabPulledOrFilteredBeforeItsFirstReplyStillFills() throws Exception {
        // A pull, then a pick, each right after a tab is chosen: the tab shows what was asked last.
        tab(2);
        // The pull comes before the tab's first reply has arrived, and the rows it shows must
        // still be those for the tab's own cate.
        Lists.pull(list(2));
        until(2, rows(cate(2), 1));

        tab(1);
        // The pick comes straight after tab(1), so the first load and the filtered load race, and
        // the filtered rows must win.
        filter(R.id.classify_intelligent, R.id.group_classify_intelligent_lv, typeRow, R.id.classify_intelligent_tv);
    }

    @Test
    public void rowOpensItsPageAndSearchBarOpensSearch() {
        Lists.opensFirstRow(activity, list(0));

        // The search bar is a view of the fragment, not of the activity.
        fragment.getView().findViewById(R.id.rl_search).performClick();
        assertEquals(HomeSearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a filter popup from its bar button and picks a row: the label and the rows follow. */
    private void filter(int button, int listId, int row, int label) throws Exception {
        fragment.getView().findViewById(button).performClick();
        // getLatestPopupWindow returns the popup the button click just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = popup.getContentView().findViewById(listId);
        // QuanList is the common type of the popup rows. Navs carries a code and the other types
        // an id, and each value is turned into a String by concatenation.
        ClassifyBean.QuanList item = (ClassifyBean.QuanList) lv.getAdapter().getItem(row);
        if (item instanceof ClassifyBean.Navs) {
            type = "" + ((ClassifyBean.Navs) item).code;
        } else if (item instanceof ClassifyBean.CateList) {
            region = "" + item.id;
        } else {
            order = "" + item.id;
        }
        // expected is built after the field changes but before the click. The assertNotEquals
        // makes the test fail if a pick would not change the rows at all.
        List<String> expected = rows(cate(1), 1);
        assertNotEquals(expected, titles(1));
        // The click gets a row view built from the adapter, with position and id both set to row.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        assertEquals(item.name, label(label));
        assertFalse(popup.isShowing());
        until(1, expected);
    }

    private void until(int tab, List<String> expected) {
        // An empty expectation could be met by a list that never loaded, so it is refused.
        assertFalse(expected.isEmpty());
        Lists.until(list(tab), expected);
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

    private XListView list(int tab) {
        return Lists.list(fragment, tab);
    }

    /** The titles the tab's list shows. */
    private List<String> titles(int tab) {
        return Lists.titles(list(tab));
    }

    private String cate(int tab) throws Exception {
        // The category route is posted again on each call, and class_id of entry tab is used as
        // the cate parameter.
        return Lists.post(cateUrl).getJSONArray("cate").getJSONObject(tab).getString("class_id");
    }

    private List<String> rows(String cate, int page) {
        // Parameters are given as name/value pairs. The page goes as a String, and the filters use
        // their current field values.
        return Lists.rows(listUrl, "cate", cate, "region", region, "order", order, "type", type, "page", "" + page);
    }
}
