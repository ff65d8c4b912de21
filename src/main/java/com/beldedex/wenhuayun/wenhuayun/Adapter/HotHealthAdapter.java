/*
 * Hands a list of HomeClassifyBean.ListBean, or of a subclass of it, to
 * GroupClassifyMainAllAdapter; the wildcard lets HotSchoolAdapter pass its Cate list.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;

import com.beldedex.wenhuayun.wenhuayun.bean.HomeClassifyBean;

import java.util.ArrayList;

/**
 * Names of a column's categories, with setWhich highlighting, as GroupClassifyMainAllAdapter.
 */
public class HotHealthAdapter extends GroupClassifyMainAllAdapter {

    public HotHealthAdapter(Context context, ArrayList<? extends HomeClassifyBean.ListBean> list) {
        super(context, list);
    }
}
