/*
 * Holder for one hot search word item; the TextView is found once at construction and exposed for
 * binding.
 */
package com.brasabex.hgcang.search.holder;

import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.views.AutoFitViewGroup;

public class HotSearchWordHolder extends AutoFitViewGroup.AutoFitViewHolder{

    public TextView wordView;

    public HotSearchWordHolder(View itemView) {
        super(itemView);
        wordView = (TextView)itemView.findViewById(R.id.tv_hot_search_word_item);
    }
}
