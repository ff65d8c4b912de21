/*
 * Runs MyCollect's whole screen and paging unchanged, swapping only the route getData posts to and
 * the title onCreate sets.
 */
package com.beldedex.wenhuayun.wenhuayun.my.mysetting;

import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;

/**
 * 我的评价: the same list screen as MyCollect on the user's comment route.
 */
public class MyRecommen extends MyCollect {

    @Override
    protected String getUrl() {
        return GlobalContants.MY_ACCESSMENT;
    }

    @Override
    protected String getTitleText() {
        return "我的评价";
    }
}
