package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The tab names of the calendar and nearby screens.
 */
public class RiLiTabBean {

    public ArrayList<Cate> cate;

    public class Cate {
        public String name;
    }
}
