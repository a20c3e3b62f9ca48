/*
 * Search entry screen that shows server hot words and the user's local search history as two
 * wrapping tag lists. onCreate builds the views, reads the history from private SharedPreferences
 * as a JSON string array, and starts the hot-word request, whose callback calls showHotWords.
 * Pressing a key in the input goes to SearchDoorKeyListener, and openSearchList opens the result
 * panel, then moves the word to the front of the history, saves it and redraws. Both lists use
 * HotSearchWordAdapter; history items carry a null id.
 */
package com.brasabex.hgcang.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.search.adapter.HotSearchWordAdapter;
import com.brasabex.hgcang.search.data.HotSearchWordItemDO;
import com.brasabex.hgcang.views.AutoFitViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索入口：热门搜索词、搜索历史
 */
public class SearchDoorActivity extends TitleBaseActivity {
    /**
     * 历史记录单独存放，清除历史时整个文件被清空
     */
    private static final String HISTORY_PREFS_NAME = "search_door_history";
    /**
     * Key of the saved JSON array of past words, newest first.
     */
    private static final String HISTORY_KEY = "history_words";

    public EditText mUserInputEt;

    AutoFitViewGroup mHotWordList;
    HotSearchWordAdapter mHotListAdapter;

    AutoFitViewGroup mHistoryWordList;
    HotSearchWordAdapter mHistoryListAdapter;
    /**
     * In-memory copy of the saved history; addHistoryWord rebuilds it and writes it back, so the
     * memory and file orders match.
     */
    List<HotSearchWordItemDO> historyRecordList = new ArrayList<>();

    SharedPreferences preferences;
    View searchGarbageLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_door_activity);
        // Views and adapters must exist before loadHotWords, because its callback fills
        // mHotListAdapter and mHotWordList.
        initViews();
        loadHotWords();
    }

    private void initViews() {
        mUserInputEt = (EditText) findViewById(R.id.et_search_door_input);
        mUserInputEt.setOnKeyListener(new SearchDoorKeyListener(this));

        mHotWordList = (AutoFitViewGroup) findViewById(R.id.afv_search_door_hot_word_list);
        mHotListAdapter = new HotSearchWordAdapter(this);

        mHistoryWordList = (AutoFitViewGroup) findViewById(R.id.afv_search_door_history_word_list);
        mHistoryListAdapter = new HotSearchWordAdapter(this);
        searchGarbageLayout = findViewById(R.id.ll_search_door_clear_history);
        searchGarbageLayout.setOnClickListener(new SearchDoorClearListener(this));

        preferences = getSharedPreferences(HISTORY_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key falls back to "[]", so a first run yields an empty history. The stored
        // order is kept: ["shoes","bag"] gives two items, shoes first, both with a null id.
        for (String word : JSON.parseArray(preferences.getString(HISTORY_KEY, "[]"), String.class)) {
            historyRecordList.add(new HotSearchWordItemDO(null, word));
        }
        showHistory();
    }

    private void loadHotWords() {
        ApiRequest request = new ApiRequest(new HotWordCallback(this));
        request.setApiInfo(HaiRequestApiInfo.SEARCH_HOT);
        RequestSubmitter.submitRequest(request);
    }

    /**
     * Called from HotWordCallback with the converted reply; it rebuilds the hot-word tag views
     * from scratch.
     */
    final void showHotWords(List<HotSearchWordItemDO> hotWords) {
        mHotListAdapter.setItems(hotWords);
        mHotWordList.removeAllViews();
        mHotWordList.setAdapter(mHotListAdapter);
    }

    private void showHistory() {
        mHistoryListAdapter.setItems(historyRecordList);
        mHistoryWordList.removeAllViews();
        mHistoryWordList.setAdapter(mHistoryListAdapter);
        // The clear-history row is shown only when there is something to clear.
        searchGarbageLayout.setVisibility(historyRecordList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 回车搜索输入框中的词；输入为空时不搜索
     */
    void openSearchList() {
        // The text is trimmed, so input made only of spaces is not searched, and "  tea " is
        // searched as "tea".
        String word = mUserInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("keyword", word);
        // Opens panel 14 with the word under "keyword"; the history is updated only after that.
        PanelManager.getInstance().open(14, bundle, null);
        addHistoryWord(word);
    }

    /**
     * 把搜索词放到历史记录最前面（不重复）并保存
     */
    public void addHistoryWord(String word) {
        // Puts the word first and keeps the others in their order, minus exact matches. For
        // example, history [b, a, c] with word a gives [a, b, c], and a new word d gives [d, b, a,
        // c].
        List<String> words = new ArrayList<>();
        words.add(word);
        for (HotSearchWordItemDO item : historyRecordList) {
            if (!word.equals(item.hotWordName)) {
                words.add(item.hotWordName);
            }
        }
        historyRecordList.clear();
        for (String w : words) {
            historyRecordList.add(new HotSearchWordItemDO(null, w));
        }
        // Saves the rebuilt list as a JSON array in the same order, replacing the previous value.
        preferences.edit().putString(HISTORY_KEY, JSON.toJSONString(words)).commit();
        showHistory();
    }

    @Override
    public int getPanelID() {
        return 7;
    }
}
