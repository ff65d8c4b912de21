/*
 * Holds the days in data; each day carries its time, week and num, all kept as strings.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The days of the calendar strip, today first.
 */
public class CalendarBean {

    public ArrayList<CalendarData> data;

    public class CalendarData {
        public String time;
        public String week;
        public String num;
    }
}
