/*
 * Exercises the collection screen: its rows come from local data, while moving goods to the cart
 * goes through the test base's server. Each test opens the screen from the my-info panel and idles
 * a second for the list to fill. It reads rows through row() and checks texts, the market price's
 * strike-through paint flag, and tick drawables. Deletions are checked on both page.adapter and
 * page.collectionList. Moves to the cart are checked by summing the server's cart lines for good
 * 109.
 */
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
import com.brasabex.hgcang.myinfo.data.MyCollectionItemDO;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.CartApi;

/** My collection, local data from CollectionLoader: list, edit mode with ticks, delete or move to cart, also by long press. */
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
        // The collection screen reuses the message list's view id.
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
        // A market price counts as struck when its paint carries STRIKE_THRU_TEXT_FLAG.
        return (v.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void collectionIsListedWithPricesAndDiscounts() {
        MyCollectionActivity page = open();
        // Seven goods in the local data.
        assertEquals(7, ((TRecyclerView) page.findViewById(R.id.rv_my_message_item_list)).getItemCount());
        View first = row(page, 0);
        assertEquals("BASIL/贝尔电话留声机 经典复古发电机 特斯拉", text(first, R.id.tv_my_collection_good_title).getText().toString());
        assertEquals("美国直供广州保税区1号仓发货", text(first, R.id.tv_my_collection_location).getText().toString());
        assertEquals("￥268", text(first, R.id.tv_my_collection_good_shop_price).getText().toString());
        assertEquals("￥538", text(first, R.id.tv_my_collection_good_market_price).getText().toString());
        assertTrue(struck(text(first, R.id.tv_my_collection_good_market_price)));
        assertEquals("7.0折", text(first, R.id.tv_my_collection_discount).getText().toString());
        assertTrue(row(page, 1).getTop() > row(page, 0).getBottom());
        // Row 1 has no market price, so it shows "暂无价格" in place of a value.
        assertEquals("暂无价格", text(row(page, 1), R.id.tv_my_collection_good_market_price).getText().toString());
        assertEquals("失效", text(row(page, 2), R.id.tv_my_collection_discount).getText().toString());

        // Item 3 is captured before the delete, since its position is taken by another good
        // afterwards.
        MyCollectionItemDO pressed = page.adapter.getItem(3);
        row(page, 3).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("操作提示", ((TextView) dialog.findViewById(R.id.tv_common_alert_dialog_message)).getText().toString());
        assertEquals("删除", ((TextView) dialog.findViewById(R.id.tv_common_alert_dialog_left_button)).getText().toString());
        assertEquals("移入购物车", ((TextView) dialog.findViewById(R.id.tv_common_alert_dialog_right_button)).getText().toString());
        // The left button deletes and the right one moves the good to the cart.
        dialog.findViewById(R.id.tv_common_alert_dialog_left_button).performClick();
        assertFalse(dialog.isShowing());
        idle(100);
        assertEquals(6, ((TRecyclerView) page.findViewById(R.id.rv_my_message_item_list)).getItemCount());
        assertFalse(page.adapter.getItems().contains(pressed) || page.collectionList.contains(pressed));
    }

    /** Ticks the rows in edit mode and returns their goods. */
    private static List<MyCollectionItemDO> tick(MyCollectionActivity page, int... positions) {
        // Each call clicks the edit toggle, so it expects to start outside edit mode; a second
        // call on the same page would leave edit mode.
        page.findViewById(R.id.tv_title_bar_right).performClick();
        idle(100);
        List<MyCollectionItemDO> ticked = new ArrayList<>();
        for (int position : positions) {
            row(page, position).findViewById(R.id.iv_my_collection_check_box).performClick();
            // The item is read after its box is clicked, which is safe because ticking does not
            // move rows.
            ticked.add(page.adapter.getItem(position));
        }
        return ticked;
    }

    @Test
    public void deleteTakesOutTheTickedGoods() {
        MyCollectionActivity page = open();
        // Ticking rows 0 and 5 and deleting leaves 7 - 2 = 5.
        List<MyCollectionItemDO> ticked = tick(page, 0, 5);
        page.findViewById(R.id.tv_my_message_delete_btn).performClick();
        idle(100);

        assertEquals(5, ((TRecyclerView) page.findViewById(R.id.rv_my_message_item_list)).getItemCount());
        assertTrue(page.adapter.getItems().stream().noneMatch(ticked::contains));
        assertEquals(page.adapter.getItems(), page.collectionList);
    }

    /** How many of the collected good (109) the server's cart holds. */
    private static int inCart() {
        // Sums goods_number over every cart line with goods_id 109, so quantities split across
        // several lines still add up.
        return CartApi.lines(server.store.users.get(0), null).stream().filter(l -> "109".equals(l.getString("goods_id")))
                .mapToInt(l -> l.getIntValue("goods_number")).sum();
    }

    @Test
    public void moveToCartPutsTheGoodInTheServersCart() {
        // Only this test logs in, because the cart belongs to a user on the server while the
        // collection is local.
        login();
        MyCollectionActivity page = open();
        row(page, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_alert_dialog_right_button).performClick();
        // One move through the long press menu adds one to the cart.
        waitFor(() -> inCart() == 1);

        tick(page, 1, 3);
        page.findViewById(R.id.tv_my_collection_add_to_cart_btn).performClick();
        // Rows 1 and 3 are also good 109, so moving them raises the total from 1 to 3.
        waitFor(() -> inCart() == 3);
        // One toast per move: one from the long press, two from the button.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(page.getString(R.string.good_detail_add_to_shopping_car_success_toast_msg),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        // Moving goods to the cart keeps them in the collection, so all seven rows stay.
        assertEquals(7, page.adapter.getItemCount());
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

        // Forces a rebind of every row: the tick must be kept outside the view holder to survive
        // it.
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
        // Creates a holder with a null parent and binds it twice, as a recycled row would be
        // bound. Row 0 has a market price and is struck. Row 1 has none, so its strike flag must
        // be cleared, not only its text replaced.
        MyCollectionViewHolder holder = (MyCollectionViewHolder) page.adapter.onCreateViewHolder(null, 0);
        page.adapter.onBindViewHolder(holder, 0);
        assertTrue(struck(holder.marketPrice));
        page.adapter.onBindViewHolder(holder, 1);
        assertEquals("暂无价格", holder.marketPrice.getText().toString());
        assertFalse(struck(holder.marketPrice));
    }
}
