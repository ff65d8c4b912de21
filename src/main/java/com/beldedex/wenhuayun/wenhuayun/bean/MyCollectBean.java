/*
 * MyOrder parses each reply into this class and also keeps one instance as its running list,
 * appending each page's rows and copying allpage.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * One page of the user's orders (/api/user/order).
 */
public class MyCollectBean {

    public boolean done;
    public String msg;
    public int allpage;
    public ArrayList<Collection> lists = new ArrayList<>();

    public class Collection {
        public int id;
        public String img;
        public String title;
        public String date;
        public String type;
        public String qrcode;
    }
}
