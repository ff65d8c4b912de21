/*
 * A single Robolectric test walks HomeSearch through one flow. It covers an empty search, keyword
 * suggestions, the search history and its clear button, and the back button. Every search must
 * start SearchMore with the keyword as an extra, and assertSearched checks and removes that
 * intent. After each search the controller pauses and resumes the activity, so the history list is
 * read again before it is checked.
 */
package com.beldedex.wenhuayun.wenhuayun.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Test
    public void suggestsSearchesAndKeepsTheLastTenKeywords() {
        ActivityController<HomeSearch> controller = Robolectric.buildActivity(HomeSearch.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearch.class)).setup();
        HomeSearch activity = controller.get();
        EditText et = activity.findViewById(R.id.store_search_et);
        ListView history = activity.findViewById(R.id.group_search_lv);

        // btn_cancel acts as the search button. With empty text it only toasts and starts nothing.
        activity.findViewById(R.id.btn_cancel).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        et.setText("音乐");
        // The suggestion popup's content view is the ListView itself.
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Async.until(() -> suggestions.getCount() == 5);
        String first = (String) suggestions.getItemAtPosition(0);
        assertTrue(first.contains("音乐"));
        suggestions.performItemClick(null, 0, 0);
        assertSearched(activity, first);
        controller.pause().resume();

        // Eleven keywords, k0 to k10, are searched, one more than the history keeps. k0 drops out,
        // leaving k10 first and k1 tenth.
        for (int i = 0; i <= 10; i++) {
            et.setText("k" + i);
            activity.findViewById(R.id.btn_cancel).performClick();
            assertSearched(activity, "k" + i);
            controller.pause().resume();
        }
        assertEquals(10, history.getCount());
        assertEquals("k10", history.getItemAtPosition(0));
        assertEquals("k1", history.getItemAtPosition(9));

        // Row 1 is k9. Searching it again moves it to the top without adding a second entry, so
        // the count stays at 10.
        history.performItemClick(null, 1, 1);
        assertSearched(activity, "k9");
        controller.pause().resume();
        assertEquals("k9", history.getItemAtPosition(0));
        assertEquals(10, history.getCount());

        // A keyword that stands inside another entry leaves that entry whole.
        et.setText("0");
        activity.findViewById(R.id.btn_cancel).performClick();
        assertSearched(activity, "0");
        controller.pause().resume();
        // The history is now 0, k9, k10, k8 … k2, so k10, which contains "0", sits whole at
        // position 2.
        assertEquals("k10", history.getItemAtPosition(2));

        activity.findViewById(R.id.store_search_clear).performClick();
        controller.pause().resume();
        // After a clear the list has no adapter at all, not an empty one.
        assertNull(history.getAdapter());

        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void assertSearched(HomeSearch activity, String keyword) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMore.class.getName(), next.getComponent().getClassName());
        assertEquals(keyword, next.getStringExtra("keyword"));
    }
}
