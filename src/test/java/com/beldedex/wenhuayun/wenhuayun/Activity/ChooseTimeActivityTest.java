/*
 * Drives the basketball booking screen against the live server, starting it with the Intent the
 * sports screen fires from its basketball icon. It checks that the booking notice opens by itself
 * only on the first visit, that today's slots whose start has passed are gray and unclickable, and
 * that a recycled row takes the state of its new slot. It then tries tomorrow's slots from the
 * latest back, checking the form's validation on each. The first booking that succeeds is
 * cancelled through Park.cancel with the login token.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ren.qinc.numberbutton.NumberButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseTimeActivityTest {

    @Test
    public void noticeTabsAndBookingASlotOfTomorrow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token is kept only for the clean-up cancel at the end.
        String token = Async.login(app);
        TiYuActivity tiyu = Robolectric.buildActivity(TiYuActivity.class, new Intent(app, TiYuActivity.class)).setup().get();
        tiyu.findViewById(R.id.iv_lanqiu).performClick();
        // The Intent the icon tap started is reused for both builds below, so both screens get the
        // same extras.
        Intent intent = shadowOf(tiyu).getNextStartedActivity();

        ChooseTimeActivity a = Robolectric.buildActivity(ChooseTimeActivity.class, intent).setup().get();
        assertEquals("篮球场次安排表", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("篮球场地预约须知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        notice.findViewById(R.id.tv_cancel).performClick();
        assertFalse(notice.isShowing());
        // pressed once: the notice no longer opens by itself, but the notice icon still opens it
        a = Robolectric.buildActivity(ChooseTimeActivity.class, intent).setup().get();
        // The second build raised no new dialog, so the dismissal was remembered across screen
        // instances.
        assertSame(notice, ShadowDialog.getLatestDialog());
        a.findViewById(R.id.iv_xuzhi).performClick();
        assertNotSame(notice, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TabLayout tabs = a.findViewById(R.id.tab_tablayout);
        Async.until(() -> tabs.getTabCount() == 5);
        String today = new SimpleDateFormat("MM月dd日").format(new Date());
        // The first tab is today, formatted with the same "MM月dd日" pattern.
        assertEquals(today, tabs.getTabAt(0).getText().toString());

        String now = new SimpleDateFormat("HH:mm").format(new Date());
        ListAdapter slots = a.lv_1.getAdapter();
        int passed = -1;
        int open = -1;
        for (int i = 0; i < slots.getCount(); i++) {
            View row = slots.getView(i, null, a.lv_1);
            View yuyue = row.findViewById(R.id.tv_yuyue);
            // The first five characters of the slot's time text are taken as its start time.
            String start = ((TextView) row.findViewById(R.id.tv_time)).getText().toString().substring(0, 5);
            // Zero-padded HH:mm strings compare in time order, e.g. "09:30" before "14:00". A slot
            // starting this very minute counts as neither passed nor open.
            if (start.compareTo(now) < 0) {
                assertFalse(yuyue.hasOnClickListeners());
                assertEquals(0xffbbbbbb, color(yuyue));
                passed = i;
            } else if (start.compareTo(now) > 0) {
                open = i;
            }
        }
        // The recycling check needs one passed and one open slot, so very early or late in the day
        // it is skipped.
        if (passed >= 0 && open >= 0) {
            // a row scrolled off and reused for another slot of the list takes that slot's state
            View row = slots.getView(passed, null, a.lv_1);
            View yuyue = row.findViewById(R.id.tv_yuyue);
            // Passing the row back as convertView must reuse it, and its tv_yuyue must switch on
            // and then back off. This shows getView resets both the listener and the color.
            assertSame(row, slots.getView(open, row, a.lv_1));
            assertTrue(yuyue.hasOnClickListeners());
            assertEquals(0xff0e497e, color(yuyue));
            slots.getView(passed, row, a.lv_1);
            assertFalse(yuyue.hasOnClickListeners());
            assertEquals(0xffbbbbbb, color(yuyue));
        }

        // tomorrow no slot has started, whatever the hour: every one is open
        tabs.getTabAt(1).select();
        String day = tabs.getTabAt(1).getText().toString();
        ListAdapter later = a.lv_2.getAdapter();
        List<View> free = new ArrayList<>();
        for (int i = 0; i < later.getCount(); i++) {
            View row = later.getView(i, null, a.lv_2);
            assertTrue(row.findViewById(R.id.tv_yuyue).hasOnClickListeners());
            free.add(row);
        }

        // the latest slots first; a slot someone else holds is refused and the next one is tried
        Collections.reverse(free);
        for (View row : free) {
            row.findViewById(R.id.tv_yuyue).performClick();
            Dialog form = ShadowDialog.getLatestDialog();
            EditText team = form.findViewById(R.id.et_team);
            EditText captain = form.findViewById(R.id.et_name);
            NumberButton number = form.findViewById(R.id.btn_number);
            // Committing an empty form, then one with only a team, must each raise its own toast
            // and keep the form open.
            form.findViewById(R.id.tv_commit).performClick();
            assertEquals("请输入团队名称", ShadowToast.getTextOfLatestToast());
            team.setText("测试队");
            form.findViewById(R.id.tv_commit).performClick();
            assertEquals("请输入队长名称", ShadowToast.getTextOfLatestToast());
            assertTrue(form.isShowing());
            // Fifteen taps on the NumberButton's third child must bring it to 20.
            for (int i = 0; i < 15; i++) {
                number.getChildAt(2).performClick();
            }
            assertEquals(20, number.getNumber());
            captain.setText("张三");
            // The toast count is taken just before the valid commit, so the wait below ends only
            // on the reply's toast, not on the validation toasts already shown.
            int toasts = ShadowToast.shownToastCount();
            form.findViewById(R.id.tv_commit).performClick();
            assertFalse(form.isShowing());
            Async.until(() -> ShadowToast.shownToastCount() > toasts);
            String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
            if (ShadowToast.getTextOfLatestToast().equals("预约成功")) {
                // The booking's date is the tab text and the slot text joined by a space. Exactly
                // one match must be cancelled before the test returns.
                assertEquals(1, Park.cancel(token, "篮球场", Collections.singleton(day + " " + time)));
                return;
            }
            assertEquals("该时段已被预约", ShadowToast.getTextOfLatestToast());
        }
        // Reached only when every slot tomorrow was refused.
        throw new AssertionError("every slot tomorrow is held");
    }

    /**
     * Reads the solid color of the button background; a background that is not a GradientDrawable
     * throws ClassCastException.
     */
    private static int color(View yuyue) {
        return ((GradientDrawable) yuyue.getBackground()).getColor().getDefaultColor();
    }
}
