/*
 * Screen that lists the user's collected goods, with delete and add-to-cart actions. onCreate
 * posts a CollectionLoader that fills the list a second later. The title bar's right text toggles
 * editMode, which shows the pair of edit buttons and the rows' check images. selectedItems tracks
 * checked goods through updateSelection: the delete button removes them, and the cart button sends
 * one add-to-cart request per good. A long press opens a dialog that acts on a single good.
 */
package com.brasabex.hgcang.myinfo.mycollection;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.gooddetail.fragment.AddToCartCallback;
import com.brasabex.hgcang.myinfo.data.MyCollectionItemDO;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.a.CommonAlertDialog;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends TitleBaseActivity implements View.OnClickListener {
    private TRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    CollectionAdapter adapter;
    List<MyCollectionItemDO> collectionList;
    private PagedListLoader recyclerBuilder;
    private TextView deleteButton;
    private TextView addToCartButton;
    private LinearLayout editButtons;
    /**
     * Kept in step with each item's isSelected flag by updateSelection, and holds each item at
     * most once.
     */
    private List<MyCollectionItemDO> selectedItems = new ArrayList<MyCollectionItemDO>();
    public boolean editMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Handler posts to this thread's queue, so the loader cannot run before onCreate
        // returns and initViews has created the adapter.
        loadData();
        showLoadingDialog();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_activity);
        initViews();
    }

    private void loadData() {

        recyclerBuilder = new PagedListLoader<>(this);
        new Handler().postDelayed(new CollectionLoader(this), 1000L);
    }

    private void initViews() {
        setHeaderTitle(R.string.my_collection_title_str);
        setRightText(getResources().getString(R.string.my_collection_edit_btn_str));
        mTitleHeaderBar.getRightTextView().setOnClickListener(this);
        // The delete button uses the id tv_my_message_delete_btn, which onClick matches to run the
        // delete.
        deleteButton = (TextView) findViewById(R.id.tv_my_message_delete_btn);
        addToCartButton = (TextView) findViewById(R.id.tv_my_collection_add_to_cart_btn);
        editButtons = (LinearLayout) findViewById(R.id.ll_my_collection_edit_btns);
        deleteButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);

        recyclerView = (TRecyclerView) findViewById(R.id.rv_my_message_item_list);
        deleteButton = (TextView) findViewById(R.id.tv_my_message_delete_btn);
        adapter = new CollectionAdapter(this);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerBuilder.setRecyclerView(recyclerView)
                .setAdapter(adapter)
                .setLayoutManager(layoutManager)
                .attach();
        recyclerView.setOnItemLongClickListener(new CollectionLongClickListener(this));
    }

    /**
     * The first listener handles the delete action and the second add to cart, both on the good
     * at the pressed position.
     */
    final void showItemDialog(int position) {
        // The first listener deletes and the second adds to the cart. Each looks up the good by
        // this position only when its button is pressed.
        CommonAlertDialog dialog = new CommonAlertDialog(this, "操作提示", "移入购物车", "删除", new CollectionDeleteListener(this, position), new CollectionCartListener(this, position));
        dialog.show();
        dialog.setRightTextColor(getResources().getColor(R.color.app_hai_main_color));
    }

    @Override
    public int getPanelID() {
        return 13;
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleHeaderBar.getRightTextView()) {
            editMode = !editMode;
            if (!editMode) {
                // Leaving edit mode hides both buttons but keeps the items' flags and the
                // selection.
                editButtons.setVisibility(View.GONE);
                setRightText(getResources().getString(R.string.my_collection_edit_btn_str));
            } else {
                editButtons.setVisibility(View.VISIBLE);
                setRightText(getResources().getString(R.string.my_collection_edit_btn_str_submit));
                //将所有数据取消选择
                for (MyCollectionItemDO item : selectedItems) {
                    item.isSelected = false;
                }
                selectedItems.clear();

            }
            // Rebinds every row so each check image shows or hides to match the new mode.
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_my_message_delete_btn) {
            deleteCollections(selectedItems);
            // Cleared only after the delete, because deleteCollections receives this same list.
            selectedItems.clear();
        } else if (v.getId() == R.id.tv_my_collection_add_to_cart_btn) {
            // Sends one request per selected good, each showing the loading dialog; the selection
            // stays as it is afterwards.
            for (MyCollectionItemDO item : selectedItems) {
                addToCart(item);
            }
        }
    }

    /** Takes the goods out of the list and the adapter, and refreshes the rows. */
    void deleteCollections(List<MyCollectionItemDO> items) {
        // removeAll drops every entry equal to one given and ignores absent ones; an empty
        // argument changes nothing.
        collectionList.removeAll(items);
        adapter.getItems().removeAll(items);
        adapter.notifyDataSetChanged();
    }

    /** Puts one of the good in the cart with good detail's add to cart request, and tells the result as it does. */
    void addToCart(MyCollectionItemDO item) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The goods id is the one CollectionLoader set, and the quantity is always one.
        params.put("goodsid", item.strGoodId);
        params.put("number", "1");
        // The token and user id come from the user info that UserManager holds.
        params.put("token", UserManager.getInstance().getUserInfo().token);
        params.put("userid", UserManager.getInstance().getUserInfo().user_id);
        RequestSubmitter.submitRequest(new ApiRequest(new AddToCartCallback(this))
                .setApiInfo(HaiRequestApiInfo.ADD_TO_SHOPPING_CAR).addParams(params));
    }

    /**
     * Adds a selected item only if it is absent and removes a deselected one only if it is
     * present, so repeated taps never duplicate entries.
     */
    public void updateSelection(int position, MyCollectionItemDO item) {
        if (item.isSelected) {
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            }
        }
    }
}
