/*
 * Plain holder pairing a search history entry's id with its word text.
 */
package com.brasabex.hgcang.search.data;

public class SearchHistoryItemDO {

    public String historyWordId;
    public String historyWordStr;

    public SearchHistoryItemDO(String wordId, String wordStr) {
        historyWordId = wordId;
        historyWordStr = wordStr;
    }
}
