/*
 * Settings screen with one switch that turns image downloading on or off. It reads the
 * is_show_image flag from the private myconfig preferences into the static field that
 * MyBitmapUtils checks before downloading. Each toggle writes the preference and updates that
 * field. Turning the switch off still leaves images on while Wi-Fi is connected.
 */
package com.beldedex.wenhuayun.wenhuayun.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;

public class MySettingPhoto extends Activity implements View.OnClickListener {
    /**
     * Starts true, and onCreate below replaces it with the stored value.
     */
    public static boolean is_show_image = true;
    private Switch sw = null;
    private TextView titlebar_center;
    private ImageView titlebar_left;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_setting_photo);
        titlebar_center = (TextView) findViewById(R.id.titlebar_center);
        titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        titlebar_center.setText("图片设置");

        sharedPreferences = getSharedPreferences("myconfig",
                Context.MODE_PRIVATE);
        // On reopening, a stored false sets the field to false even on Wi-Fi, since the Wi-Fi
        // check runs only when the switch is flipped off.
        is_show_image = sharedPreferences.getBoolean("is_show_image", true);

        sw = (Switch) super.findViewById(R.id.my_setting_photo_switch);
        sw.setChecked(is_show_image);
        titlebar_left.setOnClickListener(this);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (isChecked) {
                    editor.putBoolean("is_show_image", true);
                    is_show_image = true;
                } else {
                    // The preference records the user's choice as false, while the in-memory field
                    // below can stay true on Wi-Fi.
                    editor.putBoolean("is_show_image", false);

                    // images are still shown while connected to wifi
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (activeNetInfo.getState() != NetworkInfo.State.CONNECTED) {
                        is_show_image = false;
                    } else {
                        is_show_image = true;
                    }
                }
                // commit writes synchronously; its boolean result is ignored.
                editor.commit();

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
