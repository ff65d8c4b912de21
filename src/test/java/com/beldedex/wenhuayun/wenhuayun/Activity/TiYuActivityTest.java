/*
 * Drives the sports booking screen for a logged-in user. On open, a notice dialog must show the
 * guiding text and close when its read button is tapped. Each of the four sport icons must then
 * start ChooseTimeActivity with its own type extra, the order link must start TiyuOrderActivity,
 * and back must finish the screen.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiYuActivityTest {

    @Test
    public void rulesNoticeSportsOrdersAndBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Login writes the token to shared preferences and must come before the activity is built,
        // since setup() creates the screen straight away.
        Async.login(app);
        TiYuActivity a = Robolectric.buildActivity(TiYuActivity.class, new Intent(app, TiYuActivity.class)).setup().get();

        // setup() runs the screen through resume, so the notice is already the latest dialog
        // Robolectric has seen.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.guiding), ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        TextView read = notice.findViewById(R.id.tv_cancel);
        assertEquals("我已阅读", read.getText().toString());
        read.performClick();
        assertFalse(notice.isShowing());

        // icons and types are parallel arrays: icon i must send types[i], for example iv_zuqiu
        // must send football.
        int[] icons = {R.id.iv_lanqiu, R.id.iv_zuqiu, R.id.iv_wangqiu, R.id.iv_jianqiu};
        String[] types = {"basketball", "football", "tennis", "badminton"};
        for (int i = 0; i < icons.length; i++) {
            a.findViewById(icons[i]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each pass sees only the
            // Intent its own click started.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(ChooseTimeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("type"));
        }
        a.findViewById(R.id.tv_order).performClick();
        assertEquals(TiyuOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Back must finish the activity, not just hide it.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
