/*
 * Extends ApiResponse with a typed item list and string paging fields.
 */
package com.brasabex.hgcang.common.network;

import java.util.List;

public class ListResult<T> extends ApiResponse {
    public List<T> itemList;
    public String page;
    public String pagesize;
}
