/*
 * One page of videos: done, the page count, and rows each holding a title and a url.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

public class VideoBean {

    public boolean done;
    public int allpage;
    public ArrayList<ListBean> list = new ArrayList<>();

    public class ListBean {

        public String title;
        public String url;

    }
}
