/*
 * Builds MainActivity under Robolectric, and through main() waits for the home tab to hold ten
 * campaigns before each check. The tests cover the home contents, the update prompt driven by
 * versionName and the storage permission, tab switching, paging and refresh of the campaign list,
 * replies that arrive late, leaving home during a load, where columns and icons lead with and
 * without login, and exiting on a second back press. The helpers reach private fields by
 * reflection: SwipeRefreshLayout's listener, the location client, and the connection pool of the
 * xUtils HTTP client, whose lock slowNetwork holds. next() removes and returns started Intents in
 * order.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.beldedex.wenhuayun.wenhuayun.Activity.ExhibitionActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.FuJinActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.HotColumnActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.RiLiActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.SchoolActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.ShowActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.TiYuActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.VenueActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.WonderfulActivity;
import com.beldedex.wenhuayun.wenhuayun.Async;
import com.beldedex.wenhuayun.wenhuayun.MainActivity;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.my.Login;
import com.beldedex.wenhuayun.wenhuayun.search.HomeSearch;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;
import com.lidroid.xutils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.Callable;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the home tab, through MainActivity against the server stand-in. start() is also
 * the README's start command: it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity main() {
        // setup() runs create through resume, and the wait below makes every test start with the
        // first page of ten already shown.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Async.until(() -> home(a).homebean.lists.size() == 10);
        return a;
    }

    private static HomeFragment home(MainActivity a) {
        // The home tab is whatever fragment sits in fl_content; the cast fails if another tab is
        // showing.
        return (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void start() {
        HomeFragment home = home(main());
        System.out.println("banner images: " + home.img);
        // Prints one column name per grid cell, so homebean.column must have at least as many
        // entries as the grid has cells.
        for (int i = 0; i < home.hot_gv.getAdapter().getCount(); i++) {
            System.out.println("hot column: " + home.homebean.column.get(i).name);
        }
        for (int i = 0; i < home.homebean.lists.size(); i++) {
            System.out.println("campaign: " + home.homebean.lists.get(i).title + " " + home.homebean.lists.get(i).time);
        }
        assertEquals(3, home.img.size());
        assertEquals(5, home.hot_gv.getAdapter().getCount());
        // The campaign list's adapter has eleven positions for its ten campaigns.
        assertEquals(11, home.lv_campaign.getAdapter().getCount());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServerHasAnotherVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With storage granted and the installed version name, no update dialog may appear.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main();
        Async.settle();
        assertNull(ShadowDialog.getLatestDialog());

        // a first start of an older version, storage not granted: only the request is made
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Changes the installed package info in place, so the next main() reports versionName 0.9
        // and must get the update prompt.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "0.9";
        MainActivity a = main();
        // The permission request is awaited rather than checked at once.
        Async.until(() -> shadowOf(a).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric also records the permission request as a started Intent with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(a).getAction());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted first and then the result is delivered by hand, as the system
        // would after the user answers; the update dialog must follow.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Async.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("发现新版本"));
        // The positive button must start an ACTION_VIEW Intent on an https address.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent apk = next(a);
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("https", apk.getData().getScheme());
        // Fetches that address directly and requires a 200 status with a non-empty body.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(apk.getDataString()).build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().bytes().length > 0);
        }
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity a = main();
        // Parallel arrays: tab i must show fragments[i], and home comes last so that it is checked
        // after switching away from it.
        int[] tabs = {R.id.rb_map, R.id.rb_campaign, R.id.rb_venue, R.id.rb_my, R.id.rb_home};
        Class<?>[] fragments = {MapFragment.class, CampaignFragment2.class, VenueFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            // Fragment transactions are applied on the looper, so it is idled before fl_content is
            // read.
            shadowOf(getMainLooper()).idle();
            Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            assertEquals(fragments[i], shown.getClass());
            // The map tab's view is a WebView and must have loaded PIN_URL.
            if (i == 0) {
                assertEquals(GlobalContants.PIN_URL, shadowOf((android.webkit.WebView) shown.getView()).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void homeListRefreshesPagesAndOpensRows() throws Exception {
        MainActivity a = main();
        HomeFragment home = home(a);
        // Two scrolls must bring 20 and then 25 campaigns: two full pages of ten and a third page
        // of five.
        for (int size : new int[]{20, 25}) {
            scrollToEnd(home);
            Async.until(() -> home.homebean.lists.size() == size);
        }
        scrollToEnd(home);
        // A third scroll past the end adds no rows and shows a toast.
        Async.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

        refresh(home);
        Async.until(() -> home.homebean.lists.size() == 10);

        // Position 1 is the first campaign, lists.get(0). With nobody logged in, the token
        // appended to the url is empty.
        home.lv_campaign.performItemClick(null, 1, 0);
        Intent row = next(a);
        assertEquals(WebView.class.getName(), row.getComponent().getClassName());
        assertEquals(home.homebean.lists.get(0).url + "&accessToken=", row.getStringExtra("url"));
        assertEquals(home.homebean.lists.get(0).title, row.getStringExtra("title"));

        ((ViewGroup) home.banner).getChildAt(0).performClick();
        // The first banner child must open WebView on an https backend address.
        Intent banner = next(a);
        assertEquals(WebView.class.getName(), banner.getComponent().getClassName());
        assertTrue(banner.getStringExtra("url").startsWith("https://culture.example/"));
    }

    @Test
    public void pullAndSwipesBeforeTheRepliesShowEachPageOnce() throws Exception {
        // Everything inside runs while requests are held, so the scroll, the footer check and the
        // refresh all happen with no reply and no rows yet.
        MainActivity a = slowNetwork(() -> {
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            scrollToEnd(home(m));
            // A load-more asked for before any rows exist adds no footer view.
            assertEquals(0, home(m).lv_campaign.getFooterViewsCount());
            refresh(home(m));
            return m;
        });
        HomeFragment home = home(a);
        Async.until(() -> home.homebean.lists.size() == 10);
        // Two scrolls back to back while a load-more is pending: the footer must show once and
        // exactly one more page, 20 rows in all, must result.
        scrollToEnd(home);
        scrollToEnd(home);
        assertEquals(1, home.lv_campaign.getFooterViewsCount());
        Async.until(() -> home.homebean.lists.size() >= 20);
        Async.settle();
        assertEquals(3, home.img.size());
        assertEquals(20, home.homebean.lists.size());
        // Every url must be distinct; a page added twice would repeat urls.
        assertEquals(20, home.homebean.lists.stream().map(item -> item.url).distinct().count());
        // The footer is removed once the load has finished.
        assertEquals(0, home.lv_campaign.getFooterViewsCount());
    }

    @Test
    public void leavingHomeWhileAPageLoadsStopsLocatingAndDropsTheReply() throws Exception {
        MainActivity a = main();
        HomeFragment home = home(a);
        Field field = HomeFragment.class.getDeclaredField("mLocationClient");
        field.setAccessible(true);
        // mLocationClient is private, so reflection fetches it to watch it start and stop.
        AMapLocationClient client = (AMapLocationClient) field.get(home);
        assertTrue(client.isStarted());
        // Starts a page load and switches to the "my" tab before the reply;
        // executePendingTransactions applies the switch at once.
        scrollToEnd(home);
        a.findViewById(R.id.rb_my).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        Async.settle();
        // After the late reply has had time to arrive, the location client must be stopped.
        assertFalse(client.isStarted());
    }

    /** Pulls the list down: the spinner shows, and the screen's refresh runs until it hides it. */
    private static void refresh(HomeFragment home) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on by hand because onRefresh is called directly, not by a gesture;
        // the wait then lasts until the screen's refresh turns it off.
        home.srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.srl)).onRefresh();
        Async.until(() -> !home.srl.isRefreshing());
    }

    /**
     * Runs the steps as on a slow network: the HTTP client's connection pool is held, so the app's
     * requests wait for a connection and no reply arrives until the steps end.
     */
    private static <T> T slowNetwork(Callable<T> steps) throws Exception {
        Field client = HttpUtils.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        // delegate is an internal OkHttp field; if a library change renames it, this throws
        // NoSuchFieldException.
        Field pool = ConnectionPool.class.getDeclaredField("delegate");
        pool.setAccessible(true);
        // client.get(null) reads the static CLIENT field. The lock is released when steps returns
        // or throws.
        synchronized (pool.get(((OkHttpClient) client.get(null)).connectionPool())) {
            return steps.call();
        }
    }


    private static void scrollToEnd(HomeFragment home) {
        // Scrolls to the bottom of the content, then sends two moves from y = 400 to y = 200 and
        // an up, like a finger dragging the content upward.
        home.scrollView.scrollTo(0, home.scrollView.getChildAt(0).getMeasuredHeight());
        home.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
        home.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        home.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void columnsAndIconsOpenTheirScreens() {
        MainActivity a = main();
        HomeFragment home = home(a);
        // Grid cells in order; the even-indexed cells 0, 2 and 4 must also pass the column id.
        Class<?>[] columns = {VenueActivity.class, ShowActivity.class, HotColumnActivity.class, ExhibitionActivity.class, SchoolActivity.class};
        for (int i = 0; i < columns.length; i++) {
            home.hot_gv.performItemClick(null, i, 0);
            Intent intent = next(a);
            assertEquals(columns[i].getName(), intent.getComponent().getClassName());
            assertEquals(home.homebean.column.get(i).name, intent.getStringExtra("title"));
            if (i % 2 == 0) {
                assertEquals(home.homebean.column.get(i).id, intent.getStringExtra("id"));
            }
        }
        int[] icons = {R.id.iv_rili, R.id.iv_fujin, R.id.iv_jingcai, R.id.homesearch, R.id.iv_tiyu, R.id.iv_agreement};
        // While logged out, the sports and agreement icons both lead to Login.
        Class<?>[] screens = {RiLiActivity.class, FuJinActivity.class, WonderfulActivity.class, HomeSearch.class, Login.class, Login.class};
        for (int i = 0; i < icons.length; i++) {
            home.getView().findViewById(icons[i]).performClick();
            assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
        }

        // After login, the same two icons open the sports screen and the order page, whose url
        // carries the token.
        String token = Async.login(a);
        home.iv_tiyu.performClick();
        assertEquals(TiYuActivity.class.getName(), next(a).getComponent().getClassName());
        home.iv_agreement.performClick();
        assertEquals("https://culture.example/index/order/index?accessToken=" + token, next(a).getStringExtra("url"));
    }

    @Test
    public void backTwiceWithinFourSecondsEndsTheApp() {
        MainActivity a = main();
        // The first back press must be consumed and must show the press-again toast.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A SecurityManager whose checkExit throws turns System.exit into an exception the test
        // can catch; checkPermission is overridden to allow everything else.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second press within four seconds must call System.exit(0), which shows up as "exit
            // 0".
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second back did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored in finally, so later tests do not run under this
            // one.
            System.setSecurityManager(before);
        }
    }
}
