/*
 * Home search reply: done, the page count, and one page of rows, each with a url, title, image and
 * time.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

public class HomeSearch {

    public boolean done;
    public int allpage;
    public ArrayList<SearchData> lists = new ArrayList<>();

    public class SearchData {

        public String url;
        public String title;
        public String img;
        public String time;

    }
}
