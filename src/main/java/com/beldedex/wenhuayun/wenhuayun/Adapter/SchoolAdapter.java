/*
 * Passes a plain ListBean list through HotHealthAdapter; unlike HotSchoolAdapter, it leaves the
 * base highlight state as the base sets it.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;

import com.beldedex.wenhuayun.wenhuayun.bean.HomeClassifyBean;

import java.util.ArrayList;

/**
 * Names of a school category's sub-categories, with setWhich highlighting, as HotHealthAdapter.
 */
public class SchoolAdapter extends HotHealthAdapter {

    public SchoolAdapter(Context context, ArrayList<HomeClassifyBean.ListBean> list) {
        super(context, list);
    }
}
