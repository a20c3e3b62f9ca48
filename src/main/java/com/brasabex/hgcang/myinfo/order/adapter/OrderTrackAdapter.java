/*
 * Binds the tracking timeline of one order. Each row shows a step's description and time, a dot
 * icon, line segments above and below that dot, and a divider. Row 0 gets its own icon, an icon
 * margin taken from a dimen, and accent text colors; its icon depends on the status of
 * OrderTrackActivity's orderTrack. Other rows get a plain dot and muted colors. Because holders
 * are recycled, each style that one position changes is set back again when another position
 * binds.
 */
package com.brasabex.hgcang.myinfo.order.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.myinfo.data.OrderTrackDO;
import com.brasabex.hgcang.myinfo.data.OrderTrackItemDO;
import com.brasabex.hgcang.myinfo.order.OrderTrackActivity;
import com.brasabex.hgcang.myinfo.order.holder.OrderTrackHolder;

/**
 * 订单跟踪列表的adapter
 */
public class OrderTrackAdapter extends BaseRecyclerAdapter<OrderTrackItemDO>{

    public OrderTrackAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root's layout_ attributes are not applied as layout
        // params here.
        View view = layoutInflater.inflate(R.layout.order_track_list_item,null);
        RecyclerView.ViewHolder holder = view != null ? new OrderTrackHolder(view) : null;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder != null && holder instanceof OrderTrackHolder && getItem(position) instanceof OrderTrackItemDO){
            final OrderTrackHolder itemHolder = (OrderTrackHolder) holder;
            final OrderTrackItemDO trackItem = getItem(position);

            // Both texts are set even when empty or null, so a recycled row never keeps an older
            // step's text.
            itemHolder.detail.setText(trackItem.getProcess_info());
            itemHolder.time.setText(trackItem.getUpload_time());
            // Used below to find the last row. A one-row list matches position 0 first, so that
            // row keeps its top line hidden, its bottom line shown and its divider inset.
            int itemCount = getItemCount();
            // The last row's divider runs full width; the others get their inset back on rebind.
            ((ViewGroup.MarginLayoutParams) itemHolder.divider.getLayoutParams()).leftMargin =
                    activity.getResources().getDimensionPixelSize(R.dimen.order_track_list_item_divider_margin_left);
            // 隐藏或显示竖线
            if(position == 0){
                // With three rows, row 0 hides the line above its dot, row 2 hides the line below
                // its dot, and row 1 shows both, so the segments join from the first dot to the
                // last.
                itemHolder.lineTop.setVisibility(View.INVISIBLE);
                itemHolder.lineBottom.setVisibility(View.VISIBLE);
            }else if(position == itemCount-1){
                itemHolder.lineTop.setVisibility(View.VISIBLE);
                itemHolder.lineBottom.setVisibility(View.INVISIBLE);
                ViewGroup.MarginLayoutParams mMarginParams = (ViewGroup.MarginLayoutParams)itemHolder.divider.getLayoutParams();
                // Zeroing all margins removes the left inset set above; the inset comes back the
                // next time this holder binds a position that is not last.
                mMarginParams.setMargins(0, 0, 0, 0);
                itemHolder.divider.setLayoutParams(mMarginParams);
            }else{
                itemHolder.lineTop.setVisibility(View.VISIBLE);
                itemHolder.lineBottom.setVisibility(View.VISIBLE);
            }
            // 设置第一个item的特殊布局
            if(position == 0){
                String status = "";
                if (activity instanceof OrderTrackActivity) {
                    if(((OrderTrackActivity) activity).orderTrack == null){
                        // Returning here skips the row-0 icon, margin and color styling below;
                        // text, lines and divider were already set.
                        return;
                    }
                    status = ((OrderTrackActivity) activity).orderTrack.getStatus();
                }
                // getStatus must not return null, since equals is called on it; status stays empty
                // when the host is not an OrderTrackActivity.
                if (status.equals(OrderTrackDO.ORDER_FINISHED)) {
                    itemHolder.icon.setImageResource(R.drawable.ic_selected_press);
                }else {
                    itemHolder.icon.setImageResource(R.drawable.shape_bg_solid_main_corner_8dp_width_16dp_height_16dp);
                }
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams)itemHolder.icon.getLayoutParams();
                // Row 0 takes its icon's top margin from a dimen, while other rows use a fixed
                // density-scaled offset.
                marginLayoutParams.setMargins(0, activity.getResources().getDimensionPixelSize(
                        R.dimen.order_track_list_item_icon_first_padding_top), 0, 0);
                itemHolder.icon.setLayoutParams(marginLayoutParams);

                itemHolder.detail.setTextColor(activity.getResources().getColor(R.color.app_hai_main_color));
                itemHolder.time.setTextColor(activity.getResources().getColor(R.color.app_hai_main_color));
            }
            else{
                itemHolder.icon.setImageResource(R.drawable.shape_bg_solid_e2_corner_5dp_width_10dp_height_10dp);
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams)itemHolder.icon.getLayoutParams();
                // 13 is multiplied by the screen density and truncated to whole pixels; for
                // example, density 3.0 gives 39 px and 1.5 gives 19 px.
                marginLayoutParams.setMargins(0, (int) (13* HaiApplication.screenDensity), 0, 0);
                itemHolder.icon.setLayoutParams(marginLayoutParams);

                // Setting these colors again undoes row 0's accent colors when its holder is
                // reused for a later step.
                itemHolder.detail.setTextColor(activity.getResources().getColor(R.color.app_font_color_a1));
                itemHolder.time.setTextColor(activity.getResources().getColor(R.color.app_font_color_77));
            }

        }
    }
}
