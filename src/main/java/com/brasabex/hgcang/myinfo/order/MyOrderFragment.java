/*
 * Shows one tab of the order list, filtered by the type string given to newInstance, as a paged
 * list with pull-to-refresh and a load-more footer. onAttach creates the loader and adapter and
 * sets up the request. onViewCreated wires them to the views, and the loader is registered only
 * while the fragment is resumed. Resuming, becoming visible, a cancelled or received order, and a
 * changed result from the detail screen all go through refreshList, which scrolls to the top and
 * posts an auto-refresh task.
 */
package com.brasabex.hgcang.myinfo.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.loader.LoadMoreFooter;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.myinfo.data.MyOrderItemDO;
import com.brasabex.hgcang.myinfo.order.adapter.MyOrderAdapter;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.BlankLayout;
import com.brasabex.hgcang.views.PtrMaterialFrameLayout;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class MyOrderFragment extends BaseFragment {
    public static final String TYPE_ALL = "all";
    public static final String TYPE_NOT_PAY = "notpay";
    public static final String TYPE_NOT_SHIP = "notship";
    public static final String TYPE_NOT_RECEIVE = "notreceive";

    /**
     * Request code for opening order detail. A list refresh happens only when it comes back with
     * RESULT_ORDER_CHANGED, which the detail screen sets after a cancel, delete, confirm or
     * overdue cancel.
     */
    public static final int REQUEST_ORDER_CHANGED = 1;
    public static final int RESULT_ORDER_CHANGED = 1;

    private static final String TAG = MyOrderFragment.class.getSimpleName();

    private View rootView;

    private BlankLayout blankLayout;
    private TRecyclerView recyclerView;

    PagedListLoader<MyOrderItemDO> pageLoader;
    MyOrderAdapter orderAdapter;

    // 下拉刷新
    PtrMaterialFrameLayout refreshLayout;
    /**
     * scroll 标志需要将列表滚动到最顶端
     */
    boolean scrollPending = false;

    private String type;

    private Activity activity;

    /**
     * The type travels in the arguments Bundle under "type", so it is still there when the system
     * re-creates the fragment.
     */
    public static MyOrderFragment newInstance(String type){
        MyOrderFragment fragment = new MyOrderFragment();

        // args
        Bundle args = new Bundle();
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        // The loader and adapter must exist before onViewCreated, because initViews configures
        // them and onResume registers the loader.
        initLoaders();
        loadOrders();

        super.onAttach(activity);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_order_tab_fragment, null);
        return rootView;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (rootView != null){
            initViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
        // refreshList does nothing here until initViews has set refreshLayout and recyclerView.
        pageLoader.register();
        refreshList();
    }

    @Override public void onPause() {
        super.onPause();
        // Unregistering on pause pairs with the register in onResume.
        pageLoader.unregister();
    }

    private void initViews(){
        blankLayout = (BlankLayout) rootView.findViewById(R.id.blank_layout);
        recyclerView = (TRecyclerView) rootView.findViewById(R.id.rv_my_all_order_list);
        // A one-column vertical staggered grid, so orders appear as a single list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        refreshLayout = (PtrMaterialFrameLayout) rootView.findViewById(R.id.ptr_my_all_order_material_style_ptr_frame);
        LoadMoreFooter footer = new LoadMoreFooter();

        // The callback gets this fragment so it can reach showList and showBlank. attach is called
        // only after every setter in the chain.
        pageLoader.setLoadCallback(new MyOrderListCallback(this));
        pageLoader.setAdapter(orderAdapter)
                  .setRecyclerView(recyclerView)
                  .setLayoutManager(layoutManager)
                  .setRefreshLayout(refreshLayout)
                  .setFooter(footer)
                  .attach();
        //ItemClick
        recyclerView.setOnItemClickListener(new MyOrderItemClickListener(this));
    }



    private void initEmptyState(){
    }

    final void showList(){
        blankLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }
    final void showBlank(){
        // The blank state uses the order icon and the empty-list message, and hides the list in
        // its place.
        blankLayout.setBlankLayoutInfo(R.drawable.ic_space_order,R.string.my_order_list_blank);
        blankLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void initLoaders (){
        pageLoader = new PagedListLoader<>(getActivity());
        orderAdapter = new MyOrderAdapter(getActivity(),this);
    }

    private void loadOrders(){
        // Both trims assume the stored user info, token and user ID are non-null; otherwise this
        // throws NullPointerException during onAttach.
        String token = UserManager.getInstance().getUserInfo().getToken().trim();
        String userId = UserManager.getInstance().getUserInfo().getUser_id().trim();
        Bundle args = getArguments();
        // Without arguments no request is set up, and type stays null.
        if (args != null) {
            type = args.getString("type");
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("userid", userId);
            params.put("type", type);
            // The request starts at page 1 with 20 orders per page.
            params.put("page", "1");
            params.put("pagesize", "20");
            pageLoader.setupRequest(HaiRequestApiInfo.MY_ORDER, params);
        }
    }

    /**
     * The position is not used; the whole list is reloaded instead.
     */
    public void onOrderCancelled(int currentPosition) {
        refreshList();
    }

    public void onOrderReceived(int currentPosition) {
        refreshList();
    }

    private void refreshList() {
        // Returns early until initViews has run, for example if the view was never created.
        if (refreshLayout == null || recyclerView == null) {
            return;
        }
        // Sets the scroll flag and also scrolls now. post defers the auto-refresh task to the
        // refresh layout's message queue, so it runs after the current UI work.
        scrollPending = true;
        recyclerView.scrollToPosition(0);
        refreshLayout.post(new MyOrderAutoRefreshTask(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ORDER_CHANGED && resultCode == RESULT_ORDER_CHANGED) {
            refreshList();
        }
    }

    public void openOrderDetail(String orderId){
        Bundle params = new Bundle();
        params.putString(OrderDetailActivity.EXTRA_ORDER_ID,orderId);
        // 26 is the panel ID OrderDetailActivity returns from getPanelID, so this opens that
        // screen for a result with REQUEST_ORDER_CHANGED.
        PanelManager.getInstance().openPanelForResult(activity,26,params,REQUEST_ORDER_CHANGED);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (pageLoader != null) {
            pageLoader = null;
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        Logger.debug(TAG,getClass().getSimpleName()+"-"+type+"-onVisibleChanged:"+isVisible);
        // Becoming visible reloads the list, so switching to a tab refreshes it once its views
        // exist.
        if (isVisible){
            refreshList();
        }
    }
}
