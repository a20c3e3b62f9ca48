/*
 * Feeds hot search words into an AutoFitAdapter-based view: each word gets a HotSearchWordHolder
 * whose text shows the word and whose click, through HotSearchWordClickListener, searches for it.
 * Items are kept in one list of plain objects filled by setItems, so binding checks each item's
 * type and skips anything that is not a HotSearchWordItemDO.
 */
package com.brasabex.hgcang.search.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.search.SearchDoorActivity;
import com.brasabex.hgcang.search.data.HotSearchWordItemDO;
import com.brasabex.hgcang.search.holder.HotSearchWordHolder;
import com.brasabex.hgcang.views.AutoFitViewGroup.AutoFitAdapter;
import com.brasabex.hgcang.views.AutoFitViewGroup.AutoFitViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器
 *
 */
public class HotSearchWordAdapter extends AutoFitAdapter<AutoFitViewHolder> {
    private LayoutInflater inflater;
    private List<Object> items = new ArrayList<>();
    /**
     * Used by HotSearchWordClickListener to fill the search box and record history.
     */
    SearchDoorActivity activity;

    @Override
    public AutoFitViewHolder onCreateViewHolder(){
        return createHolder();
    }

    /**
     * The activity must be a SearchDoorActivity; any other type throws ClassCastException at the
     * cast.
     */
    public HotSearchWordAdapter(Activity activity)
    {
        inflater = activity.getLayoutInflater();
        this.activity = (SearchDoorActivity)activity;
    }

    public HotSearchWordHolder createHolder()
    {
        View itemView = inflater.inflate(R.layout.hot_search_word_list_item, null);
        return itemView != null ? new HotSearchWordHolder(itemView) : null;

    }

    @Override
    public void onBindViewHolder(AutoFitViewHolder holder,  int position)
    {
        // Null holders and holders of another type are left unbound.
        if ((holder == null) || (!(holder instanceof HotSearchWordHolder))){
            return;
        }
        Object item = getItem(position);
        if ((!(item instanceof HotSearchWordItemDO))){//null instanceof class返回false
            return;
        }
        HotSearchWordHolder wordHolder = (HotSearchWordHolder)holder;
        final HotSearchWordItemDO hotWord = (HotSearchWordItemDO)getItem(position);
        // An empty name sets no text, so a reused holder keeps its earlier word, though its click
        // listener is still replaced.
        if (!TextUtils.isEmpty(hotWord.hotWordName)){
            wordHolder.wordView.setText(hotWord.hotWordName);
        }
        // 点击关键字跳转到对应ListActivity
        wordHolder.wordView.setOnClickListener(new HotSearchWordClickListener(this,hotWord));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        // Only the upper bound is checked: a position at or past the end gives null, which the
        // binder then skips.
        if (position < getItemCount())
            return items.get(position);
        else // item out of bounds
            return null;
    }

    public List<Object> getItems()
    {
        // Returns the live list, so changes made through it change the adapter's items.
        return items;
    }

    public void setItems(List<HotSearchWordItemDO> words)
    {
        // Replaces rather than appends: calling setItems with two words after five leaves two.
        clearItems();
        items.addAll(words);
    }

    public void clearItems()
    {
        items.clear();
    }
}
