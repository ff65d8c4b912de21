/*
 * Each Cate's name becomes a tab title in VenueTabViewPagerAdapter; its class_id is kept as a
 * string.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The tab categories of a list screen.
 */
public class CampaignClassifyBean {

    public ArrayList<Cate> cate;

    public class Cate {
        public String class_id;
        public String name;
    }
}
