/*
 * Gets the same rows, holder reuse and comment hiding as ClassifyItemAdapter, to which it passes
 * the list unchanged.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;

import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;

import java.util.ArrayList;

/**
 * The home tab's campaign rows, shown as the other item lists.
 */
public class HotCampaignAdapter extends ClassifyItemAdapter {

    public HotCampaignAdapter(Context context, ArrayList<ClassifyLIstBean.ActivityBean> lists) {
        super(context, lists);
    }
}
