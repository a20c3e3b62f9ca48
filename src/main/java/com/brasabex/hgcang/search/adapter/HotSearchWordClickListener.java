/*
 * Runs a search for one hot word when its view is clicked: it puts the word into the activity's
 * input box with the cursor at its end, opens panel 14 with the word as keyword, then adds it to
 * the search history.
 */
package com.brasabex.hgcang.search.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.search.data.HotSearchWordItemDO;

class HotSearchWordClickListener implements View.OnClickListener {
    final HotSearchWordAdapter adapter;
    final HotSearchWordItemDO hotWord;
    HotSearchWordClickListener(HotSearchWordAdapter adapter,HotSearchWordItemDO hotWord){
        this.adapter = adapter;
        this.hotWord = hotWord;
    }

    @Override
    public void onClick(View view) {
        // A word without a name searches nothing, as an empty input does.
        if(TextUtils.isEmpty(hotWord.hotWordName)){
            return;
        }
        // The input box is filled only when both the activity and its field exist.
        if(adapter.activity!=null && adapter.activity.mUserInputEt!=null){
            adapter.activity.mUserInputEt.setText("" + hotWord.hotWordName);
            // The selection index equals the text length, so the cursor sits after the last
            // character.
            adapter.activity.mUserInputEt.setSelection(hotWord.hotWordName.length());
        }
        Bundle bundle = new Bundle();
        bundle.putString("keyword", hotWord.hotWordName);
        PanelManager.getInstance().open(14, bundle, null);
        adapter.activity.addHistoryWord(hotWord.hotWordName);
    }
}
