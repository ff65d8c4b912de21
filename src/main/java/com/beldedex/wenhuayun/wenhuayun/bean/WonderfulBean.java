/*
 * Plain data holder for one paged list result: page counters, a message, a done flag and activity
 * entries.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

public class WonderfulBean {

    public int allpage;
    public int nowpage;
    public String msg;
    public boolean done;
    public ArrayList<ActivityBean> activity = new ArrayList<>();

    public class ActivityBean {

        public String thumb_url;
        public String title;
        public String url;

    }
}
