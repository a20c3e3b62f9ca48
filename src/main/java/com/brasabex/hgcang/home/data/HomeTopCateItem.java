package com.brasabex.hgcang.home.data;

/**
 * 首页分类Tab
 */
public class HomeTopCateItem {

    public String name;   //Tab名称
    /**
     * The id is kept as the server's string and is not parsed here.
     */
    public String pids;   //当前Tab的ID
}
