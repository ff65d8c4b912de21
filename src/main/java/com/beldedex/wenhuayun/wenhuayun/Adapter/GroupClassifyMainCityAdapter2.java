/*
 * Adds nothing to GroupClassifyMainAllAdapter; it only takes a QuanList list of sub-categories,
 * the type that ClassifyBean's other entry classes extend.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;

import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;

import java.util.ArrayList;

/**
 * Names of a category's sub-categories (second level of the category popup), with setWhich highlighting,
 * as GroupClassifyMainAllAdapter.
 */
public class GroupClassifyMainCityAdapter2 extends GroupClassifyMainAllAdapter {

    public GroupClassifyMainCityAdapter2(Context context, ArrayList<ClassifyBean.QuanList> bcate_type) {
        super(context, bcate_type);
    }
}
