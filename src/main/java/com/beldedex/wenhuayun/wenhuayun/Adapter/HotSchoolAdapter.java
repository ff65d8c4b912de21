/*
 * Takes the school column's Cate list and passes it through HotHealthAdapter to
 * GroupClassifyMainAllAdapter, then overrides which after the base constructor has run.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;

import com.beldedex.wenhuayun.wenhuayun.bean.HomeClassifyBean;

import java.util.ArrayList;

/**
 * Names of the school column's top categories, as HotHealthAdapter.
 */
public class HotSchoolAdapter extends HotHealthAdapter {

    public HotSchoolAdapter(Context context, ArrayList<HomeClassifyBean.Cate> cate) {
        super(context, cate);
        // Each top category opens its own popup, so none is highlighted.
        this.which = -1;
    }
}
