/*
 * Books eleven tennis slots directly on the backend, then checks the order list screen against
 * them. It covers a first page of ten rows, a reload after leaving and coming back, the newest
 * row's QR dialog, load-more and refresh, and cancelling rows from the list, including a double
 * tap. The made list gathers a "date time" label for each booking, and cancelWhatWasBooked hands
 * all of them back to Park.cancel after the test, whether it passed or failed. token is set by the
 * test and read by the @After method, and stays null if login threw.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.Lists;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiyuOrderActivityTest {
    private String token;
    private final List<String> made = new ArrayList<>();

    @After
    public void cancelWhatWasBooked() throws Exception {
        if (token != null) {
            Park.cancel(token, "网球场", made);
        }
    }

    @Test
    public void bookingsQrCodeCancelRefreshAndLoadMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        token = Async.login(app);
        // eleven free tennis slots on the coming days: more than one page
        JSONObject park = Park.post("index", "accessToken", token);
        JSONArray dates = park.getJSONArray("date"), times = park.getJSONArray("time");
        // The date loop starts at index 1, skipping the first entry of the date array. Both loops
        // stop as soon as eleven bookings succeed, so a calendar with fewer free slots leaves the
        // count short and the assertion below fails.
        for (int i = 1; i < dates.length() && made.size() < 11; i++) {
            for (int j = 0; j < times.length() && made.size() < 11; j++) {
                String date = dates.getJSONObject(i).getString("time");
                JSONObject slot = times.getJSONObject(j);
                // A slot counts only when the reply's done flag is true; taken slots are skipped
                // without error.
                if (Park.post("sign", "accessToken", token, "name", "测试队", "captain", "李四", "num", "2",
                        "time_id", slot.getString("id"), "date", date, "label", "tennis").getBoolean("done")) {
                    // The label is the date and the slot time joined by one space, the text the
                    // row's time field is expected to show.
                    made.add(date + " " + slot.getString("time"));
                }
            }
        }
        // Eleven is one more than a page of ten, so the second page holds exactly one row.
        assertEquals(11, made.size());

        // a phone's list is in touch mode: no row is selected, so the pull header stays at the top
        TiYuActivity tiyu = Lists.open(TiYuActivity.class);
        tiyu.findViewById(R.id.tv_order).performClick();
        // The Intent the order link started is replayed into a controller, which lets the
        // lifecycle be driven by hand below.
        ActivityController<TiyuOrderActivity> screen = Robolectric.buildActivity(TiyuOrderActivity.class, shadowOf(tiyu).getNextStartedActivity()).setup();
        TiyuOrderActivity a = screen.get();
        XListView lv = a.findViewById(R.id.lv_order);
        // count leaves out the header and the footer, so 10 means a full first page.
        Async.until(() -> Lists.count(lv) == 10);
        // the user leaves the screen and comes back: the list, emptied for the reload, knows it
        screen.pause().stop().restart().start().resume();
        assertEquals(lv.getAdapter().getCount(), lv.getCount());
        Async.until(() -> Lists.count(lv) == 10);

        // newest first: the booking just made; header row first, so data row 0 is position 1
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("网球场", ((TextView) row.findViewById(R.id.My_SC_recycleitem_title)).getText().toString());
        // The eleventh booking, made.get(10), must head the list.
        assertEquals(made.get(10), ((TextView) row.findViewById(R.id.My_SC_recycleitem_time)).getText().toString());
        assertEquals("未验证", ((TextView) row.findViewById(R.id.tv_code)).getText().toString());
        // Tapping the code view must open a dialog that holds the QR image view iv_code.
        row.findViewById(R.id.code).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(qr.findViewById(R.id.iv_code));

        // load-more appends the second page, refresh goes back to the first
        Lists.footer(lv);
        Async.until(() -> Lists.count(lv) > 10);
        // a load-more past the last page keeps the rows shown
        int shown = Lists.count(lv);
        Lists.footer(lv);
        Async.settle();
        // The check is "at least as many", not "equal": it only forbids losing rows after the
        // extra request.
        assertTrue(Lists.count(lv) >= shown);
        Lists.pull(lv);
        Async.until(() -> Lists.count(lv) == 10);

        row = lv.getAdapter().getView(1, null, lv);
        // Cancels the top row, the newest booking. The list must drop to nine rows and its first
        // row must now show another time.
        row.findViewById(R.id.tv_cancel).performClick();
        Async.until(() -> Lists.count(lv) == 9);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.My_SC_recycleitem_time))
                .getText().toString().equals(made.get(10)));
        // Park.cancel on that one label must return 0, since the screen's cancel already happened.
        assertEquals(0, Park.cancel(token, "网球场", made.subList(10, 11)));

        // cancel tapped twice on a row before the reply: the server refuses the second, and one row goes
        row = lv.getAdapter().getView(1, null, lv);
        String date = ((TextView) row.findViewById(R.id.My_SC_recycleitem_time)).getText().toString();
        assertTrue(made.contains(date));
        // The toast count is taken before the taps, so the wait below counts only the two new
        // toasts, one per reply.
        int toasts = ShadowToast.shownToastCount();
        row.findViewById(R.id.tv_cancel).performClick();
        // The second tap hits the same row view before the looper runs, so both cancel requests go
        // out before either reply arrives.
        row.findViewById(R.id.tv_cancel).performClick();
        Async.until(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertTrue(ShadowToast.showedToast("取消成功") && ShadowToast.showedToast("预约不存在"));
        // Eight rows: only one more row goes, although two requests were sent.
        assertEquals(8, Lists.count(lv));
        assertFalse(((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.My_SC_recycleitem_time))
                .getText().toString().equals(date));
        // Park.cancel must also return 0 for the double-tapped slot.
        assertEquals(0, Park.cancel(token, "网球场", Collections.singleton(date)));
    }
}
