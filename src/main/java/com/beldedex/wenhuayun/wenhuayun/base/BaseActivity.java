/*
 * util is created before super.onCreate, so it already exists for anything super.onCreate triggers
 * and for every subclass's onCreate.
 */
package com.beldedex.wenhuayun.wenhuayun.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.beldedex.wenhuayun.wenhuayun.utils.AppUtil;

/**
 * Base of the app's screens: gives each one its AppUtil before the subclass's own onCreate code runs.
 */
public class BaseActivity extends AppCompatActivity {
    protected AppUtil util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        util = new AppUtil(this);
        super.onCreate(savedInstanceState);
    }
}
