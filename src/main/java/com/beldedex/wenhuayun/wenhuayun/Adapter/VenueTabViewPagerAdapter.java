/*
 * Pages a fixed list of views. Each page's key object is the view itself, added to the container
 * when the page is created and removed when it is destroyed.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.beldedex.wenhuayun.wenhuayun.bean.CampaignClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.ArrayList;

/**
 * One list per tab; the tab titles are the category names. The other tab pagers extend it with
 * their own titles.
 */
public class VenueTabViewPagerAdapter extends PagerAdapter {
    /**
     * Any View subclass is allowed, so ChooseTabViewPagerAdapter can pass ListViews, while the
     * public constructor takes XListViews.
     */
    ArrayList<? extends View> views;
    ArrayList<CampaignClassifyBean.Cate> cate;

    public VenueTabViewPagerAdapter(ArrayList<XListView> views, ArrayList<CampaignClassifyBean.Cate> cate) {
        this.views = views;
        this.cate = cate;
    }

    /**
     * cate stays null with this constructor, so a subclass that calls it must override
     * getPageTitle, as ChooseTabViewPagerAdapter does.
     */
    protected VenueTabViewPagerAdapter(ArrayList<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the view itself, because instantiateItem returns the same object it adds to
        // the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // cate needs an entry for every page, and its size is never compared with views.
        return cate.get(position).name;
    }
}
