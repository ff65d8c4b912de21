/*
 * Hands the Navs list to GroupClassifyMainAllAdapter unchanged; each Navs is a QuanList with an
 * extra code, so its name and id come from the base.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;

import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;

import java.util.ArrayList;

/**
 * Names of the types of the type popup, with setWhich highlighting,
 * as GroupClassifyMainAllAdapter.
 */
public class GroupClassifyMainIntelligentAdapter extends GroupClassifyMainAllAdapter {

    public GroupClassifyMainIntelligentAdapter(Context context, ArrayList<ClassifyBean.Navs> navs) {
        super(context, navs);
    }
}
