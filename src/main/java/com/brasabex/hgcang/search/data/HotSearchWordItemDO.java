/*
 * Plain holder pairing a hot search word's id with its display name.
 */
package com.brasabex.hgcang.search.data;

public class HotSearchWordItemDO {

    public String hotWordId;
    public String hotWordName;

    public HotSearchWordItemDO(String id, String name) {
        hotWordId = id;
        hotWordName = name;
    }
}
