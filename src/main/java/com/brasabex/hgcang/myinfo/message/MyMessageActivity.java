/*
 * Screen that lists the user's messages and lets them delete some. onCreate posts a MessageLoader
 * that fills messageList and the adapter a second later. The title bar's right text toggles
 * editMode, which the adapter reads on each bind to show the rows' check images; editMode also
 * shows the delete button. Taps on check images come back through updateSelection into
 * selectedItems, and the delete button removes those items. A long press outside edit mode opens a
 * dialog that deletes one message.
 */
package com.brasabex.hgcang.myinfo.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.myinfo.data.MyMessageItemDO;
import com.brasabex.hgcang.views.a.CommonAlertDialog;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends TitleBaseActivity implements View.OnClickListener {
    private TRecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    MessageAdapter adapter;
    List<MyMessageItemDO> messageList;
    private PagedListLoader recyclerBuilder;
    private TextView deleteButton;
    /**
     * Kept in step with each item's isSelected flag by updateSelection, and holds each item at
     * most once.
     */
    private List<MyMessageItemDO> selectedItems = new ArrayList<MyMessageItemDO>();
    public boolean editMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Handler posts to this thread's queue, so the loader cannot run before onCreate
        // returns and initViews has created the adapter it fills.
        loadData();
        showLoadingDialog();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_activity);
        initViews();
    }

    private void loadData() {

        recyclerBuilder = new PagedListLoader<>(this);
        new Handler().postDelayed(new MessageLoader(this), 1000L);
    }

    private void initViews() {
        setHeaderTitle(R.string.my_message_title_str);
        setRightText(getResources().getString(R.string.my_message_edit_btn_str));
        mTitleHeaderBar.getRightTextView().setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.tv_my_message_delete_btn);
        deleteButton.setOnClickListener(this);
        recyclerView = (TRecyclerView) findViewById(R.id.rv_my_message_item_list);
        deleteButton = (TextView) findViewById(R.id.tv_my_message_delete_btn);
        adapter = new MessageAdapter(this);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerBuilder.setRecyclerView(recyclerView)
                .setAdapter(adapter)
                .setLayoutManager(layoutManager)
                .attach();
        recyclerView.setOnItemLongClickListener(new MessageLongClickListener(this));
    }

    /**
     * The position goes to the confirm listener, which deletes that message.
     */
    final void showDeleteDialog(int position) {
        // The message at this position is read only when the confirm button is pressed, not when
        // the dialog opens.
        CommonAlertDialog dialog = new CommonAlertDialog(this, "确认要删除这条消息", "确定", "取消", new MessageDeleteListener(this), new MessageConfirmListener(this, position));
        dialog.show();
        dialog.setRightTextColor(getResources().getColor(R.color.app_hai_main_color));
    }

    @Override
    public int getPanelID() {
        return 22;
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleHeaderBar.getRightTextView()) {
            editMode = !editMode;
            if (!editMode) {
                // Leaving edit mode hides the delete button but keeps the items' flags and the
                // selection.
                deleteButton.setVisibility(View.GONE);
                setRightText(getResources().getString(R.string.my_message_edit_btn_str));
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                setRightText(getResources().getString(R.string.my_message_edit_btn_str_submit));
                //将所有数据取消选择
                for (MyMessageItemDO item : selectedItems) {
                    item.isSelected = false;
                }
                selectedItems.clear();
            }
            // Rebinds every row so each check image shows or hides to match the new mode.
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_my_message_delete_btn) {
            deleteMessages(selectedItems);
            // Cleared only after the delete, because deleteMessages receives this same list;
            // clearing first would delete nothing.
            selectedItems.clear();
        }
    }

    /** Takes the messages out of the list and the adapter, and refreshes the rows. */
    void deleteMessages(List<MyMessageItemDO> items) {
        // removeAll drops every entry equal to one given and ignores items not present; an empty
        // argument changes nothing.
        messageList.removeAll(items);
        adapter.getItems().removeAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a selected item only if it is absent and removes a deselected one only if it is
     * present, so repeated taps never duplicate entries.
     */
    public void updateSelection(int position, MyMessageItemDO item) {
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
