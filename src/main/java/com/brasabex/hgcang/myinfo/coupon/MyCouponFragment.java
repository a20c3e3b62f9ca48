/*
 * One tab of the coupon screen, listing coupons of a single category taken from its arguments.
 * onAttach builds a PagedListLoader and sets up its request; onViewCreated wires list, footer,
 * refresh layout and CouponDataCallback into the loader and posts an automatic refresh; onResume
 * and onPause register and unregister the loader. CouponDataCallback reads pageLoader, adapter and
 * the show methods here, and onDestroy clears the callback and nulls pageLoader, which that
 * callback checks before use.
 */
package com.brasabex.hgcang.myinfo.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.loader.LoadMoreFooter;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.myinfo.data.MyCouponItemDO;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.BlankLayout;
import com.brasabex.hgcang.views.PtrMaterialFrameLayout;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表 (包括未使用，已经使用和过期的)
 */
public class MyCouponFragment extends Fragment {
    public static final String KEY_COUPON_TYPE = "type_coupon";

    /* 优惠券类别*/
    public static final int TYPE_AVAILABLE = 1;//未使用的
    public static final int TYPE_USED = 2;//已用的
    public static final int TYPE_EXPIRED = 3;//过期的

    private final static String TAG = "CouponMineFragment";

    private TRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private BlankLayout blankLayout;

    PtrMaterialFrameLayout refreshLayout;

    public int couponType;
    CouponListAdapter adapter;
    PagedListLoader<MyCouponItemDO> pageLoader;

    private List<MyCouponItemDO> couponItems;

    /**
     * The type goes into the arguments so it is read back when the system recreates the fragment.
     */
    public static Fragment newInstance(int type){
        MyCouponFragment fragment = new MyCouponFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_COUPON_TYPE, type);
        fragment.setArguments(args);
        return  fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        // The loader and its request must exist before onViewCreated configures the loader and
        // before onResume registers it.
        initLoader();
        requestCoupons();
        super.onAttach(activity);
    }

    private void initLoader() {
        pageLoader = new PagedListLoader<>(getActivity());
        // couponType is read here first because requestCoupons, called next in onAttach, uses it
        // to choose the request type.
        if(getArguments() != null){
            couponType = getArguments().getInt(KEY_COUPON_TYPE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_coupon_tab_fragment,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageLoader.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageLoader.unregister();
    }

    private void requestCoupons() {
        UserManager info = UserManager.getInstance();
        String token = info.getUserInfo().getToken();
        String userId = info.getUserInfo().getUser_id();
        String type = "";
        // Maps the category to the request's type value; these are the names CouponDataCallback
        // compares, where availableBonus triggers the tab count update.
        switch (couponType){
            case TYPE_AVAILABLE:
                type = "availableBonus";
                break;
            case TYPE_USED:
                type = "usedBonus";
                break;
            case TYPE_EXPIRED:
                type = "overdueBonus";
                break;
        }

        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        params.put("userid",userId);
        params.put("type",type);
        // The request is set up with page 1 and a page size of 20.
        params.put("page","1");
        params.put("pagesize","20");

        pageLoader.setupRequest(HaiRequestApiInfo.MY_COUPON,params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        autoRefreshList();
    }

    private void initViews(View view) {
        Bundle bundle = getArguments();
        // couponType is read from the arguments again so the adapter built below gets the same
        // category.
        if(bundle != null){
            couponType = bundle.getInt(KEY_COUPON_TYPE);
        }

        blankLayout = (BlankLayout) view.findViewById(R.id.blank_layout);
        refreshLayout = (PtrMaterialFrameLayout) view.findViewById(R.id.ptr_my_coupon_list_material_style_ptr_frame);
        recyclerView = (TRecyclerView) view.findViewById(R.id.rv_my_coupon_main_list);

        adapter = new CouponListAdapter(getActivity(),couponType);
        layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);

        LoadMoreFooter footer = new LoadMoreFooter();
        CouponDataCallback callback = new CouponDataCallback(this);
        // attach() is called last, after recycler view, adapter, layout manager, footer, refresh
        // layout and callback are all set.
        pageLoader.setRecyclerView(recyclerView)
                  .setAdapter(adapter)
                  .setLayoutManager(layoutManager)
                  .setFooter(footer)
                  .setRefreshLayout(refreshLayout)
                  .setLoadCallback(callback)
                  .attach();

    }

    final void showList(){
        // INVISIBLE rather than GONE keeps each view's layout space while it is hidden.
        blankLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    final void showEmpty(){
        blankLayout.setBlankLayoutInfo(R.drawable.ic_my_coupon_empty,R.string.my_coupon_empty);
        blankLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both steps keep later loads away from this fragment: the callback is detached, and
        // CouponDataCallback returns early when it finds pageLoader null.
        pageLoader.setLoadCallback(null);
        pageLoader = null;
    }

    /*
        * 让我的优惠券列表自动刷新 (即 下拉刷新～而已)
        */
    private void autoRefreshList() {
        // Posting defers the refresh until the refresh layout runs its queued work, after the
        // views set up in initViews are attached.
        refreshLayout.post(new CouponRefreshTask(this));
    }
}
