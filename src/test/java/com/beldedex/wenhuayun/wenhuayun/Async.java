/*
 * Connects the tests to the app's asynchronous work. until and settle run the paused main looper
 * so that replies queued on it are delivered. login and token share the token stored in the
 * preferences file named by Config.SHARE_NAME under the key "token". until checks its condition
 * every 30 ms and fails after 20 seconds, while settle does twenty rounds of 50 ms with no
 * condition.
 */
package com.beldedex.wenhuayun.wenhuayun;

import android.content.Context;
import android.os.Looper;

import com.beldedex.wenhuayun.wenhuayun.config.Config;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: waiting for the server stand-in's replies, which arrive on the paused main looper,
 * and logging in the data file's demo user as the Login screen does (and reading the token it keeps).
 */
public final class Async {
    /**
     * The demo user's credentials posted by login.
     */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private Async() {
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds.
     */
    public static void until(Callable<Boolean> condition) {
        // The deadline is checked only after the condition, so a condition that becomes true on
        // the last pass still succeeds.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // idle runs every task already due on the main looper, where replies from network
                // threads are posted.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, which is not an Exception, so it escapes the
                    // catch below without being wrapped.
                    fail("timed out waiting");
                }
                Thread.sleep(30);
            }
        } catch (Exception e) {
            // Any exception from the condition, such as a null pointer while rows are not ready,
            // ends the wait at once as a failure instead of being retried.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper for about a second, so that every reply still on its way arrives.
     */
    public static void settle() {
        try {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep gives network threads time to post replies between idles; 20 × 50 ms
                // is about one second.
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the demo user in on the server and stores the token where AppUtil reads it.
     */
    public static String login(Context context) {
        try {
            // A reply without a token field throws JSONException, which ends up as an
            // AssertionError.
            String token = Lists.post(GlobalContants.LOGIN_URL, "phone", PHONE, "password", PASSWORD).getString("token");
            // commit, not apply, writes synchronously, so a screen built right after this call
            // reads the token.
            context.getSharedPreferences(Config.SHARE_NAME, Context.MODE_PRIVATE).edit().putString("token", token).commit();
            return token;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The stored token, as AppUtil reads it (empty when logged out).
     */
    public static String token(Context context) {
        // Same file and key as login, with an empty-string default.
        return context.getSharedPreferences(Config.SHARE_NAME, Context.MODE_PRIVATE).getString("token", "");
    }
}
