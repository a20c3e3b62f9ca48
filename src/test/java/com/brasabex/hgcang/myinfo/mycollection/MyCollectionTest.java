package com.brasabex.hgcang.myinfo.mycollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.myinfo.MyInfoActivity;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 28: my collection, local data from CollectionLoader: list, edit mode with ticks, long press offers delete or cart. */
public class MyCollectionTest extends AppTestBase {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MyCollectionActivity open() {
        MyInfoActivity info = openPanel(6, null);
        info.findViewById(R.id.tv_my_info_my_collection_btn).performClick();
        MyCollectionActivity page = nextStarted();
        idle(1000);
        return page;
    }

    private static View row(MyCollectionActivity page, int position) {
        TRecyclerView list = (TRecyclerView) page.findViewById(R.id.rv_my_message_item_list);
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_my_collection_check_box)).getDrawable()).getCreatedFromResId();
    }

    private static boolean struck(TextView v) {
        return (v.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void collectionIsListedWithPricesAndDiscounts() {
        MyCollectionActivity page = open();
        assertEquals(7, ((TRecyclerView) page.findViewById(R.id.rv_my_message_item_list)).getItemCount());
        View first = row(page, 0);
        assertEquals("BASIL/贝尔电话留声机 经典复古发电机 特斯拉", text(first, R.id.tv_my_collection_good_title).getText().toString());
        assertEquals("美国直供广州保税区1号仓发货", text(first, R.id.tv_my_collection_location).getText().toString());
        assertEquals("￥268", text(first, R.id.tv_my_collection_good_shop_price).getText().toString());
        assertEquals("￥538", text(first, R.id.tv_my_collection_good_market_price).getText().toString());
        assertTrue(struck(text(first, R.id.tv_my_collection_good_market_price)));
        assertEquals("7.0折", text(first, R.id.tv_my_collection_discount).getText().toString());
        assertEquals("暂无价格", text(row(page, 1), R.id.tv_my_collection_good_market_price).getText().toString());
        assertEquals("失效", text(row(page, 2), R.id.tv_my_collection_discount).getText().toString());

        row(page, 3).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("操作提示", ((TextView) dialog.findViewById(R.id.tv_common_alert_dialog_message)).getText().toString());
        assertEquals("删除", ((TextView) dialog.findViewById(R.id.tv_common_alert_dialog_left_button)).getText().toString());
        assertEquals("移入购物车", ((TextView) dialog.findViewById(R.id.tv_common_alert_dialog_right_button)).getText().toString());
        dialog.findViewById(R.id.tv_common_alert_dialog_left_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editModeShowsTheButtonsAndATickOutlivesARebind() {
        MyCollectionActivity page = open();
        TextView edit = (TextView) page.findViewById(R.id.tv_title_bar_right);
        edit.performClick();
        idle(100);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_my_collection_edit_btns).getVisibility());
        row(page, 0).findViewById(R.id.iv_my_collection_check_box).performClick();
        assertEquals(R.drawable.ic_selected_press, icon(row(page, 0)));

        page.adapter.notifyDataSetChanged();
        idle(100);
        assertEquals(R.drawable.ic_selected_press, icon(row(page, 0)));
        assertEquals(R.drawable.ic_selected_nor, icon(row(page, 1)));

        edit.performClick();
        idle(100);
        assertEquals(View.GONE, page.findViewById(R.id.ll_my_collection_edit_btns).getVisibility());
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.iv_my_collection_check_box).getVisibility());
    }

    @Test
    public void aReusedRowWithoutMarketPriceIsNotStruckThrough() {
        MyCollectionActivity page = open();
        MyCollectionViewHolder holder = (MyCollectionViewHolder) page.adapter.onCreateViewHolder(null, 0);
        page.adapter.onBindViewHolder(holder, 0);
        assertTrue(struck(holder.marketPrice));
        page.adapter.onBindViewHolder(holder, 1);
        assertEquals("暂无价格", holder.marketPrice.getText().toString());
        assertFalse(struck(holder.marketPrice));
    }
}
