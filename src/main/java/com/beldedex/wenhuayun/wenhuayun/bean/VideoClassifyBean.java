/*
 * Video category list: each entry is an id and a name, and list stays null until set.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

public class VideoClassifyBean {

    public ArrayList<VideoList> list;

    public class VideoList {

        public int id;
        public String name;

    }
}
