/*
 * Login reads all three fields; Suggestion reads only done and msg.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

/**
 * A plain reply: whether it worked and the server's message; a login's reply adds the token.
 */
public class LoginBean {

    public boolean done;
    public String msg;
    public String token;
}
