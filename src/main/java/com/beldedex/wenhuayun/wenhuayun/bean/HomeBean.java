/*
 * Holds the home tab reply: done and msg report the outcome, and banner and column are null until
 * a reply fills them. lists starts empty and takes rows in ClassifyLIstBean's item class.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The home tab: banner, hot columns and one page of the campaign list.
 */
public class HomeBean {

    public boolean done;
    public String msg;
    public ArrayList<Banner> banner;
    public ArrayList<Column> column;
    public ArrayList<ClassifyLIstBean.ActivityBean> lists = new ArrayList<>();

    public class Banner {
        public String ad_image;
        public String ad_name;
        public String ad_link;
    }

    public class Column {
        public String name;
        public String id;
    }
}
