/*
 * Shows a two-button update dialog built on the held Context, with the caller's message as its
 * body. The positive button hands APK_URL to whatever app handles an ACTION_VIEW of that address,
 * and the negative button only dismisses the dialog.
 */
package com.beldedex.wenhuayun.wenhuayun.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Offers an update: the newest apk opens in the browser, as the home banner's update entry does.
 */
public class UpdateManager {
    private static final String APK_URL = "https://culture.example/static/apk/wenhuayun.apk";
    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkHome(String msg) {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(msg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download is left to the app that opens the address; nothing here
                        // tracks whether it started or finished.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APK_URL)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
