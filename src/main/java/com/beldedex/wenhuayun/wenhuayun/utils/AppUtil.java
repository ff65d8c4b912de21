/*
 * Wraps a Context to read and write the one preferences file that Login and MySetting also use,
 * plus small helpers for connectivity, the version name and time comparison. Every accessor opens
 * the file afresh, so writes made by other screens are seen at once.
 */
package com.beldedex.wenhuayun.wenhuayun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldedex.wenhuayun.wenhuayun.config.Config;

/**
 * The login token and the booking notice flags, kept in the SharedPreferences named Config.SHARE_NAME.
 */
public class AppUtil {
    private Context context;

    public AppUtil(Context context) {
        this.context = context;
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences(Config.SHARE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored login token, "" when logged out.
     */
    public String getToken() {
        return sp().getString("token", "");
    }

    /**
     * False when there is no active network or it is not connected.
     */
    public boolean checkNetWorkStatus() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Uses the passed context, not the stored one; the version name is an empty string when the
     * package lookup fails.
     */
    public String getVersionInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The sports park rules have been read.
     */
    public void setAppointment() {
        sp().edit().putBoolean("appointment", true).commit();
    }

    // Each sport's notice opens by itself until its button has been pressed once.
    public boolean isLanqiu() {
        // Default true: a notice shows until setLanqiu stores false. The other three sports follow
        // the same pattern under their own keys.
        return sp().getBoolean("lanqiu", true);
    }

    public void setLanqiu() {
        sp().edit().putBoolean("lanqiu", false).commit();
    }

    public boolean isZuqiu() {
        return sp().getBoolean("zuqiu", true);
    }

    public void setZuqiu() {
        sp().edit().putBoolean("zuqiu", false).commit();
    }

    public boolean isWangqiu() {
        return sp().getBoolean("wangqiu", true);
    }

    public void setWangqiu() {
        sp().edit().putBoolean("wangqiu", false).commit();
    }

    public boolean isJianqiu() {
        return sp().getBoolean("jianqiu", true);
    }

    public void setJianqiu() {
        sp().edit().putBoolean("jianqiu", false).commit();
    }

    /**
     * Compares two "HH:mm" times: 1 when now is later than the slot, -1 when earlier, 0 when equal.
     */
    public static int compare_date(String now, String slot) {
        // Plain string order, which matches time order only for zero-padded HH:mm: 09:30 against
        // 10:00 gives -1, but 9:30 against 10:00 gives 1.
        int c = now.compareTo(slot);
        return c > 0 ? 1 : (c < 0 ? -1 : 0);
    }
}
