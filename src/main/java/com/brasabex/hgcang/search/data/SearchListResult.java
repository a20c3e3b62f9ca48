/*
 * A ListResult extended with one public item_type string field.
 */
package com.brasabex.hgcang.search.data;

import com.brasabex.hgcang.common.network.ListResult;

public class SearchListResult extends ListResult {
    public String item_type;
}
