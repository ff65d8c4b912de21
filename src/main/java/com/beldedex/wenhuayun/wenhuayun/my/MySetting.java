/*
 * Three clickable views share one listener: tv_photo opens MySettingPhoto on top of this screen,
 * tv_logout deletes the token and closes, and back closes.
 */
package com.beldedex.wenhuayun.wenhuayun.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.config.Config;
import com.beldedex.wenhuayun.wenhuayun.utils.MySettingPhoto;

/**
 * 设置: the image setting and logging out (the token is removed).
 */
public class MySetting extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_photo).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only iv_back, tv_photo and tv_logout have this listener, so default handles back.
        switch (v.getId()) {
            case R.id.tv_photo:
                startActivity(new Intent(this, MySettingPhoto.class));
                break;
            case R.id.tv_logout:
                // Removing the key makes AppUtil.getToken fall back to an empty string, so later
                // requests go out without a token value; commit writes before the screen closes.
                getSharedPreferences(Config.SHARE_NAME, Context.MODE_PRIVATE).edit().remove("token").commit();
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
