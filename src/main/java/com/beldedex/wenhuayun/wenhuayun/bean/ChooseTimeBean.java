/*
 * Each date entry becomes one tab title in ChooseTabViewPagerAdapter, and each TimeBean pairs an
 * int id with its time text.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The booking schedule: the bookable dates ("MM月dd日") and the day's time slots.
 */
public class ChooseTimeBean {

    public boolean done;
    public String msg;
    public ArrayList<DateBean> date;
    public ArrayList<TimeBean> time;

    public class DateBean {
        public String time;
    }

    public class TimeBean {
        public int id;
        public String time;
    }
}
