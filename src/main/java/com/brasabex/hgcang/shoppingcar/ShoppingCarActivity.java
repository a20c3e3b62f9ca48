/*
 * Shows the shopping cart as one list controller per store inside a scrolling layout that supports
 * pull to refresh. Every refresh, whether pulled by hand or posted from initViews and onResume,
 * goes through onRefreshBegin to requestShoppingCar, and ShoppingCarResponseCallback then rebuilds
 * listLayout and items from the reply. The title bar's right button switches all controllers
 * between edit and complete mode, and the current mode is stored as that button container's tag. A
 * ClearEvent from a controller switches to the blank layout once no controller still has items.
 */
package com.brasabex.hgcang.shoppingcar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.activity.DoubleClickExitBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;
import com.brasabex.hgcang.shoppingcar.list.ShoppingCarListController;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.BlankLayout;
import com.brasabex.hgcang.views.PtrMaterialFrameLayout;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarActivity extends DoubleClickExitBaseActivity implements View.OnClickListener, PtrHandler {


    PtrMaterialFrameLayout ptrFrame;
    private ScrollView scrollView;
    LinearLayout listLayout;
    private RelativeLayout rightContainer;
    private BlankLayout blankLayout;
    /**
     * Values for the rightContainer tag; toggleEditMode compares the tag with EDIT_MODE, so any
     * other tag, including none, counts as complete mode.
     */
    private static final String EDIT_MODE = "edit_mode";
    private static final String COMPLETE_MODE = "complete_mode";
    /**
     * Built on the first refresh and reused afterwards, so the callback and the is_merge parameter
     * are set only once.
     */
    private ApiRequest shoppingCarRequest;
    /**
     * Package-visible so the response callback can clear it; holds one controller per returned
     * store, in response order.
     */
    List<ShoppingCarListController> items = new ArrayList<ShoppingCarListController>();
    /**
     * True when the intent carries the detail switch flag; it makes back and the left title button
     * call returnBack.
     */
    private boolean fromDetailSwitch = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateWithLayout(savedInstanceState, R.layout.shopping_car_activity);
        initViews();
        initNavigationBar();
    }


    public void initNavigationBar() {
        if(null != getIntent() && null != getIntent().getExtras()) {

            Bundle bundle = getIntent().getExtras();
            try {
                // Bundle.getBoolean yields false when the key is absent, so only an explicit true
                // flag takes the first branch; with no extras at all, neither branch runs.
                fromDetailSwitch = bundle.getBoolean("good_detail_switch_to_shopping_car_flag");
                if(fromDetailSwitch){
                    navigationBar.setVisibility(View.GONE);
                    mTitleHeaderBar.getLeftViewContainer().setVisibility(View.VISIBLE);
                    mTitleHeaderBar.setLeftOnClickListener(new ShoppingCarBackListener(this));
                }else{
                    navigationBar.setVisibility(View.VISIBLE);
                    mTitleHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void requestShoppingCar() {
        if(null == shoppingCarRequest) {
            shoppingCarRequest = new ApiRequest(new ShoppingCarResponseCallback(this));

            Map<String, String> params = new HashMap<String, String>();
            params.put("is_merge","1");
            shoppingCarRequest.setApiInfo(HaiRequestApiInfo.SHOPPING_CAR_LIST).addParams(params);
        }
        // Token and user id are written into the reused parameter map on every call, so each
        // request carries the user info current at submit time.
        shoppingCarRequest.getParams().put("token", UserManager.getInstance().getUserInfo().token);
        shoppingCarRequest.getParams().put("userid", UserManager.getInstance().getUserInfo().user_id);
        RequestSubmitter.submitRequest(shoppingCarRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetLayout();
    }

    /**
     * Runs on every resume: scrolls back to the top, hides the blank layout and posts a new auto
     * refresh, so the cart reloads whenever the screen returns.
     */
    private void resetLayout() {
        scrollView.scrollTo(0, 0);
        rightContainer.setVisibility(View.INVISIBLE);
        hideBlankLayout();
        postAutoRefresh();
    }

    @Override
    public int getPanelID() {
        return 5;
    }

    @Override
    protected boolean enableDefaultBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when opened from detail and only for the first key event; repeats
        // fall through to the base class.
        if (fromDetailSwitch
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            returnBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        initTitleBar();
        scrollView = (ScrollView) findViewById(R.id.sv_shopping_car_main_scroll_view);
        listLayout = (LinearLayout) findViewById(R.id.ll_shopping_car_main_list_layout);
        ptrFrame = (PtrMaterialFrameLayout) findViewById(R.id.ptr_shopping_car_material_style_ptr_frame);
        ptrFrame.setPtrHandler(this);
        blankLayout = (BlankLayout) findViewById(R.id.bl_shopping_car_blank_layout);
        blankLayout.setVisibility(View.GONE);
        // onResume also posts a refresh through resetLayout, so a fresh start queues two refresh
        // runnables.
        postAutoRefresh();
    }


    private void initTitleBar() {
        setHeaderTitle(getResources().getString(R.string.shopping_car_title_str));
        setRightText(getResources().getString(R.string.shopping_car_edit_all_btn_edit_str));
        rightContainer = mTitleHeaderBar.getRightViewContainer();
        rightContainer.setVisibility(View.INVISIBLE);
        rightContainer.setOnClickListener(this);
    }

    private void postAutoRefresh() {
        if (ptrFrame != null) {
            ptrFrame.post(new ShoppingCarRefreshRunnable(this));
        }
    }

    /**
     * Appends one controller per store to listLayout without clearing it, since the callback
     * clears listLayout and items beforehand. A spacer of shopping_car_list_margin_bottom height
     * follows the last store, and the button returns to complete mode.
     */
    void renderItems(List<ShoppingCarListItemDO> itemList) {
        for (ShoppingCarListItemDO store : itemList) {
            ShoppingCarListController item = new ShoppingCarListController();
            item.setup(getActivity(), store, listLayout);
            items.add(item);
        }
        final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.shopping_car_list_margin_bottom);
        View view = new View(getActivity());
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelSize);
        listLayout.addView(view, layoutParams);
        mTitleHeaderBar.getRightTextView().setVisibility(View.VISIBLE);
        switchToCompleteMode();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.header_bar_right_container) {
            toggleEditMode();
        }
    }

    private void toggleEditMode() {
        // With no controllers the button does nothing.
        if (items.size() != 0 ){
            if (EDIT_MODE.equals(rightContainer.getTag())) {
                switchToCompleteMode();
                setItemsEditMode(false);
            } else {
                switchToEditMode();
                setItemsEditMode(true);
            }
        }
    }

    private void setItemsEditMode(boolean edit) {
        for (ShoppingCarListController item : items) {
            item.setEditMode(edit);
        }
    }

    private void switchToEditMode() {
        TextView textView = (TextView) rightContainer.findViewById(R.id.tv_title_bar_right);
        textView.setText(HaiApplication.sApplication.getResources().getString(R.string.shopping_car_edit_all_btn_complete_str));
        rightContainer.setTag(EDIT_MODE);
    }

    private void switchToCompleteMode() {
        rightContainer.setVisibility(View.VISIBLE);
        TextView textView = (TextView) rightContainer.findViewById(R.id.tv_title_bar_right);
        textView.setText(HaiApplication.sApplication.getResources().getString(R.string.shopping_car_edit_all_btn_edit_str));
        rightContainer.setTag(COMPLETE_MODE);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when scrollView, not the content view passed in, can't scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        requestShoppingCar();
    }

    @Subscribe
    public void onNotifyActivitySwitchToBlank(ShoppingCarListController.ClearEvent event) {
        // Checks every controller and shows the blank layout only when none reports items; it
        // never hides it or changes items.
        boolean hasGoods = false;
        for (ShoppingCarListController listController : items) {
            boolean hasItems = listController.hasItems();
            if (hasItems) {
                hasGoods = true;
            }
        }
        if (!hasGoods) {
            showBlankLayout();
        }
    }

    /**
     * Leaves the tag at EDIT_MODE but hides the button, so it takes no taps while the cart is
     * empty.
     */
    final void showBlankLayout() {
        blankLayout.setBlankLayoutInfo(R.drawable.ic_car_empty, R.string.shopping_car_blanck_message);
        blankLayout.setVisibility(View.VISIBLE);
        switchToEditMode();
        rightContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Also restores the button as Edit in complete mode, so it is visible whenever the blank
     * layout is hidden.
     */
    final void hideBlankLayout() {
        blankLayout.setVisibility(View.GONE);
        switchToCompleteMode();
        rightContainer.setVisibility(View.VISIBLE);
    }

}
