/*
 * Adds no behaviour: it hands the CateList entries to GroupClassifyMainAllAdapter, so the rows and
 * the highlighting follow that class.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;

import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;

import java.util.ArrayList;

/**
 * Names of the categories (first level of the category popup), with setWhich highlighting,
 * as GroupClassifyMainAllAdapter.
 */
public class GroupClassifyMainCityAdapter extends GroupClassifyMainAllAdapter {

    public GroupClassifyMainCityAdapter(Context context, ArrayList<ClassifyBean.CateList> cate_list) {
        super(context, cate_list);
    }
}
