/*
 * Gives list screen tests direct HTTP access to the backend over OkHttp, for expected rows, and
 * access to XListView's adapter. That adapter wraps the data rows between one header row and one
 * footer row, so data row i sits at adapter position i and count subtracts two. The gesture
 * helpers tap the footer, pull the list or click the first row, then idle the main looper so the
 * screen's delayed work runs.
 */
package com.beldedex.wenhuayun.wenhuayun;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for the list screens: the server stand-in's replies called straight, the rows an
 * XListView shows (between its one header row, the pull handle, and its "more" footer) and the
 * user's gestures on such a list (footer, pull down, row).
 */
public final class Lists {
    /** The server stand-in; it routes on the path whatever the host. */
    public static final String SERVER = "https://culture.example";

    private Lists() {
    }

    /**
     * Opens the screen with the plain Intent the home icons send, its window in touch mode as on a
     * phone (out of it a list keeps a selection that hides its header row, the pull handle).
     */
    public static <T extends Activity> T open(Class<T> screen) {
        // Touch mode is set before the activity is built, so its window starts in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Posts the form (name, value, name, value...) to the url and returns the reply. */
    public static JSONObject post(String url, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        // kv must hold an even number of strings; an odd length throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // Uses a new OkHttpClient for each call and blocks the test thread; try-with-resources
        // closes the response. Any I/O or JSON error becomes an AssertionError.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new JSONObject(r.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The titles of one page of a list route, for these parameters. */
    public static List<String> rows(String url, String... kv) {
        try {
            // Keeps only each row's title, in the order of the reply's activity array.
            JSONArray rows = post(url, kv).getJSONArray("activity");
            List<String> out = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                out.add(rows.getJSONObject(i).getString("title"));
            }
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The list of a tab page: the screen (activity or fragment) keeps its pages in "views". */
    @SuppressWarnings("unchecked")
    public static XListView list(Object screen, int tab) {
        try {
            // getDeclaredField looks only at the screen's own class, not at its superclasses, so
            // views must be declared there.
            Field views = screen.getClass().getDeclaredField("views");
            views.setAccessible(true);
            return ((List<XListView>) views.get(screen)).get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The data rows the list shows: its rows less the header and the footer (none before an adapter). */
    public static int count(XListView lv) {
        // Subtracts two for the header and footer; for example, a full page of ten has an adapter
        // count of 12.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 2;
    }

    /** The titles the list shows, row by row; null for a list that never got rows (its wait goes on). */
    public static List<String> titles(XListView lv) {
        ListAdapter adapter = lv.getAdapter();
        // The adapter is cast to HeaderViewListAdapter. A null wrapped adapter means the header
        // and footer exist but no data does yet, and returning null keeps Lists.until waiting
        // instead of matching an empty list.
        if (adapter == null || ((HeaderViewListAdapter) adapter).getWrappedAdapter() == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        // Positions 1 to n skip the header at 0 and stop before the footer at n + 1.
        for (int i = 1, n = count(lv); i <= n; i++) {
            out.add(((TextView) adapter.getView(i, null, lv).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /** Waits until the list shows these titles; if it never does, fails showing both. */
    public static void until(XListView lv, List<String> expected) {
        try {
            Async.until(() -> expected.equals(titles(lv)));
        } catch (AssertionError e) {
            // On timeout, asserts equality again so the failure message shows both the expected
            // and the actual titles instead of a bare timeout.
            assertEquals(expected, titles(lv));
        }
    }

    /** Taps the "more" footer and lets the screen's one-second delay pass. */
    public static void footer(XListView lv) {
        // The footer is the last adapter position, getCount() - 1; the view getView builds for it
        // is clicked.
        lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
        // idleFor moves the paused clock forward one second and runs every task due by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the "more" footer and does the next step just as its request has gone out. */
    public static void footerThen(XListView lv, Runnable next) {
        lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
        // next is posted for the same moment as the screen's one-second delay but after it, so it
        // runs once that delayed task has run.
        new Handler(getMainLooper()).postDelayed(next, 1000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger pulls the list down from its top in small steps and lets go; the screen's delay passes. */
    public static void pull(XListView lv) {
        long t = SystemClock.uptimeMillis();
        // Down at y = 10, then thirteen moves from y = 40 to 400 in steps of 30, timed t + y, then
        // up at t + 500.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Taps the list's first row: the item's page opens with the title the row shows and the item's
     * url, to which the screen adds the stored token (empty when logged out). Returns that Intent.
     */
    public static Intent opensFirstRow(Activity a, XListView lv) {
        // Position 1 is the first data row behind the header, and getItem returns the bean behind
        // it.
        ClassifyLIstBean.ActivityBean item = (ClassifyLIstBean.ActivityBean) lv.getAdapter().getItem(1);
        View row = lv.getAdapter().getView(1, null, lv);
        // Runs the list's item click listener as a tap would, with an id of 0.
        lv.performItemClick(row, 1, 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebView.class.getName(), web.getComponent().getClassName());
        // The token is appended even when it is empty, leaving the url ending in "&accessToken=".
        assertEquals(item.url + "&accessToken=" + Async.token(a), web.getStringExtra("url"));
        assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), web.getStringExtra("title"));
        assertEquals(item.title, web.getStringExtra("title"));
        return web;
    }
}
