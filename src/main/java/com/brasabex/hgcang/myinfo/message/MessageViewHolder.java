/*
 * Holds one message row and looks up its check image, title, brief and time views once, when the
 * holder is made. Each bind in MessageAdapter then sets them without searching the row again.
 */
package com.brasabex.hgcang.myinfo.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkBox;
    public TextView title;
    public TextView brief;
    public TextView time;
    public MessageViewHolder(View itemView) {
        super(itemView);
        checkBox = (ImageView)itemView.findViewById(R.id.iv_my_message_check_box);
        title = (TextView)itemView.findViewById(R.id.tv_message_item_title);
        brief = (TextView)itemView.findViewById(R.id.tv_message_item_brief);
        time = (TextView)itemView.findViewById(R.id.tv_message_time);
    }
}
