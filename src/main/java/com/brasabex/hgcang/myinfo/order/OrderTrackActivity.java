/*
 * Shows the shipping track for one order. The order id comes from the launching intent, and one
 * ORDER_TRACK request is sent during onCreate. OrderTrackNetCallback hands the parsed OrderTrackDO
 * back to showTrack, which fills three header fields and the track list. The PagedListLoader holds
 * the list view, adapter and layout manager, and it is registered only while the activity is
 * resumed.
 */
package com.brasabex.hgcang.myinfo.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.myinfo.data.OrderTrackDO;
import com.brasabex.hgcang.myinfo.data.OrderTrackItemDO;
import com.brasabex.hgcang.myinfo.order.adapter.OrderTrackAdapter;
import com.brasabex.hgcang.util.UserManager;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTrackActivity extends TitleBaseActivity {
    /**
     * Intent extra key for the order id; handleAction uses the same key when it opens panel 24.
     */
    public static final String ORDER_ID_EXTRA = "order_id";

    public String orderId;
    public OrderTrackDO orderTrack;

    private PagedListLoader recyclerBuilder;
    private TextView orderIdView;
    private TextView expressView;
    private TextView statusView;
    private TRecyclerView trackListView;
    private OrderTrackAdapter trackAdapter;
    private StaggeredGridLayoutManager layoutManager;
    private List<OrderTrackItemDO> trackItems;

    @Override
    public int getPanelID() {
        return 24;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The request is submitted before super.onCreate runs and before initViews assigns the
        // views that showTrack writes to.
        readIntent();
        loadTrack();
        // loadTrack has already shown the loading dialog, so this shows it a second time.
        showLoadingDialog();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_track_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with unregister in onPause; both use recyclerBuilder, which readIntent creates.
        recyclerBuilder.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recyclerBuilder.unregister();
    }

    private void readIntent() {
        final Intent intent = getIntent();
        // recyclerBuilder is created only when the intent is present.
        if (intent != null) {
            // A missing extra leaves orderId null, and requestTrack puts it into the params
            // unchanged.
            orderId = intent.getStringExtra(ORDER_ID_EXTRA);
            recyclerBuilder = new PagedListLoader<>(this);
        }
    }

    private void loadTrack() {
        showLoadingDialog();
        requestTrack(orderId, new OrderTrackNetCallback(this));
    }

    private void requestTrack(String order_id, ResponseCallback apiListener) {
        // The token and user id are trimmed. Unlike deleteOrder, there is no empty check, so the
        // request is submitted whatever their values.
        final String token = UserManager.getInstance().getUserInfo().getToken().trim();
        final String userId = UserManager.getInstance().getUserInfo().getUser_id().trim();
        ApiRequest apiRequest = new ApiRequest(apiListener);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userid", userId);
        params.put("orderid", order_id);
        apiRequest.addParams(params).setApiInfo(HaiRequestApiInfo.ORDER_TRACK);
        RequestSubmitter.submitRequest(apiRequest);
    }

    private void initViews() {
        trackItems = new ArrayList<>();
        orderTrack = new OrderTrackDO();
        setHeaderTitle("");
        orderIdView = (TextView) findViewById(R.id.tv_order_track_id_value);
        expressView = (TextView) findViewById(R.id.tv_order_track_express_value);
        statusView = (TextView) findViewById(R.id.tv_order_track_status_value);
        trackListView = (TRecyclerView) findViewById(R.id.rv_order_track_list_view);
        trackAdapter = new OrderTrackAdapter(this);
        // One span in vertical orientation makes the staggered grid a single-column list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerBuilder.setRecyclerView(trackListView)
                .setAdapter(trackAdapter)
                .setLayoutManager(layoutManager)
                .attach();
    }

    final void showTrack(OrderTrackDO order) {
        statusView.setText(order.getStatus_desc());
        orderIdView.setText(order.getInvoice_no());
        expressView.setText(order.getShipping_name());
        // A null or empty track list leaves the adapter's current items in place; otherwise the
        // items are replaced wholesale.
        if (order.getTrack_list() != null && order.getTrack_list().size() > 0) {
            trackAdapter.clear();
            trackAdapter.addItems(order.getTrack_list());
            // After clearing and refilling the adapter, signals a change over the range of the new
            // items.
            trackAdapter.notifyItemRangeChanged(0, order.getTrack_list().size());
        }
    }
}
