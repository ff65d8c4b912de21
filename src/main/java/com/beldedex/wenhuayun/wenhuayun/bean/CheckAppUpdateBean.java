/*
 * Two public fields and no logic; done stays false until it is set.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

/**
 * The update check: done is true when the app is the current version; msg tells of the update.
 */
public class CheckAppUpdateBean {

    public boolean done;
    public String msg;
}
