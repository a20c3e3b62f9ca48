/*
 * Drives the cart screen through its views against the ApiServer set up before each test, checking
 * selection, counts, deletion, checkout and navigation both on screen and in the server's cart
 * lines. Each test opens the cart with open, finds rows by goods title through row and box, taps
 * them, and waits with waitFor for new totals or server state. The helpers rely on layout, which
 * runs pending main-thread work and lays the window out at 480×800 so the lists have child views.
 * Lists are read in warehouse order, with header and footer taken as a list's first and last
 * laid-out child.
 */
package com.brasabex.hgcang.shoppingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;
import stubserver.CartApi;
import stubserver.Store;

/**
 * The cart tab against the stand-in server, whose seeded cart holds 101 ×1, 102 ×2 and 106 (out
 * of stock) in the Tokyo warehouse, and 104 ×1 (unselected) and 105 ×2 in the Seoul one.
 */
public class ShoppingCarActivityTest extends AppTestBase {

    private Store.User user;
    private ShoppingCarActivity cart;

    @Before
    public void seededCart() {
        // screens of earlier tests are gone with their application
        PanelManager panels = PanelManager.getInstance();
        while (panels.getCurrentPanel() != null) panels.removePanel(panels.getCurrentPanel().getPanelID());
        // A new server replaces the old one so every test starts from the seeded cart, not from
        // the edits an earlier test sent.
        server.stop();
        server = new ApiServer().start();
        login();
        // The tests read and change this account's cart lines through CartApi and line.
        user = server.store.users.get(0);
    }

    /**
     * Waits until cart.items has one entry for each of the stores warehouses and the first list
     * has laid out a child, so headers, rows and footers can be looked up.
     */
    private void open(int stores) {
        cart = openPanel(5, null);
        waitFor(() -> cart.items.size() == stores && lists().get(0).getChildCount() > 0);
    }

    @Test
    public void listsTheCartByWarehouseWithTotals() throws Exception {
        open(2);
        assertEquals("日本东京保税仓", text(header(0), R.id.iv_shopping_car_list_header_warehouse_name));
        assertEquals("韩国首尔直邮仓", text(header(1), R.id.iv_shopping_car_list_header_warehouse_name));
        // Tokyo's selected goods that count are 101 ×1 and 102 ×2: price 525.00 plus tariff 62.48
        // gives cost 587.48, and the checkout count is 1 + 2 = 3, without the out-of-stock 106.
        assertEquals("525.00", text(footer(0), R.id.tv_shopping_car_list_good_total_price));
        assertEquals("62.48", text(footer(0), R.id.tv_shopping_car_list_good_total_tariff));
        assertEquals("587.48", text(footer(0), R.id.tv_shopping_car_list_good_total_cost));
        assertEquals("结算(3)", text(footer(0), R.id.tv_shopping_car_clearing_btn));
        // Seoul's cost counts 105 ×2 only, because 104 is unselected.
        assertEquals("138.00", text(footer(1), R.id.tv_shopping_car_list_good_total_cost));
        // every good of Tokyo is selected, not every good of Seoul
        assertEquals("check", box(header(0)).getTag());
        assertEquals("uncheck", box(header(1)).getTag());
        // a good out of stock shows the invalid mark instead of its box
        View soldOut = row("资生堂洗面奶120g");
        assertEquals(View.GONE, box(soldOut).getVisibility());
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_shopping_car_invalid_txt).getVisibility());

        // a pull-down loads the cart again
        CartApi.add(user, "107", 1);
        // The good added on the server only shows up if the refresh fetches the cart again.
        cart.ptrFrame.autoRefresh(true);
        waitFor(() -> find("Swisse维生素C 110片") != null);
    }

    @Test
    public void checkingOneGoodOrAWarehouseUpdatesServerAndTotals() {
        open(2);
        // Unchecking 101 takes its price out of Tokyo's total: 525.00 − 396.00 gives 129.00 for
        // one 101, which leaves 102 ×2 at 198.00 each.
        box(row("花王纸尿裤L54片")).performClick();
        waitFor(() -> "396.00".equals(text(footer(0), R.id.tv_shopping_car_list_good_total_price)));
        assertEquals("0", line("101").getString("is_selected"));
        assertEquals("uncheck", box(header(0)).getTag());

        // Checking the Seoul header selects 104 too: 227.00 − 138.00 gives 89.00 for one 104, and
        // the count becomes 1 + 2 = 3.
        box(header(1)).performClick();
        waitFor(() -> "227.00".equals(text(footer(1), R.id.tv_shopping_car_list_good_total_price)));
        assertEquals("1", line("104").getString("is_selected"));
        assertEquals("check", box(row("可莱丝针剂面膜10片")).getTag());
        assertEquals("结算(3)", text(footer(1), R.id.tv_shopping_car_clearing_btn));
    }

    @Test
    public void editModeChangesTheCountWithinStock() {
        open(2);
        // The right header container toggles edit mode, and its title switches between the two
        // texts asserted here and at the end.
        View edit = cart.findViewById(R.id.header_bar_right_container);
        edit.performClick();
        assertEquals("完成", text(cart.getWindow().getDecorView(), R.id.tv_title_bar_right));
        View row = row("吕洗发水550ml");
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_shopping_car_edit_board).getVisibility());
        // an unselected good's count leaves the totals; the next edit's totals show
        row("可莱丝针剂面膜10片").findViewById(R.id.tv_item_number_plus).performClick();
        // Waiting for the server line makes sure the change to 104 has arrived before 105 is
        // changed.
        waitFor(() -> line("104").getIntValue("goods_number") == 2);

        row.findViewById(R.id.tv_item_number_plus).performClick();
        // 207.00 is 105 ×3 at 69.00 each (138.00 / 2), and 104's new count of 2 adds nothing while
        // it stays unselected.
        waitFor(() -> "207.00".equals(text(footer(1), R.id.tv_shopping_car_list_good_total_price)));
        assertEquals(3, line("105").getIntValue("goods_number"));
        assertEquals("3", text(row, R.id.tv_shopping_car_good_num));

        // one is the least: minus on a single good sends nothing
        View single = row("花王纸尿裤L54片");
        // This is checked right after the tap with no wait, because nothing should reach the
        // server.
        single.findViewById(R.id.tv_item_number_minus).performClick();
        assertEquals(1, line("101").getIntValue("goods_number"));
        assertEquals("1", text(single, R.id.tv_item_number_display));

        // the row keeps its new count when the list binds it again
        lists().get(1).getAdapter().notifyDataSetChanged();
        layout();
        assertEquals("3", text(row("吕洗发水550ml"), R.id.tv_item_number_display));

        edit.performClick();
        assertEquals("编辑", text(cart.getWindow().getDecorView(), R.id.tv_title_bar_right));
        assertEquals(View.GONE, row("吕洗发水550ml").findViewById(R.id.ll_shopping_car_edit_board).getVisibility());
    }

    @Test
    public void deleteAsksFirstAndAnEmptiedWarehouseGoes() {
        open(2);
        cart.findViewById(R.id.header_bar_right_container).performClick();
        // In edit mode each row has a delete control; the tap only opens the dialog, and confirm
        // accepts it.
        row("可莱丝针剂面膜10片").findViewById(R.id.tv_shopping_car_delete_item).performClick();
        confirm();
        assertEquals("删除成功", text(ShadowToast.getLatestToast().getView(), R.id.toast_message));
        waitFor(() -> line("104") == null);
        assertNull(find("可莱丝针剂面膜10片"));

        // long press deletes too; the last good takes its warehouse with it
        row("吕洗发水550ml").performLongClick();
        confirm();
        waitFor(() -> line("105") == null);
        layout();
        // The Seoul list stays in listLayout with no header or footer left, and the blank page
        // stays hidden because Tokyo still has goods.
        assertEquals(0, lists().get(1).getHeaderViewsCount());
        assertEquals(0, lists().get(1).getFooterViewsCount());
        assertEquals(View.GONE, cart.findViewById(R.id.bl_shopping_car_blank_layout).getVisibility());
    }

    @Test
    public void anEmptiedCartShowsTheBlankPageWhoseButtonGoesHome() {
        // Every server line except 104 is removed before the panel opens, so the cart loads one
        // warehouse with a single good.
        for (JSONObject r : CartApi.lines(user, null)) {
            if (!"104".equals(r.getString("goods_id"))) CartApi.remove(user, r.getString("rec_id"));
        }
        open(1);
        row("可莱丝针剂面膜10片").performLongClick();
        confirm();
        View blank = cart.findViewById(R.id.bl_shopping_car_blank_layout);
        waitFor(() -> blank.getVisibility() == View.VISIBLE);
        assertEquals("购物车还是空的，去逛逛吧", text(blank, R.id.tv_blank_layout_message));
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.header_bar_right_container).getVisibility());
        waitFor(() -> CartApi.lines(user, null).isEmpty());

        blank.findViewById(R.id.tv_blank_layout_button).performClick();
        // The blank page's button must start the home screen.
        assertEquals("com.brasabex.hgcang.home.HomeActivity", started().getComponent().getClassName());
    }

    @Test
    public void tappingAGoodOpensItsDetailFromTheCart() {
        open(2);
        // The detail intent carries the good's id and a true flag for coming from the cart.
        row("明治奶粉1段800g").performClick();
        Intent detail = started();
        assertEquals("com.brasabex.hgcang.gooddetail.GoodDetailActivity", detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("detail_goods_id"));
        assertTrue(detail.getBooleanExtra("shopping_car_to_good_detail_flag", false));
    }

    @Test
    public void checkoutOrdersTheSelectedValidGoodsUpTo1000() {
        // These are the rec_ids of 101 and 102 in the server's order, the order the checkout extra
        // is expected to join them in.
        List<String> recIds = new ArrayList<>();
        for (JSONObject r : CartApi.lines(user, null)) {
            if ("101".equals(r.getString("goods_id")) || "102".equals(r.getString("goods_id"))) {
                recIds.add(r.getString("rec_id"));
            }
        }
        open(2);
        footer(0).findViewById(R.id.tv_shopping_car_clearing_btn).performClick();
        Intent order = started();
        assertEquals("com.brasabex.hgcang.order.OrderConfirmationActivity", order.getComponent().getClassName());
        // the selected good out of stock (106) is left out
        assertEquals(String.join(",", recIds), order.getStringExtra("order_confirm_rec_id"));

        // above 1000 the alert shows and checkout is off; with nothing selected it is off too
        cart.findViewById(R.id.header_bar_right_container).performClick();
        View milk = row("明治奶粉1段800g");
        // Three plus taps take 102 from 2 to 5: 129.00 + 5 × 198.00 = 1119.00, which is above the
        // limit of 1000.
        for (int i = 0; i < 3; i++) milk.findViewById(R.id.tv_item_number_plus).performClick();
        waitFor(() -> "1119.00".equals(text(footer(0), R.id.tv_shopping_car_list_good_total_price)));
        assertEquals(View.VISIBLE, footer(0).findViewById(R.id.ll_shopping_car_alert_message_board).getVisibility());
        assertFalse(footer(0).findViewById(R.id.tv_shopping_car_clearing_btn).isClickable());
        box(header(1)).performClick();
        waitFor(() -> "结算(3)".equals(text(footer(1), R.id.tv_shopping_car_clearing_btn)));
        box(header(1)).performClick();
        // a tap before the new totals arrive finds nothing selected and opens nothing
        footer(1).findViewById(R.id.tv_shopping_car_clearing_btn).performClick();
        // Null here means no new start, because the order intent was already removed by the
        // started call above.
        assertNull(started());
        waitFor(() -> "结算(0)".equals(text(footer(1), R.id.tv_shopping_car_clearing_btn)));
        assertFalse(footer(1).findViewById(R.id.tv_shopping_car_clearing_btn).isClickable());
    }

    @Test
    public void openedFromDetailItHidesTheTabsAndGoesBack() {
        // With this flag the tab bar hides, the back control shows, and pressing back finishes the
        // activity.
        Bundle fromDetail = new Bundle();
        fromDetail.putBoolean("good_detail_switch_to_shopping_car_flag", true);
        cart = openPanel(5, fromDetail);
        assertEquals(View.GONE, cart.findViewById(R.id.ngb_navi_bar).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.header_bar_left_container).getVisibility());
        cart.findViewById(R.id.header_bar_left_container).performClick();
        assertTrue(cart.isFinishing());
    }

    // ---- helpers

    private List<TRecyclerView> lists() {
        // Collects listLayout's TRecyclerView children in their order, one per warehouse, and
        // skips any other view.
        List<TRecyclerView> lists = new ArrayList<>();
        for (int i = 0; i < cart.listLayout.getChildCount(); i++) {
            if (cart.listLayout.getChildAt(i) instanceof TRecyclerView) lists.add((TRecyclerView) cart.listLayout.getChildAt(i));
        }
        return lists;
    }

    private View header(int store) {
        // The first laid-out child is the header only while the list shows its top.
        return lists().get(store).getChildAt(0);
    }

    private View footer(int store) {
        TRecyclerView list = lists().get(store);
        // The last laid-out child is the footer only when the whole list fits in the 480×800
        // window that layout uses.
        return list.getChildAt(list.getChildCount() - 1);
    }

    /**
     * Looks only at children the lists have laid out, matching by title text; a good not laid out
     * gives null, and headers and footers never match because they have no title view.
     */
    private View find(String goodsName) {
        for (TRecyclerView list : lists()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_shopping_car_good_title);
                if (title != null && goodsName.equals(title.getText().toString())) return list.getChildAt(i);
            }
        }
        return null;
    }

    private View row(String goodsName) {
        // Lays out first so rows from pending work exist, and a missing row fails the test at once
        // with the good's name.
        layout();
        View row = find(goodsName);
        if (row == null) throw new AssertionError("no row " + goodsName);
        return row;
    }

    private static View box(View row) {
        // Rows carry the good's check box and headers the warehouse one, so either kind of view
        // can be passed in.
        View box = row.findViewById(R.id.iv_shopping_car_good_check_box);
        return box != null ? box : row.findViewById(R.id.iv_shopping_car_list_header_check_box);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private JSONObject line(String goodsId) {
        // Queries the server on every call, so the result shows what the screen has sent; it gives
        // null once the good is gone.
        for (JSONObject r : CartApi.lines(user, null)) if (goodsId.equals(r.getString("goods_id"))) return r;
        return null;
    }

    private void confirm() {
        // Presses the right button of the latest dialog, which accepts the delete, then lays out
        // so the result can be read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_alert_dialog_right_button).performClick();
        layout();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each start is seen once, and
        // null means no start since the last call.
        return shadowOf(cart).getNextStartedActivity();
    }

    private void layout() {
        // Runs pending main-looper work, then measures and lays out the window at exactly 480×800,
        // which makes the lists create and bind their child views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) cart.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
