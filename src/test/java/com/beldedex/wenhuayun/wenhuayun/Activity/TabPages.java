package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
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
 * The tabbed lists of the calendar and nearby screens: their pages, the rows the server gives for
 * the same parameters, and the user's gestures on a list (footer, pull down, row).
 */
final class TabPages {
    private TabPages() {
    }

    /**
     * Opens the screen with the plain Intent the home icons send, its window in touch mode as on a
     * phone (out of it a list keeps a selection that hides its header row, the pull handle).
     */
    static <T extends Activity> T open(Class<T> screen) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static JSONObject post(String route, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("https://culture.example" + route).post(form.build()).build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** The titles of one page of a list route. */
    static List<String> rows(String route, String... kv) throws Exception {
        JSONArray rows = post(route, kv).getJSONArray("activity");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            out.add(rows.getJSONObject(i).getString("title"));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static XListView list(Activity a, int tab) throws Exception {
        Field views = a.getClass().getDeclaredField("views");
        views.setAccessible(true);
        return ((List<XListView>) views.get(a)).get(tab);
    }

    /** Waits until the list shows these titles (a list that never got rows shows none). */
    static void until(XListView lv, List<String> expected) {
        Async.until(() -> expected.equals(titles(lv)));
    }

    private static List<String> titles(XListView lv) {
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        if (rows == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(((ClassifyLIstBean.ActivityBean) rows.getItem(i)).title);
        }
        return out;
    }

    /** Taps the "more" footer and lets the screen's one-second delay pass. */
    static void footer(XListView lv) {
        lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pulls the list down from its top and lets go. */
    static void pull(XListView lv) {
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the list's first row: the item's page opens with its title. */
    static void opensFirstRow(Activity a, XListView lv) {
        ClassifyLIstBean.ActivityBean item = (ClassifyLIstBean.ActivityBean) lv.getAdapter().getItem(1);
        View row = lv.getAdapter().getView(1, null, lv);
        lv.performItemClick(row, 1, 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebView.class.getName(), web.getComponent().getClassName());
        assertEquals(item.url + "&accessToken=", web.getStringExtra("url"));
        assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), web.getStringExtra("title"));
    }
}
