/*
 * Uses VenueTabViewPagerAdapter unchanged, with XListView pages and Cate titles; page i is titled
 * with the name of cate entry i.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import com.beldedex.wenhuayun.wenhuayun.bean.CampaignClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.ArrayList;

/**
 * One list per tab; the tab titles are the names of the calendar and nearby categories.
 */
public class RiLiTabViewPagerAdapter extends VenueTabViewPagerAdapter {

    public RiLiTabViewPagerAdapter(ArrayList<XListView> views, ArrayList<CampaignClassifyBean.Cate> cate) {
        super(views, cate);
    }
}
