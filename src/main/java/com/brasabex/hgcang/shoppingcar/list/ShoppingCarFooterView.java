/*
 * Holds the cart footer views and keeps them in step with a totals object. bind looks up the
 * views, hooks the clearing button to the bound list item and shows any initial totals.
 * updateTotal is called again by the controller and by the sync callback, and it rewrites prices,
 * the selected count, the checkout button and the alert board. Each updateTotal posts an
 * AlertBoardVisibilityEvent so the controller can resize the list to match the footer's new
 * height. bind must run before updateTotal, because updateTotal writes to the views bind finds.
 */
package com.brasabex.hgcang.shoppingcar.list;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodTotalDO;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.util.StringParser;

public class ShoppingCarFooterView {

    /**
     * The button label is prefix + selected count + suffix, and these two strings mark where the
     * count sits inside clearingText.
     */
    private static final String clearingPrefix = HaiApplication.sApplication.getString(R.string
            .shopping_car_clearing_btn_prefix_str);
    private static final String clearingSuffix = HaiApplication.sApplication.getString(R.string
            .shopping_car_clearing_btn_suffix_str);

    private View footerLayout;
    private TextView selectedNumView;
    private TextView priceView;
    private TextView discountView;
    private TextView tariffView;
    private TextView costView;
    private LinearLayout alertBoard;
    private TextView clearingButton;
    /**
     * Starts with a count of 0 so the first delete-and-insert in updateTotal finds the suffix
     * right after the prefix.
     */
    private StringBuilder clearingText = new StringBuilder(clearingPrefix + "0" + clearingSuffix);

    public void bind(View view, ShoppingCarListItemDO data) {
        footerLayout = view.findViewById(R.id.ll_shopping_car_footer_main_layout);
        selectedNumView = (TextView) view.findViewById(R.id.tv_shopping_car_list_selected_item_num);
        priceView = (TextView) view.findViewById(R.id.tv_shopping_car_list_good_total_price);
        discountView = (TextView) view.findViewById(R.id.tv_shopping_car_list_good_total_discount);
        tariffView = (TextView) view.findViewById(R.id.tv_shopping_car_list_good_total_tariff);
        costView = (TextView) view.findViewById(R.id.tv_shopping_car_list_good_total_cost);
        clearingButton = (TextView) view.findViewById(R.id.tv_shopping_car_clearing_btn);
        clearingButton.setOnClickListener(new ClearingButtonClickListener(this, data));
        alertBoard = (LinearLayout) view.findViewById(R.id.ll_shopping_car_alert_message_board);
        alertBoard.setVisibility(View.GONE);
        if (data.total != null) {
            updateTotal(data.total);
        }
    }

    public void updateTotal(@NonNull ShoppingCarGoodTotalDO total) {
        // Empty fields leave the previous text in place, so a partial totals object only updates
        // what it carries.
        if (!TextUtils.isEmpty(total.goods_price)) {
            priceView.setText("" + total.goods_price);
        }
        if (!TextUtils.isEmpty(total.saving)) {
            discountView.setText("" + total.saving);
        }
        if (!TextUtils.isEmpty(total.tariff)) {
            tariffView.setText("" + total.tariff);
            // A hide_tariff of "1" draws the tariff struck through. Any other value sets the paint
            // flags to 0, which also drops anti-aliasing.
            if ("1".equals(total.hide_tariff)) {
                tariffView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tariffView.getPaint().setFlags(0);
            }
        }
        if (!TextUtils.isEmpty(total.total_price)) {
            costView.setText("" + total.total_price);
        }
        if (!TextUtils.isEmpty(total.sumnum)) {
            selectedNumView.setText(total.sumnum);
        }
        // The count is read back from the view, so an empty sumnum reuses the last shown count.
        // Unparsable count text counts as 0, and so does an unparsable price.
        int selectedNum = StringParser.parseIntOrDefault(selectedNumView.getText().toString(), 0);
        float priceNum = StringParser.parseFloatOrDefault(total.goods_price, 0);

        if (selectedNum > 0) {
            selectedNumView.setTextColor(HaiApplication.sApplication.getResources().getColor(R.color.app_hai_main_color));
        } else {
            selectedNumView.setTextColor(HaiApplication.sApplication.getResources().getColor(R.color.app_font_color_2f));
        }
        if (priceNum > 1000) {
            alertBoard.setVisibility(View.VISIBLE);
            // The footer height change is paired with the posted event, which lets the controller
            // grow or shrink the whole list by the same amount.
            footerLayout.getLayoutParams().height = ShoppingCarListController.footerAlertHeight;
            EventBus.getBus().post(new AlertBoardVisibilityEvent(this, true));
        } else {
            alertBoard.setVisibility(View.GONE);
            footerLayout.getLayoutParams().height = ShoppingCarListController.footerNormalHeight;
            EventBus.getBus().post(new AlertBoardVisibilityEvent(this, false));
        }
        // Checkout stays grey and unclickable when nothing is selected or the price is above 1000.
        // For example, 3 goods at 1200 give a disabled button, while 3 goods at 800 enable it.
        if (selectedNum <= 0 || priceNum > 1000) {
            // 1. 当未选中任何商品的时候，结算按钮色系为light gray；2. 当选中商品价值大于1000时，为light gray
            clearingButton.setBackgroundResource(R.drawable.shape_bg_solid_e2_corner_2dp);
            clearingButton.setClickable(false);
        } else {
            clearingButton.setBackgroundResource(R.drawable.selector_btn_solid_main_color_corner_2dp);
            clearingButton.setClickable(true);
        }
        // Removes the old count between prefix and suffix and inserts the new one, so a label
        // showing 0 becomes one showing 3 without rebuilding the string.
        clearingText.delete(clearingPrefix.length(), clearingText.indexOf(clearingSuffix));
        clearingText.insert(clearingPrefix.length(), selectedNum);
        clearingButton.setText(clearingText);
    }

    /**
     * Posted on every totals update. visible tells whether the alert board is showing, and footer
     * lets the controller ignore events from other sections' footers.
     */
    public class AlertBoardVisibilityEvent {
        public ShoppingCarFooterView footer;
        public boolean visible;

        public AlertBoardVisibilityEvent(ShoppingCarFooterView footer, boolean visible) {
            this.footer = footer;
            this.visible = visible;
        }
    }
}
