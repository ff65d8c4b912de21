/*
 * Profile reply: done plus a nested user_info with nickname and head_img; the getters only return
 * fields that are also public.
 */
package com.beldedex.wenhuayun.wenhuayun.bean;

/**
 * The logged-in user's profile (/api/user/index).
 */
public class UserBean {

    public boolean done;
    public UserInfo user_info;

    public boolean isDone() {
        return done;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public class UserInfo {
        public String nickname;
        public String head_img;

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
