/*
 * Booking page reply: done and msg report the outcome and allpage bounds paging. lists starts
 * empty, and each row carries an id, site, date, status and qrcode.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * A page of the user's sports-ground bookings.
 */
public class OrderListBean {

    public boolean done;
    public String msg;
    public int allpage;
    public ArrayList<ListsBean> lists = new ArrayList<>();

    public class ListsBean {
        public int id;
        public String image;
        public String site;
        public String date;
        public String status;
        public String qrcode;
    }
}
