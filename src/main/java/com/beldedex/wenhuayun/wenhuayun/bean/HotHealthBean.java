/*
 * Holds a response with a done flag and a list of category id and name pairs.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

public class HotHealthBean {

    public boolean done;
    public ArrayList<CateBean> cate;

    public class CateBean {
        public int sp_cate_id;
        public String name;
    }
}
