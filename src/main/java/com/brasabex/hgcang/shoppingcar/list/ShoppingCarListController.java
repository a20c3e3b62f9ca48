/*
 * Builds and drives one cart section. setup fills a recycler view with the section's goods, adds a
 * header and a footer, and registers this controller on the event bus. After that it mostly reacts
 * to bus events. Header toggles select or clear all goods and sync to the server, adapter
 * refreshes update the header box and the footer totals, footer alert changes resize the list, and
 * an emptied cart strips the header and footer. Each handler first checks that the event came from
 * this section's own adapter, header or footer, since every registered controller receives every
 * event of that type.
 */
package com.brasabex.hgcang.shoppingcar.list;

import android.app.Activity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.shoppingcar.ShoppingCarViewUtils;
import com.brasabex.hgcang.shoppingcar.adapter.CartGoodAdapter;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;
import com.brasabex.hgcang.util.UserManager;
import com.squareup.otto.Subscribe;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认头和尾来自数据给的model
 */
public class ShoppingCarListController {

    /**
     * Pixel sizes used to fix the list height: the number of rows times the row height, plus the
     * header, plus the footer in its normal or alert height.
     */
    private static final int listItemHeight = HaiApplication.sApplication.getResources()
            .getDimensionPixelSize(R.dimen.shopping_car_list_item_height);
    private static final int listHeaderHeight = HaiApplication.sApplication.getResources()
            .getDimensionPixelSize(R.dimen.shopping_car_list_header_height);
    public static final int footerNormalHeight = HaiApplication.sApplication.getResources()
            .getDimensionPixelSize(R.dimen.shopping_car_list_footer_normal_height);
    public static final int footerAlertHeight = HaiApplication.sApplication.getResources()
            .getDimensionPixelSize(R.dimen.shopping_car_list_footer_alert_height);

    // 列表数据管理
    CartGoodAdapter adapter;
    // header和footer view
    private View headerView;
    private View footerView;
    private ShoppingCarHeaderView headerHolder;
    ShoppingCarFooterView footerHolder;
    // 列表视图主体
    private TRecyclerView recyclerView;
    // 选择状态同步request
    private ApiRequest request;

    public void setup(final Activity activity, ShoppingCarListItemDO data, final LinearLayout listContainerLayout) {
        // Registering before the footer binds lets the footer's first AlertBoardVisibilityEvent
        // reach this controller.
        EventBus.getBus().register(this);

        // lv
        recyclerView = new TRecyclerView(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CartGoodAdapter(activity);
        adapter.clear();
        adapter.addItems(data.goods_list);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnItemLongClickListener(new ItemLongClickListener(this));
        recyclerView.setOnItemClickListener(new ItemClickListener(this));
        // Adding the view with layout params gives the recycler view params whose height the alert
        // handler can later write.
        listContainerLayout.addView(recyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // header
        headerView = activity.getLayoutInflater().inflate(R.layout.shopping_car_good_list_header, null);
        headerHolder = new ShoppingCarHeaderView();
        headerHolder.bind(headerView, data);
        if (recyclerView.getHeaderViewsCount() == 0) {
            recyclerView.addHeaderView(headerView);
        }

        // footer
        footerView = activity.getLayoutInflater().inflate(R.layout.shopping_car_good_list_footer, null);
        // footerHolder is assigned before bind, so the event that bind posts already passes this
        // controller's footer check.
        footerHolder = new ShoppingCarFooterView();
        footerHolder.bind(footerView, data);
        if (recyclerView.getFooterViewsCount() == 0) {
            recyclerView.addFooterView(footerView);
        }

    }

    public void setAllChecked(boolean checked) {
        // With no child views attached, nothing changes, not even the data.
        if (recyclerView.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ShoppingCarGoodDO item = adapter.getItem(i);
            // Invalid goods keep their selection; only valid ones are set to "1" or "0".
            if (item == null || !item.isGoodValid()) {
                continue;
            }
            if (checked) {
                item.is_selected = "1";
            } else {
                item.is_selected = "0";
            }
        }
        // Repaints the check box of each attached child view; children without that box are
        // skipped.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View listItemView = recyclerView.getChildAt(i);
            if (listItemView != null) {
                ImageView ivCheckBox = (ImageView) listItemView.findViewById(R.id.iv_shopping_car_good_check_box);
                if (ivCheckBox != null) {
                    if (checked) {
                        ShoppingCarViewUtils.setCheckedState(ivCheckBox);
                    } else {
                        ShoppingCarViewUtils.setUncheckedState(ivCheckBox);
                    }
                }
            }
        }
    }

    /**
     * Sends the selection of the given goods to the server. The request is built once, with
     * supplier and warehouse taken from the first good, and each call then resets rec_id and
     * rewrites is_select, userid and token. For example, valid goods with rec_id 4 and 7 and
     * checked true send rec_id "4,7" and is_select "1". With no valid goods, rec_id is left out.
     */
    private void checkCart(List<ShoppingCarGoodDO> data, boolean checked) {
        if (request == null) {
            request = new ApiRequest(new CheckCartCallback(this));
            Map<String, String> params = new HashMap<>();
            if (data != null && data.size() > 0) {
                params.put("suppliers_id", data.get(0).suppliers_id);
                params.put("warehouse_id", data.get(0).warehouse_id);
            }
            request.setApiInfo(HaiRequestApiInfo.CHECK_SHOPPING_CAR_GOOD).addParams(params);
        }
        // Removing the old rec_id first keeps ids from a previous call from being sent again when
        // no valid goods remain.
        request.getParams().remove("rec_id");
        if (data != null && data.size() > 0) {
            StringBuffer recIdsSb = new StringBuffer();
            for (ShoppingCarGoodDO item : data) {
                if (item.isGoodValid()) {
                    recIdsSb.append(item.rec_id).append(",");
                }
            }
            if (recIdsSb.length() > 0) {
                request.getParams().put("rec_id", recIdsSb.substring(0, recIdsSb.length() - 1));
            }
        }
        if (checked) {
            request.getParams().put("is_select", "1");
        } else {
            request.getParams().put("is_select", "0");
        }
        request.getParams().put("userid", UserManager.getInstance().getUserInfo().user_id);
        request.getParams().put("token", UserManager.getInstance().getUserInfo().token);
        RequestSubmitter.submitRequest(request);
    }

    @Subscribe
    public void onSetListHeaderCheckBoxStateEvent(CartGoodAdapter.GoodRefreshEvent event) {
        if (adapter != event.adapter) {
            return;
        }
        // The header box is ticked only when every item, valid or not, has is_selected "1". For
        // example, 3 of 4 selected leaves it unticked, and an empty list counts as all selected.
        int selected = countSelected();
        if (selected != adapter.getItemCount()) {
            headerHolder.setChecked(false);
        } else {
            headerHolder.setChecked(true);
        }
    }

    @Subscribe
    public void onSetListAllItemCheckStateEvent(ShoppingCarHeaderView.AllItemCheckEvent event) {
        if (event.header != headerHolder) {
            return;
        }
        // Local data and views change first, then the sync sends every item in the adapter, and
        // checkCart keeps only the valid goods.
        setAllChecked(event.checked);

        // 同步到服务器
        checkCart(adapter.getItems(), event.checked);
    }

    @Subscribe
    public void onSetTotalInfoEvent(CartGoodAdapter.CartTotalEvent event) {
        if (event.adapter == adapter) {
            // Totals reach the footer here from the adapter, and also from CheckCartCallback after
            // a sync; both go through updateTotal.
            footerHolder.updateTotal(event.total);
        }
    }

    @Subscribe
    public void onNotifyListSetAlertBoardVisibilityEvent(ShoppingCarFooterView.AlertBoardVisibilityEvent event) {
        if (event.footer != footerHolder) {
            return;
        }
        // With an empty adapter the height is left alone.
        int count = adapter.getItemCount();
        if (count > 0) {
            if (event.visible) {
                // For example, 3 rows give 3 × row height + header height + alert footer height,
                // so the list grows by exactly as much as the footer did.
                recyclerView.getLayoutParams().height = listItemHeight * count + listHeaderHeight + footerAlertHeight;
            } else {
                recyclerView.getLayoutParams().height = listItemHeight * count + listHeaderHeight + footerNormalHeight;
            }
        }
    }

    @Subscribe
    public void onNotifySubListRemoveHeaderAndFooter(CartGoodAdapter.EmptyCartEvent event) {
        if (adapter != event.adapter) {
            return;
        }
        // Removes the header and footer, collapses the list to zero height and posts ClearEvent so
        // listeners learn this section was emptied.
        recyclerView.removeHeaderView(headerView);
        recyclerView.removeFooterView(footerView);
        recyclerView.getLayoutParams().height = 0;
        adapter.notifyDataSetChanged();
        EventBus.getBus().post(new ClearEvent());
    }

    public boolean hasItems() {
        return adapter.getItemCount() > 0;
    }

    /**
     * Counts items whose is_selected is exactly "1", including invalid ones; any other value
     * counts as unselected.
     */
    public int countSelected() {
        int result = 0;
        int size = adapter.getItemCount();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                result += "1".equals(adapter.getItem(i).is_selected) ? 1 : 0;
            }
        }
        return result;
    }

    public void setEditMode(boolean isEdit) {
        // Needs both attached child views and items; otherwise neither the views nor the data
        // change.
        if (recyclerView.getChildCount() != 0 && adapter.getItemCount() != 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child != null) {
                    LinearLayout editBoard = (LinearLayout) child.findViewById(R.id.ll_shopping_car_edit_board);
                    RelativeLayout prefixLayout = (RelativeLayout) child.findViewById(R.id.rl_shopping_car_prefix_layout);
                    // Child views missing either layout are left as they are. In edit mode the
                    // edit board replaces the prefix layout, and leaving edit mode swaps them
                    // back.
                    if (editBoard != null && prefixLayout != null) {
                        if (isEdit) {
                            editBoard.setVisibility(View.VISIBLE);
                            prefixLayout.setVisibility(View.GONE);
                        } else {
                            editBoard.setVisibility(View.GONE);
                            prefixLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The isEdit flag is stored on each non-null good, including goods that have no
            // attached view.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ShoppingCarGoodDO good = adapter.getItem(i);
                if (good != null) {
                    if (isEdit) {
                        good.isEdit = true;
                    } else {
                        good.isEdit = false;
                    }
                }
            }
        }

    }



    /**
     * Must be called when the section is discarded, or the bus keeps delivering events to this
     * controller.
     */
    public void unregister() {
        EventBus.getBus().unregister(this);
    }

    /**
     * Carries no data; only its type tells listeners that a section was emptied.
     */
    public class ClearEvent {

    }
}
