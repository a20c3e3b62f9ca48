/*
 * Lists the user's shipping addresses with paging and pull-to-refresh through a PagedListLoader,
 * in either manage or pick mode taken from the intent. onCreate reads the intent, creates the
 * loader, starts loading page 1, and then builds the views and attaches them to the loader. Adding
 * opens panel 12, the new-or-edit screen, and onActivityResult uses the item it returns to refresh
 * after an add or update one row after an edit. In pick mode, back returns the chosen address to
 * the caller with result code 1003 instead of simply closing. The loader is registered only
 * between onResume and onPause.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.loader.LoadMoreFooter;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.myinfo.shippingaddress.adapter.ShippingAddressAdapter;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.util.TextViewFinder;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.BlankLayout;
import com.brasabex.hgcang.views.PtrMaterialFrameLayout;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShippingAddressManagementActivity extends TitleBaseActivity
        implements TextViewFinder {

    private BlankLayout blankLayout;

    TRecyclerView recyclerList;

    PtrMaterialFrameLayout refreshLayout;

    TextView addButton;

    /**
     * Filled from PAGE_MODE_KEY; a missing extra gives 0, which handleBack treats like manage
     * mode.
     */
    int pageMode;

    PagedListLoader<ShippingAddressItem> listLoader;

    private StaggeredGridLayoutManager layoutManager;

    ShippingAddressAdapter listAdapter;

    public static final String PAGE_MODE_KEY = "page_mode";
    public static final int MODE_MANAGE = 2;
    public static final int MODE_PICK = 1;
    /**
     * Request codes passed to PanelManager.open and matched again in onActivityResult.
     */
    public static final int REQUEST_ADD = 0x0101;
    public static final int REQUEST_EDIT = 0x0102;
    /**
     * Boolean extra that NewOrEditShippingAddressActivity reads to choose between add and edit.
     */
    public static final String NEW_ACTIVITY_TYPE_KEY = "new_activity_type";

    /**
     * Set when an edited address comes back marked as default; handleBack returns it in preference
     * to any list lookup.
     */
    public ShippingAddressItem selectedItem = null;

    /**
     * "-1" means nothing was preselected; readIntent keeps it when the extra is missing.
     */
    public String selectedAddressId = "-1";

    @Override
    protected void onResume() {
        super.onResume();
        listLoader.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        listLoader.unregister();
    }

    /**
     * Needs a non-null intent, bundle and item; any other result is ignored, and a cast failure is
     * printed and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        final Bundle bundle = data.getExtras();
        if (null == bundle) {
            return;
        }

        try {
            ShippingAddressItem item = (ShippingAddressItem) bundle.getSerializable
                    (NewOrEditShippingAddressActivity.ITEM_KEY);
            if (item == null) {
                return;
            }

            /* add new address */
            if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
                onAddressAdded(item);
            } else if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
                // The -1 fallback makes onAddressUpdated skip the update when no position came
                // back.
                int pos = bundle.getInt(NewOrEditShippingAddressActivity.ITEM_POSITION_KEY, -1);
                onAddressUpdated(item, pos);
                if (item.isDefaultAddress()) {
                    selectedItem = item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loader has to exist and readIntent has to have set pageMode before initViews, which
     * attaches the views to the loader and checks pageMode for the back button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initLoader();
        loadAddressList();
        showLoadingDialog();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_address_management_activity);
        initViews();
    }

    @Override
    public int getPanelID() {
        return 11;
    }

    /**
     * The hardware back key is always consumed here so pick mode can return a result first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The address is chosen in this order: selectedItem, then the list entry whose id equals
     * selectedAddressId, then the first default entry. If none matches, null is still put under
     * "address_id" with result code 1003.
     */
    final void handleBack() {
        if (pageMode == MODE_PICK) {

            ShippingAddressItem item = null;
            if (selectedItem != null) {
                item = selectedItem;
            } else {
                if (!selectedAddressId.equals("-1")) {
                    List<ShippingAddressItem> list = listAdapter.getItems();

                    for (ShippingAddressItem i : list) {
                        if (i.getAddress_id().equals(selectedAddressId)) {
                            item = i;
                            break;
                        }
                    }

                } else {
                    List<ShippingAddressItem> list = listAdapter.getItems();

                    for (ShippingAddressItem i : list) {
                        if (i.isDefaultAddress()) {
                            item = i;
                            break;
                        }
                    }
                }
            }

            Intent intent = new Intent();
            intent.putExtra("address_id", item);
            setResult(1003,intent);
            PanelManager.getInstance().close();
        } else {
            PanelManager.getInstance().close();
        }
    }

    private void initViews() {
        setHeaderTitle(R.string.shipping_address_management_title_str);

        blankLayout = (BlankLayout) findViewById(R.id.blank_layout);
        recyclerList = (TRecyclerView) findViewById(R.id.rv_shipping_address_manangement_main_list);

        listAdapter = new ShippingAddressAdapter(this);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        refreshLayout = (PtrMaterialFrameLayout) findViewById(R.id.ptr_my_coupon_list_material_style_ptr_frame);

        LoadMoreFooter loadMoreFooter = new LoadMoreFooter();
        AddressListCallback callback = new AddressListCallback(this);

        listLoader.setRecyclerView(recyclerList)
                .setAdapter(listAdapter)
                .setLayoutManager(layoutManager)
                .setRefreshLayout(refreshLayout)
                .setFooter(loadMoreFooter)
                .setLoadCallback(callback)
                .attach();
        recyclerList.setOnItemClickListener(new AddressItemClickListener(this));

        addButton = (TextView) findViewById(R.id.tv_shipping_address_manangement_new_address_btn);
        addButton.setOnClickListener(new AddAddressClickListener(this));

        if (pageMode == MODE_PICK) {
            mTitleHeaderBar.setLeftOnClickListener(new BackClickListener(this));
        }

    }

    final void startAddAddress() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NEW_ACTIVITY_TYPE_KEY, true);
        PanelManager.getInstance().open(this, 12, bundle, REQUEST_ADD);
    }

    /**
     * Returns null when the row at position is not laid out, for example scrolled out of view, so
     * callers must check.
     */
    @Override
    public TextView findTextView(int position) {

        View v = layoutManager.findViewByPosition(position);
        return v == null ? null :
                (TextView) v.findViewById(R.id.tv_shipping_address_management_set_to_default_address_btn);
    }

    /**
     * Always asks for page 1 of the address list with the user's id and token; later pages are
     * left to the loader.
     */
    private void loadAddressList() {

        UserManager.getInstance().getUserInfo();
        String userid = UserManager.getInstance().getUserInfo().getUser_id();
        String token = UserManager.getInstance().getUserInfo().getToken();

        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        params.put("token", token);
        params.put("page", "1");

        listLoader.reload(HaiRequestApiInfo.MY_ADDRESS_LIST, params);
    }

    private void initLoader() {
        readIntent();
        listLoader = new PagedListLoader<ShippingAddressItem>(this);
    }

    /**
     * A missing "address_id_empty_key" extra keeps selectedAddressId at "-1", so handleBack falls
     * back to the default address.
     */
    private void readIntent() {
        if (getIntent() != null) {
            pageMode = getIntent().getIntExtra(PAGE_MODE_KEY, 0);
            if (getIntent().hasExtra("address_id_empty_key")) {
                selectedAddressId = getIntent().getStringExtra("address_id_empty_key");
            }
        }
    }

    /**
     * 新增 和 编辑地址 成功
     */
    private void onAddressAdded(ShippingAddressItem newItem) {
        if (null != newItem) {
            showList();
        }
        // Scrolls to the top, then posts AutoRefreshRunnable 400 ms later on a Handler bound to
        // the current thread's looper.
        recyclerList.scrollToPosition(0);
        new Handler().postDelayed(new AutoRefreshRunnable(this), 400);


    }

    private void onAddressUpdated(ShippingAddressItem newItem, int position) {

        // A negative position, meaning none was returned, skips the row update.
        if (position >= 0) {
            new Handler().postDelayed(new UpdateAddressRunnable(this, position, newItem), 400);
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space in the layout while switching between the
     * list and the blank placeholder.
     */
    public void showList() {
        blankLayout.hideBlankBtn();
        blankLayout.setVisibility(View.INVISIBLE);
        recyclerList.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        blankLayout.hideBlankBtn();
        blankLayout.setBlankLayoutInfo(R.drawable.ic_my_address_empty, R.string.my_info_my_address_empty);
        blankLayout.setVisibility(View.VISIBLE);
        recyclerList.setVisibility(View.INVISIBLE);
    }

    /**
     * Triggers the refresh layout's own pull-to-refresh, so reloading goes through the same path
     * as a user's pull.
     */
    public void refreshList() {
        refreshLayout.autoRefresh(true);
    }

}
