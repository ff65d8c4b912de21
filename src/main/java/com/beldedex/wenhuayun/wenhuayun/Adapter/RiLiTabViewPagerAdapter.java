package com.beldedex.wenhuayun.wenhuayun.Adapter;

import com.beldedex.wenhuayun.wenhuayun.bean.RiLiTabBean;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.ArrayList;

/**
 * One list per tab; the tab titles are the names of the calendar and nearby categories.
 */
public class RiLiTabViewPagerAdapter extends VenueTabViewPagerAdapter {
    ArrayList<RiLiTabBean.Cate> cate;

    public RiLiTabViewPagerAdapter(ArrayList<XListView> views, ArrayList<RiLiTabBean.Cate> cate) {
        super(views);
        this.cate = cate;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cate.get(position).name;
    }
}
