/*
 * Holds a list reply: done and msg report the outcome, allpage the page count, and activity one
 * page of rows, whose item class HomeBean and MyCollect reuse.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * One page of a filtered item list (activities, courses, calendar and nearby items).
 */
public class ClassifyLIstBean {

    public boolean done;
    public String msg;
    public int allpage;
    public ArrayList<ActivityBean> activity = new ArrayList<>();

    public class ActivityBean {
        public String url;
        public String title;
        public String img;
        public String time;
        public String address;
        /** The user's comment on the item; only 我的评价's rows carry one. */
        public String content;
    }
}
