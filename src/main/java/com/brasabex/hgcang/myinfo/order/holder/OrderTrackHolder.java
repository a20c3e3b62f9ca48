/*
 * Caches the views of one entry in an order tracking list: detail and time texts, an icon, and
 * three plain views for the top line, bottom line and divider. The two lines and the divider are
 * kept as View with no cast, so any view type in the layout works for them.
 */
package com.brasabex.hgcang.myinfo.order.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;

public class OrderTrackHolder extends RecyclerView.ViewHolder{

    public View lineTop;
    public View lineBottom;
    public View divider;
    public TextView detail;
    public TextView time;
    public ImageView icon;

    public OrderTrackHolder(View itemView) {
        super(itemView);
        lineTop = itemView.findViewById(R.id.view_order_track_item_line_top);
        lineBottom = itemView.findViewById(R.id.view_order_track_item_line_bottom);
        divider = itemView.findViewById(R.id.view_order_track_item_divider);
        detail = (TextView) itemView.findViewById(R.id.tv_order_track_item_detail);
        time = (TextView) itemView.findViewById(R.id.tv_order_track_item_time);
        icon = (ImageView) itemView.findViewById(R.id.iv_order_track_item_icon);
    }
}
