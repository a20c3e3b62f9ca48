/*
 * Binds shopping-cart goods into rows and turns row taps into server calls plus local updates.
 * onBindViewHolder fills each row and attaches listeners. The checkbox goes through syncSelection,
 * the number editor through updateCount, and the delete button through confirmDelete, whose dialog
 * calls deleteGood. Each of these actions lazily builds one ApiRequest that it reuses for every
 * row. Each applies its change to the model and views right after submitting, without waiting for
 * the reply. Results reach the rest of the screen as EventBus posts of the three inner event
 * classes.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.shoppingcar.ShoppingCarViewUtils;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodTotalDO;
import com.brasabex.hgcang.shoppingcar.viewholder.ShoppingCarGoodViewHolder;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.a.CommonAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Cart good item adapter
 */
public class CartGoodAdapter extends BaseRecyclerAdapter<ShoppingCarGoodDO> {

    /**
     * Each request is created on first use by its action method and then reused for all rows. Its
     * token, user, supplier and warehouse params are the ones set on that first call; later calls
     * only overwrite the per-good keys.
     */
    private ApiRequest checkRequest;
    private ApiRequest deleteRequest;
    private ApiRequest editCountRequest;
    /**
     * Kept so that updateCount can point the shared count callback at the holder of the row being
     * edited.
     */
    private EditCountCallback editCountCallback;

    public CartGoodAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflation yields no view, this returns a null holder rather than throwing.
        View view = layoutInflater.inflate(R.layout.shopping_car_list_item, null);
        if (view != null) {
            return new ShoppingCarGoodViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null || !(holder instanceof ShoppingCarGoodViewHolder)) return;
        // Also skips the row when the item at this position is null, since instanceof is false for
        // null.
        if (!(getItem(position) instanceof ShoppingCarGoodDO)) return;
        ShoppingCarGoodViewHolder vh = (ShoppingCarGoodViewHolder) holder;
        final ShoppingCarGoodDO good = getItem(position);
        // image
        if (!TextUtils.isEmpty(good.goods_thumb)) {
            vh.mainImage.loadImage(imageLoader, good.goods_thumb);
        }

        //  title
        if (!TextUtils.isEmpty(good.goods_name)) {
            vh.title.setText(good.goods_name);
        } else {
            vh.title.setText("暂无信息");
        }

        //  txt_sku
        if (!TextUtils.isEmpty(good.specifications)) {
            vh.sku.setText(good.specifications);
            vh.itemSku.setText(good.specifications);
        } else {
            vh.sku.setText("暂无信息");
            vh.itemSku.setText("暂无信息");
        }

        // price
        if (!TextUtils.isEmpty(good.goods_price)) {
            // The first character is the currency sign, so the span over 0..1 shrinks only that
            // sign to 9dp (true means density-independent pixels). For example, price "12.50"
            // shows as ￥12.50 with a smaller sign and normal-size digits.
            SpannableStringBuilder ssb = new SpannableStringBuilder("￥" + good.goods_price);
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(9, true);
            ssb.setSpan(spanSize, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            vh.price.setText(ssb);
        } else {
            vh.price.setText("暂无价格");
        }

        // market Price
        if (!TextUtils.isEmpty(good.market_price)) {
            SpannableStringBuilder ssb1 = new SpannableStringBuilder("￥" + good.market_price);
            AbsoluteSizeSpan spanSize1 = new AbsoluteSizeSpan(10, true);
            ssb1.setSpan(spanSize1, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            vh.marketPrice.setText(ssb1);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // market price is drawn crossed out.
            vh.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            vh.marketPrice.setText("暂无价格");
        }

        //  num
        if (!TextUtils.isEmpty(good.goods_number)) {
            vh.num.setText(good.goods_number);
        } else {
            vh.num.setText("暂无信息");
        }

        // bottom divider margin
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                vh.bottomDivider.getLayoutParams();
        // The last row's divider runs full width, while every other row's divider starts at the
        // app's main left margin.
        if (position == getItemCount() - 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.app_main_left_margin), 0, 0, 0);
        }

        // isSelected
        if ("1".equals(good.is_selected)) {
            // is_selected is a string flag, and only "1" counts as selected, so null or any other
            // value shows the row unchecked.
            ShoppingCarViewUtils.setCheckedState(vh.checkBox);
        } else {
            ShoppingCarViewUtils.setUncheckedState(vh.checkBox);
        }

        // Posted on every bind, so subscribers hear from this adapter each time any row is bound.
        EventBus.getBus().post(new GoodRefreshEvent(this));

        // click listener
        vh.checkBox.setOnClickListener(new GoodClickListener(this, good));

        // 控制编辑面板 是否显示
        if (good.isEdit) {
            // In edit mode the edit board replaces the prefix layout, and the two are set to
            // opposite visibilities.
            vh.editBoard.setVisibility(View.VISIBLE);
            vh.prefixLayout.setVisibility(View.GONE);
        } else {
            vh.editBoard.setVisibility(View.GONE);
            vh.prefixLayout.setVisibility(View.VISIBLE);
        }

        // 初始化购物车中 item 商品个数
        // 并获得上限
        vh.numEditView.setDiplayNumAndUpperLimit(good.goods_number, good.goodsallnumber);

        // 设置监听
        vh.numEditView.setNumberEditViewClickListener(new NumberChangeListener(this, vh, good));

        // 删除 购物车中 item
        vh.deleteItem.setOnClickListener(new GoodDeleteListener(this, good, position));

        // Invalid goods show the invalid label and hide the checkbox, so they cannot be toggled
        // from the row.
        if (good.isGoodValid()) {
            // 商品合法
            vh.invalidText.setVisibility(View.GONE);
            vh.checkBox.setVisibility(View.VISIBLE);
        } else {
            // 商品非法
            vh.invalidText.setVisibility(View.VISIBLE);
            vh.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the new selection state for one good, then flips the row locally. A view tagged
     * "check" is treated as currently selected and sends is_select "0"; any other tag sends "1".
     * The reply is handled by CheckCallback.
     */
    void syncSelection(View v, ShoppingCarGoodDO good) {

        if (checkRequest == null) {
            checkRequest = new ApiRequest(new CheckCallback(this));

            Map<String, String> map = new HashMap<>();
            if (UserManager.getInstance().getUserInfo() != null) {
                map.put("token", UserManager.getInstance().getUserInfo().token);
                map.put("userid", UserManager.getInstance().getUserInfo().user_id);
                map.put("suppliers_id", good.suppliers_id);
                map.put("warehouse_id", good.warehouse_id);
            }

            checkRequest.setApiInfo(HaiRequestApiInfo.CHECK_SHOPPING_CAR_GOOD)
                    .addParams(map);
        }

        // rec_id is put on every call because the shared params still hold the previously sent
        // good's id.
        checkRequest.getParams().put("rec_id", good.rec_id);

        if ("check".equals(v.getTag())) {
            checkRequest.getParams().put("is_select", "0");
        } else {
            checkRequest.getParams().put("is_select", "1");
        }

        RequestSubmitter.submitRequest(checkRequest);

        // The local toggle happens right after submitting, not in the reply callback.
        toggleSelection(v, good);
    }

    /**
     * Uses the same tag test as syncSelection to invert both the view's checked style and the
     * model's is_selected, then posts GoodRefreshEvent so subscribers see the change.
     */
    private void toggleSelection(View v, ShoppingCarGoodDO good) {
        if ("check".equals(v.getTag())) {
            ShoppingCarViewUtils.setUncheckedState(v);
            // 设置商品为未选中状态
            good.is_selected = "0";
        } else {
            ShoppingCarViewUtils.setCheckedState(v);
            // 设置商品为选中状态
            good.is_selected = "1";
        }

        EventBus.getBus().post(new GoodRefreshEvent(this));
    }

    /**
     * Asks for confirmation first. Only the dialog's DeleteClickListener reaches deleteGood,
     * passing the good and the position captured when the row was bound.
     */
    public void confirmDelete(final ShoppingCarGoodDO good, final int position) {
        CommonAlertDialog dialog = new CommonAlertDialog(activity,
                activity.getResources().getString(R.string.alert_dialog_confirm_to_delete_good_msg),
                new DeleteClickListener(this, good, position));

        dialog.show();
    }

    /**
     * Submits the delete, shows the success toast and removes the good locally in the same call.
     * The server's new total comes separately through DeleteCallback.
     */
    void deleteGood(final ShoppingCarGoodDO good, final int position) {
        if (deleteRequest == null) {
            deleteRequest = new ApiRequest(new DeleteCallback(this));

            Map<String, String> map = new HashMap<>();
            if (UserManager.getInstance().getUserInfo() != null) {
                map.put("token", UserManager.getInstance().getUserInfo().token);
                map.put("userid", UserManager.getInstance().getUserInfo().user_id);
                map.put("suppliers_id", good.suppliers_id);
                map.put("warehouse_id", good.warehouse_id);
            }

            deleteRequest.setApiInfo(HaiRequestApiInfo.DELETE_SHOPPING_CAR_GOOD)
                    .addParams(map);
        }

        deleteRequest.getParams().put("rec_id", good.rec_id);

        RequestSubmitter.submitRequest(deleteRequest);

        ToastUtil.showResource(R.string.toast_delete_success_msg);

        // Removes by object rather than by the passed position.
        items.remove(good);
        if (items.size() > 0) {
            // Positions are the adapter's own (the list's header is not one of its rows); e.g.
            // removing item 2 notifies row 2 and refreshes rows 2 onward.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
        } else {
            // 删除后购物车为空
            EventBus.getBus().post(new EmptyCartEvent(this));
        }
    }

    /**
     * Sends the number currently shown in the row's editor, then copies that same string into the
     * count text and the model's goods_number. NumberChangeListener calls this after each editor
     * change.
     */
    void updateCount(ShoppingCarGoodViewHolder vh, final ShoppingCarGoodDO good) {
        if (editCountRequest == null) {
            editCountCallback = new EditCountCallback(this, vh);
            editCountRequest = new ApiRequest(editCountCallback);

            Map<String, String> map = new HashMap<>();
            if (UserManager.getInstance().getUserInfo() != null) {
                map.put("token", UserManager.getInstance().getUserInfo().token);
                map.put("userid", UserManager.getInstance().getUserInfo().user_id);
                map.put("suppliers_id", good.suppliers_id);
                map.put("warehouse_id", good.warehouse_id);
            }

            editCountRequest.setApiInfo(HaiRequestApiInfo.EDIT_SHOPPING_CAR_GOOD_COUNT)
                    .addParams(map);
        }

        // The callback reads the checkbox of the row edited last.
        editCountCallback.vh = vh;
        editCountRequest.getParams().put("rec_id", good.rec_id);
        editCountRequest.getParams().put("number", vh.numEditView.getItemDisplayNumString());

        RequestSubmitter.submitRequest(editCountRequest);

        vh.num.setText(vh.numEditView.getItemDisplayNumString());
        good.goods_number = vh.numEditView.getItemDisplayNumString();
    }

    /**
     * Carries the posting adapter so a subscriber can tell which cart list changed and read its
     * items.
     */
    public class GoodRefreshEvent {
        public CartGoodAdapter adapter;

        public GoodRefreshEvent(CartGoodAdapter adapter) {
            this.adapter = adapter;
        }
    }

    /**
     * Carries a cart total from a server reply. The three callbacks build it with adapter.new
     * because it is an inner class.
     */
    public class CartTotalEvent {
        public ShoppingCarGoodTotalDO total;
        public CartGoodAdapter adapter;

        public CartTotalEvent(CartGoodAdapter adapter, ShoppingCarGoodTotalDO total) {
            this.adapter = adapter;
            this.total = total;
        }
    }

    /**
     * Posted when deleteGood removes the last remaining good.
     */
    public class EmptyCartEvent {
        public CartGoodAdapter adapter;

        public EmptyCartEvent(CartGoodAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
