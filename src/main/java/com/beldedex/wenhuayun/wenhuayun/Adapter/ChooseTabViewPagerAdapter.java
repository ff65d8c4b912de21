/*
 * Pages the given slot lists with VenueTabViewPagerAdapter's paging and titles tab i with the time
 * string of date entry i.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.widget.ListView;

import com.beldedex.wenhuayun.wenhuayun.bean.ChooseTimeBean;

import java.util.ArrayList;

/**
 * One slot list per tab; the tab titles are the dates.
 */
public class ChooseTabViewPagerAdapter extends VenueTabViewPagerAdapter {
    ArrayList<ChooseTimeBean.DateBean> date;

    public ChooseTabViewPagerAdapter(ArrayList<ListView> views, ArrayList<ChooseTimeBean.DateBean> date) {
        super(views);
        this.date = date;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // date needs at least as many entries as there are views, because the page count comes
        // from views alone.
        return date.get(position).time;
    }
}
