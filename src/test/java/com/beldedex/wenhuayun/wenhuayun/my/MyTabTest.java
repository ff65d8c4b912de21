/*
 * Robolectric tests of the my tab of MainActivity and the screens it opens, run while logged out,
 * logged in or with a refused token. openTab must run first: it sets main and tab, which open(),
 * visibility() and backToTab() use. open() clicks an entry on the tab, checks which screen the
 * started intent names, and builds that screen from the same intent. The login token lives in the
 * application's shared preferences, read by Async.token and written by Async.login. backToTab
 * pauses and resumes MainActivity so the tab redraws for the new login state.
 */
package com.beldedex.wenhuayun.wenhuayun.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldedex.wenhuayun.wenhuayun.Adapter.MySettingsAdapter;
import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.Lists;
import com.beldedex.wenhuayun.wenhuayun.MainActivity;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.MyCollectBean;
import com.beldedex.wenhuayun.wenhuayun.config.Config;
import com.beldedex.wenhuayun.wenhuayun.my.mysetting.MyCollect;
import com.beldedex.wenhuayun.wenhuayun.my.mysetting.MyOrder;
import com.beldedex.wenhuayun.wenhuayun.my.mysetting.MyRecommen;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;
import com.beldedex.wenhuayun.wenhuayun.utils.MySettingPhoto;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The my tab of MainActivity and the screens it opens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * This is the application context whose shared preferences hold the token.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private View tab;

    /** Glide outlives a test: a load left in flight by an earlier test would hold later loads of its url. */
    @Before
    public void freshGlide() throws Exception {
        // Reflection clears Glide's private static instance, so the next Glide.get builds a new
        // one with nothing in flight.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_my).performClick();
        // Idling runs the posted fragment transaction, so findFragmentById finds the my fragment.
        shadowOf(getMainLooper()).idle();
        // The tab's view is kept for the whole test, and every later lookup reads from it.
        tab = main.get().getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
    }

    /** Back on the tab after another screen: the fragment resumes. */
    private void backToTab() {
        // The controller's pause and resume reach the fragment's onPause and onResume.
        main.pause().resume();
        shadowOf(getMainLooper()).idle();
    }

    private <T extends Activity> T open(int entry, Class<T> screen) {
        tab.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent it returns, so each open() sees only the
        // screen its own click started.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the same intent hands its extras to the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private int visibility(int id) {
        return tab.findViewById(id).getVisibility();
    }

    @Test
    public void loggedOutShowsLoginAndEveryLoginEntryOpensLogin() {
        openTab();
        assertEquals(View.VISIBLE, visibility(R.id.btn_login));
        assertEquals(View.GONE, visibility(R.id.ll_show));
        // Every entry is clicked while logged out, and each one must start Login.
        for (int entry : new int[]{R.id.btn_login, R.id.my_order, R.id.my_collect, R.id.my_recommen,
                R.id.rl_setting, R.id.suggestion}) {
            open(entry, Login.class);
        }
    }

    @Test
    public void loginRefusesAWrongPasswordThenShowsTheUser() {
        openTab();
        Login login = open(R.id.btn_login, Login.class);
        EditText password = login.findViewById(R.id.et_password);
        ((EditText) login.findViewById(R.id.et_phone)).setText(Async.PHONE);
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        Async.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After a refused login, no token may be stored.
        assertEquals("", Async.token(context));

        password.setText(Async.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen, and the token must then be stored.
        Async.until(login::isFinishing);
        assertNotEquals("", Async.token(context));
        backToTab();
        TextView name = tab.findViewById(R.id.textView9);
        ImageView avatar = tab.findViewById(R.id.title_picture);
        Async.until(() -> "文化小云".equals(name.getText().toString()));
        assertEquals(View.GONE, visibility(R.id.btn_login));
        assertEquals(View.VISIBLE, avatar.getVisibility());
        // The condition refuses a GradientDrawable, so a shape drawable alone does not pass the
        // avatar check.
        Async.until(() -> avatar.getDrawable() != null && !(avatar.getDrawable() instanceof GradientDrawable));
    }

    private static ListAdapter rows(ListView list) {
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter. The
        // wrapped adapter's positions are the data positions, with no header offset.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void myOrderShowsQrCodeAndCancelsOnTheServer() {
        // The test logs in before openTab, so the tab opens already logged in.
        Async.login(context);
        openTab();
        ListView list = open(R.id.my_order, MyOrder.class).findViewById(R.id.lv_list);
        MySettingsAdapter orders = (MySettingsAdapter) rows(list);
        Async.until(() -> orders.getCount() > 0);
        int count = orders.getCount();
        int id = ((MyCollectBean.Collection) orders.getItem(0)).id;
        // Reading item 1 assumes the server returned at least two orders. That item must move to
        // position 0 once row 0 is cancelled.
        Object next = orders.getItem(1);
        // The row is built apart from the list, but its buttons still act on the adapter that
        // built it.
        View row = orders.getView(0, null, list);
        row.findViewById(R.id.code).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // tapped twice before the reply: the server refuses the second, and only that order's row goes
        int toasts = ShadowToast.shownToastCount();
        row.findViewById(R.id.tv_cancel).performClick();
        row.findViewById(R.id.tv_cancel).performClick();
        Async.until(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertTrue(ShadowToast.showedToast("取消成功"));
        assertTrue(ShadowToast.showedToast("订单不存在"));
        // Although both taps hit the same row, only one item may leave the adapter.
        assertEquals(count - 1, orders.getCount());
        assertEquals(next, orders.getItem(0));
        // A fresh MyOrder loads from the server again, and none of its rows may carry the
        // cancelled id.
        MySettingsAdapter again = (MySettingsAdapter) rows(open(R.id.my_order, MyOrder.class).findViewById(R.id.lv_list));
        Async.until(() -> again.getCount() > 0);
        for (int i = 0; i < again.getCount(); i++) {
            assertNotEquals(id, ((MyCollectBean.Collection) again.getItem(i)).id);
        }
    }

    /** Each row of 我的评价 shows the comment the server sent for it; 我的收藏's rows have none. */
    @Test
    public void myCollectAndMyRecommenRowsOpenWebView() throws Exception {
        String token = Async.login(context);
        openTab();
        // This is page 1 of the user's comments. Entry i is compared with row i of 我的评价, so both
        // must follow the same order.
        JSONArray comments = Lists.post(GlobalContants.MY_ACCESSMENT, "accessToken", token, "page", "1").getJSONArray("lists");
        ArrayList<String> firsts = new ArrayList<>();
        for (Class<? extends Activity> screen : new Class[]{MyCollect.class, MyRecommen.class}) {
            Activity activity = open(screen == MyCollect.class ? R.id.my_collect : R.id.my_recommen, screen);
            XListView list = activity.findViewById(R.id.lv_list);
            Async.until(() -> Lists.count(list) > 0);
            for (int i = 0; i < Lists.count(list); i++) {
                // Adapter positions sit one past Lists.count's row indices, so row i is read at
                // position i + 1.
                TextView comment = list.getAdapter().getView(i + 1, null, list).findViewById(R.id.tv_content);
                if (screen == MyCollect.class) {
                    assertEquals(View.GONE, comment.getVisibility());
                } else {
                    assertEquals(View.VISIBLE, comment.getVisibility());
                    assertEquals(comments.getJSONObject(i).getString("content"), comment.getText().toString());
                }
            }
            // The title extra of the intent each screen starts from its first row is kept, so the
            // two screens can be compared.
            firsts.add(Lists.opensFirstRow(activity, list).getStringExtra("title"));
        }
        // The two screens must open different first rows.
        assertNotEquals(firsts.get(0), firsts.get(1));
    }

    @Test
    public void suggestionSendsTheTextAndShowsTheReply() {
        Async.login(context);
        openTab();
        Suggestion suggestion = open(R.id.suggestion, Suggestion.class);
        ((EditText) suggestion.findViewById(R.id.et_content)).setText("希望多办一些展览");
        suggestion.findViewById(R.id.btn_commit).performClick();
        Async.until(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingKeepsThePhotoSwitchAndLogsOut() {
        Async.login(context);
        openTab();
        MySetting setting = open(R.id.rl_setting, MySetting.class);
        setting.findViewById(R.id.tv_photo).performClick();
        Intent photo = shadowOf(setting).getNextStartedActivity();
        assertEquals(MySettingPhoto.class.getName(), photo.getComponent().getClassName());
        // The switch starts checked.
        Switch sw = Robolectric.buildActivity(MySettingPhoto.class, photo).setup().get().findViewById(R.id.my_setting_photo_switch);
        assertTrue(sw.isChecked());
        sw.performClick();
        // A second MySettingPhoto built from the same intent reads the setting again. An unchecked
        // switch there shows the click was stored, not only drawn.
        sw = Robolectric.buildActivity(MySettingPhoto.class, photo).setup().get().findViewById(R.id.my_setting_photo_switch);
        assertFalse(sw.isChecked());

        setting.findViewById(R.id.tv_logout).performClick();
        // Logout finishes the setting screen and clears the token.
        assertTrue(setting.isFinishing());
        assertEquals("", Async.token(context));
        backToTab();
        assertEquals(View.VISIBLE, visibility(R.id.btn_login));
        assertEquals(View.GONE, visibility(R.id.ll_show));
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        openTab();
        AboutUs about = open(R.id.about_us, AboutUs.class);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case. Exactly
        // one view in the window may show 文化云.
        about.getWindow().getDecorView().findViewsWithText(found, "文化云", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void aRefusedTokenIsRemovedAndTheTabShowsLoggedOutOnResume() {
        // commit() writes the refused token before the tab opens.
        context.getSharedPreferences(Config.SHARE_NAME, Context.MODE_PRIVATE).edit().putString("token", "refused").commit();
        openTab();
        // The stored token makes the tab open logged in, before the server has answered.
        assertEquals(View.GONE, visibility(R.id.btn_login));
        Async.until(() -> Async.token(context).isEmpty());
        // The tab changes to logged out only when it resumes, not when the token is cleared.
        backToTab();
        assertEquals(View.VISIBLE, visibility(R.id.btn_login));
        assertEquals(View.GONE, visibility(R.id.ll_show));
    }
}
