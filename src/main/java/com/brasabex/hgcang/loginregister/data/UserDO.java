/*
 * Login user data: token, user id and nickname. Getters turn null into "", so callers can
 * concatenate or compare without null checks. Setters and the public fields keep whatever was
 * given.
 */
package com.brasabex.hgcang.loginregister.data;

/**
 * 登录用户信息
 */
public class UserDO {

    public String token;

    public String user_id;

    public String nick_name;

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name == null ? "" : nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
