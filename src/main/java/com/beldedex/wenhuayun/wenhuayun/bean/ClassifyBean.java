/*
 * CateList and Navs both extend QuanList, so every entry has a name and an id; a CateList also
 * nests its sub-categories, and a Navs adds an int code.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The filter popups' lists: categories with their sub-categories, orders and types.
 */
public class ClassifyBean {

    public ArrayList<CateList> cate_list;
    public ArrayList<QuanList> quan_list;
    public ArrayList<Navs> navs;

    public static class QuanList {
        public String name;
        public int id;
    }

    public class CateList extends QuanList {
        public ArrayList<QuanList> bcate_type;
    }

    public class Navs extends QuanList {
        public int code;
    }
}
