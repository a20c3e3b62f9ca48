/*
 * Account fields held as strings behind setters; the getters give "" for a missing name, nickname
 * or birthday.
 */
package com.brasabex.hgcang.myinfo.data;

/**
 * 我的账户信息
 */
public class MyAccountInfoDO {
    private String user_name;   //用户名
    private String nick_name;   //昵称
    private String sex;         //性别 0未设置 1男 2女 3保密
    private String birthday;    //生日

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public String getNick_name() {
        return nick_name == null ? "" : nick_name;
    }

    public String getSex() {
        // Null, empty or all-whitespace sex becomes "0", e.g. " " reads as "0", while "2" comes
        // back unchanged; a non-blank value keeps any surrounding spaces.
        return sex == null || sex.trim().length() == 0 ? "0" : sex;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }
}
