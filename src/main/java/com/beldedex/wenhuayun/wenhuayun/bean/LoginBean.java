package com.beldedex.wenhuayun.wenhuayun.bean;

/**
 * A plain reply: whether it worked and the server's message.
 */
public class LoginBean {

    public boolean done;
    public String msg;
}
