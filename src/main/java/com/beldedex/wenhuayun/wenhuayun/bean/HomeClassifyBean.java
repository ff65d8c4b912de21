/*
 * Two-level category tree: Cate extends ListBean, so a top category carries every field of its
 * sub-categories, class_id included, plus its own list of children.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The categories of a home column (/api/column/cate): top categories, each with its
 * sub-categories. SchoolBean reads the same reply with these item classes.
 */
public class HomeClassifyBean {

    public boolean done;
    public ArrayList<Cate> cate;

    public class ListBean extends ClassifyBean.QuanList {
        public int class_id;
    }

    public class Cate extends ListBean {
        public ArrayList<ListBean> list;
    }
}
