/*
 * Caches the child views of one shopping cart goods row so binding code can fill them without
 * looking them up again. The constructor finds every view once by id from the row layout and also
 * enlarges the touch area around the check box. Binding code then switches between the plain
 * quantity text and the number editor, shows prices and SKU text, and uses the edit board and
 * delete view for edit mode.
 */
package com.brasabex.hgcang.shoppingcar.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.util.ViewUtil;
import com.brasabex.hgcang.views.ItemNumberEditView;

import in.srain.cube.image.CubeImageView;

public class ShoppingCarGoodViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each cast assumes the layout's view at that id has the matching type; a mismatch throws
     * ClassCastException when the holder is built. An id missing from the layout leaves that field
     * null.
     */
    public ShoppingCarGoodViewHolder(View itemView) {
        super(itemView);
        checkBox = (ImageView) itemView.findViewById(R.id.iv_shopping_car_good_check_box);
        // Enlarges the touch target of the check box's parent rather than the box itself, scaled
        // by the app-wide screen density, so a tap slightly outside the icon still lands.
        ViewUtil.expandTouchAreaDp((View) checkBox.getParent(), HaiApplication.screenDensity);
        mainImage = (CubeImageView) itemView.findViewById(R.id.iv_home_shopping_car_main_image);
        title = (TextView) itemView.findViewById(R.id.tv_shopping_car_good_title);
        sku = (TextView) itemView.findViewById(R.id.tv_shopping_car_good_sku);
        itemSku = (TextView) itemView.findViewById(R.id.tv_shopping_car_item_sku);
        price = (TextView) itemView.findViewById(R.id.tv_shopping_car_good_price);
        marketPrice = (TextView) itemView.findViewById(R.id.tv_shopping_car_good_market_price);
        num = (TextView) itemView.findViewById(R.id.tv_shopping_car_good_num);
        // Kept as a plain View because only generic View methods are needed on it.
        bottomDivider = itemView.findViewById(R.id.v_shopping_car_bottom_divider);
        numEditView = (ItemNumberEditView) itemView.findViewById(R.id.inev_shopping_car_edit_item_num);
        editBoard = (LinearLayout) itemView.findViewById(R.id.ll_shopping_car_edit_board);
        deleteItem = (TextView) itemView.findViewById(R.id.tv_shopping_car_delete_item);
        invalidText = (TextView) itemView.findViewById(R.id.tv_shopping_car_invalid_txt);
        prefixLayout = (RelativeLayout) itemView.findViewById(R.id.rl_shopping_car_prefix_layout);
    }

    /**
     * Shown in edit mode in place of num.
     */
    public ItemNumberEditView numEditView;//数量选择框
    public TextView num;//在非编辑状态下显示的文本框


    public TextView sku;//商品的SKU规格
    public TextView itemSku;//组装后的sku规格（包含选择SKU以及价格信息）
    public ImageView checkBox;//用于点击选择的view

    public CubeImageView mainImage;//显示图片
    public TextView title;//显示标题

    public TextView marketPrice;//显示市场价格
    public TextView price;//显示实际价格

    public LinearLayout editBoard;//显示编辑面板
    public TextView deleteItem;//删除一项
    public RelativeLayout prefixLayout;

    public TextView invalidText;//失效的文本提示

    public View bottomDivider;
}
