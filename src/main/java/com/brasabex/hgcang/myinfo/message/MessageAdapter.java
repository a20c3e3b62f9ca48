/*
 * Binds message items to rows of the my-message list. onCreateViewHolder inflates a row and wraps
 * it in a MessageViewHolder. onBindViewHolder fills the row's texts, shows the check image only
 * while the owning MyMessageActivity is in edit mode, and attaches a fresh MessageCheckListener.
 * The check image follows each item's own isSelected flag, so the selection survives rebinding.
 */
package com.brasabex.hgcang.myinfo.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.myinfo.data.MyMessageItemDO;

public class MessageAdapter extends BaseRecyclerAdapter<MyMessageItemDO> {


    public MessageAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, unattached, so the item root keeps its layout params.
        View converView = layoutInflater.inflate(R.layout.my_message_list_item, parent, false);
        if (converView != null) {
            return new MessageViewHolder(converView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A row is bound only when the holder is a MessageViewHolder and the position holds a
        // MyMessageItemDO; otherwise the row is left as it was.
        if (holder != null && holder instanceof MessageViewHolder && getItem(position) instanceof MyMessageItemDO) {
            final MessageViewHolder viewHolder = (MessageViewHolder) holder;
            final MyMessageItemDO item = getItem(position);
            // Under any other activity the check image keeps whatever visibility it already had.
            if (activity instanceof MyMessageActivity) {//activity存在
                if (((MyMessageActivity) activity).editMode) {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkBox.setVisibility(View.GONE);
                }
            }
            if (item.isSelected) {
                viewHolder.checkBox.setImageResource(R.drawable.ic_selected_press);
            } else {
                viewHolder.checkBox.setImageResource(R.drawable.ic_selected_nor);
            }
            viewHolder.title.setText(item.strTitle);
            viewHolder.brief.setText(item.strBrief);
            viewHolder.time.setText(item.strTime);
            // Measured here so that getMeasuredWidth below has a value before the time view is
            // laid out.
            viewHolder.time.measure(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.title.getLayoutParams();
            Logger.debug("tvTime", viewHolder.time.getWidth() + "");
            // Keeps the title clear of the time on its right: the top margin is 16dp and the right
            // margin is the time width plus 6dp. At density 2.0 with a time 80 px wide, that gives
            // 32 px top and 92 px right.
            layoutParams.setMargins(0, (int) (16 * HaiApplication.screenDensity), viewHolder.time.getMeasuredWidth() + (int) (6 * HaiApplication.screenDensity), 0);
            viewHolder.title.setLayoutParams(layoutParams);
            // A new listener on each bind, so it holds the item and position this holder shows
            // now.
            viewHolder.checkBox.setOnClickListener(new MessageCheckListener(this, item, viewHolder, position));
        }
    }
}
