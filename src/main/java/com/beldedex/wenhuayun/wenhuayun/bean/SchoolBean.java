/*
 * Same category tree as HomeClassifyBean plus the server's msg; cate is null until a reply sets
 * it.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The school column's categories (/api/column/cate), in the item classes of HomeClassifyBean.
 */
public class SchoolBean {

    public boolean done;
    public String msg;
    public ArrayList<HomeClassifyBean.Cate> cate;
}
