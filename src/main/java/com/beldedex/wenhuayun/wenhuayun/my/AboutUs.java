/*
 * Static screen built once in onCreate; the layout must hold tv_title, tv_version and iv_back.
 */
package com.beldedex.wenhuayun.wenhuayun.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain tv_title and tv_version, which the next two lines fill; the
        // version label reads just the prefix when util.getVersionInfo returns an empty string.
        setContentView(R.layout.my_about_us);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + util.getVersionInfo(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
