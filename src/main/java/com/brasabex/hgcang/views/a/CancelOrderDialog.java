/*
 * Builds a confirm/cancel dialog whose middle area lists cancel-order reasons as selectable rows.
 * showCancelOrderDialog creates the dialog and stores it in the static sInstance, which
 * SelectionClickListener reads when the right button is pressed. items must be set before the
 * content view is created, because createContentView and setupList read its size.
 * ReasonItemClickListener flips the selection on row taps, and the right-button listener reports
 * the chosen item.
 */
package com.brasabex.hgcang.views.a;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.List;

public class CancelOrderDialog extends CommonAlertDialog {

    private static final String TAG = CancelOrderDialog.class.getSimpleName();
    private TRecyclerView recyclerView;
    ReasonAdapter adapter;
    List<SelectableItem> items;
    /**
     * The one shared dialog. Each call to showCancelOrderDialog replaces it, and dismissInstance
     * clears it.
     */
    static CancelOrderDialog sInstance = null;

    public static CancelOrderDialog showCancelOrderDialog(Activity activity, String message, @NonNull List<SelectableItem> list, OnReasonSelectedListener listener) {
        // The right button carries the selection check. The left one only gets a listener that
        // does nothing, so tapping it just dismisses through the base class.
        sInstance = new CancelOrderDialog(activity, message, "确定", "取消", new NoOpClickListener(), new SelectionClickListener(list, listener));
        if (list != null) {
            CancelOrderDialog.sInstance.items = list;
        }
        return CancelOrderDialog.sInstance;
    }

    private CancelOrderDialog(Activity activity, String message, String confirm, String cancel, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(activity, message, confirm, cancel, leftListener, rightListener);
    }

    @Override
    protected View createContentView() {
        View v = LayoutInflater.from(activity).inflate(R.layout.order_detail_cancel_order_dialog, null);
        this.recyclerView = (TRecyclerView) v.findViewById(R.id.rv_order_detail_cancel_order_reasons);
        this.adapter = new ReasonAdapter(activity);
        PagedListLoader pagedListLoader = new PagedListLoader(activity);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        pagedListLoader.setRecyclerView(this.recyclerView).setAdapter(this.adapter).setLayoutManager(staggeredGridLayoutManager).attach();
        // This runs from the base class's onCreate, so items must already have been assigned by
        // showCancelOrderDialog.
        this.adapter.addItems(this.items);
        this.adapter.notifyItemRangeInserted(0, this.items.size());
        return v;
    }

    public void show() {
        super.show();
        // This waits for super.show(), because onCreate (and with it recyclerView and the base
        // class's rightButton) first runs when the dialog is shown.
        this.recyclerView.setOnItemClickListener(new ReasonItemClickListener(this));
        setupList();
    }

    private void setupList() {
        setRightTextColor(this.activity.getResources().getColor(R.color.app_hai_main_color));
        setupRecyclerView(this.recyclerView, this.adapter, this.items.size(), this.activity.getResources().getDimensionPixelSize(R.dimen.order_detail_cancel_order_dialog_list_item_height));
    }

    private void setupRecyclerView(RecyclerView rv, BaseRecyclerAdapter adapter, int itemCount, int itemHeight) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv.setAdapter(adapter);
        // The list height is fixed at rows times row height. For example, 4 reasons with a 48px
        // row make the list 192px tall, so it is sized to fit every row exactly.
        rv.getLayoutParams().height = itemCount * itemHeight;
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
    }

    /**
     * This acts on the static sInstance, which need not be this object.
     */
    public void dismissInstance() {
        if (sInstance != null) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    public interface OnReasonSelectedListener {

        /**
         * 未选中任何一个
         */
        void onNoneSelected(View view);

        /**
         * 选中
         */
        void onReasonSelected(View view, SelectableItem item);
    }
}
