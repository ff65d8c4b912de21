/*
 * Only the cate list is read; its entries reuse CampaignClassifyBean.Cate.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

import java.util.ArrayList;

/**
 * The tab names of the calendar and nearby screens, in the tab categories' item class.
 */
public class RiLiTabBean {

    public ArrayList<CampaignClassifyBean.Cate> cate;
}
