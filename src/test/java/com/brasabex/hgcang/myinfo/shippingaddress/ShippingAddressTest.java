/*
 * Drives the app's shipping address screens in Robolectric against a freshly seeded local API
 * server: listing, setting the default, deleting, adding through the area board, editing, and
 * picking an address for order confirmation. Each test opens the list from the my-info panel, acts
 * through clicks on laid-out rows and dialogs, and then checks both the views and the server's
 * stored address list. Main-looper work is advanced explicitly, with idle, timed idling, or
 * frame-by-frame stepping when a pull-to-refresh animation is running.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.order.OrderConfirmationActivity;
import com.brasabex.hgcang.util.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AddressApi;
import stubserver.ApiServer;
import stubserver.CartApi;
import stubserver.Store;

/**
 * Shipping addresses against the stand-in server, whose seeded user has 王小海 (501, Shanghai, the default) and
 * 李小购 (502, Beijing).
 */
public class ShippingAddressTest extends AppTestBase {

    private Store.User user;
    /**
     * The server's stored address list for the logged-in user. Tests edit it before opening a
     * screen to set up a case, and search it afterwards with stored() to check what a request
     * changed.
     */
    private List<JSONObject> addresses;

    @Before
    public void seeded() {
        // Replaces the base class's server with a new one so each test starts from the same seeded
        // store, whatever earlier tests changed.
        server.stop();
        server = new ApiServer().start();
        login();
        user = server.store.users.get(0);
        addresses = AddressApi.addresses(user);
    }

    @After
    public void logout() {
        // UserManager is a singleton, so without this the login would carry into the next test.
        UserManager.getInstance().logout();
    }

    /** The list as my info opens it, once its first page is shown. */
    private ShippingAddressManagementActivity openList(int rows) {
        Activity myInfo = openPanel(6, null);
        myInfo.findViewById(R.id.tv_my_info_my_address_manage).performClick();
        ShippingAddressManagementActivity list = nextStarted();
        // The add button becoming visible is the sign that the first page has loaded. The row
        // lookup then waits until the last expected row is laid out, so callers can read any row
        // straight away.
        waitFor(() -> list.addButton.getVisibility() == View.VISIBLE);
        assertEquals(rows, list.recyclerList.getItemCount());
        if (rows > 0) row(list, rows - 1);
        return list;
    }

    private static RecyclerView listView(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv_shipping_address_manangement_main_list);
    }

    /** The view of a row, once laid out. */
    private View row(Activity a, int position) {
        return row(listView(a), position);
    }

    private View row(RecyclerView rv, int position) {
        // Rows are laid out by posted work on the looper, so the holder can be null right after a
        // data change; waitFor keeps going until it exists.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Object tick(View row) {
        // The default button records its state in its tag, either "check" or "uncheck", which is
        // easier to assert than a drawable.
        return row.findViewById(R.id.tv_shipping_address_management_set_to_default_address_btn).getTag();
    }

    private void click(View v, int id) {
        v.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a request callback or a dialog, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtil's toasts use their own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown at all, which lets tests assert that a
        // successful load stays silent.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Lets time pass on the main looper, so that delayed work runs. */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper a frame at a time until the condition holds, and a little longer: the pull-to-refresh
     * frame animates with a task that posts itself until its scroller's time is up, so time must move between
     * tasks (idle() alone would spin).
     */
    private static void frames(BooleanSupplier until) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        // The condition must hold on 100 frames before the loop ends. The counter is never reset,
        // so those frames need not be consecutive. At 16 ms per frame that is at least 1.6 s of
        // looper time for the animation to settle.
        for (int after = 100; after > 0; ) {
            if (until.getAsBoolean()) after--;
            assertTrue("condition not met within 5 s", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 100; i++) {
                Duration next = looper.getNextScheduledTaskTime();
                // A zero time means nothing is queued. A later time means the next task is not due
                // yet, so this frame stops there. The cap of 100 runs per frame stops a task that
                // reposts itself at once from spinning forever.
                if (next.isZero() || next.toMillis() > SystemClock.uptimeMillis()) break;
                looper.runOneTask();
            }
            // A real sleep lets the wall-clock deadline advance, so a condition that never holds
            // fails after 5 s rather than hanging.
            sleep(2);
        }
    }

    /** ViewUtil.isRapidClick drops a tap within 800 ms (of the wall clock) of the one before. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turns an interrupt into a test failure, so a test is never left half waited.
            throw new AssertionError(e);
        }
    }

    private JSONObject stored(String id) {
        // A linear search by address_id. Null means the server no longer holds that address, which
        // is how deletion is checked.
        for (JSONObject a : addresses) if (a.getString("address_id").equals(id)) return a;
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Saves the form from the title bar. */
    private static void save(Activity form) {
        form.findViewById(R.id.header_bar_right_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListShowsTheAddressesWithTheDefaultTicked() {
        ShippingAddressManagementActivity list = openList(2);
        View first = row(list, 0), second = row(list, 1);
        assertEquals("王小海", text(first, R.id.tv_shipping_address_management_user_name));
        assertEquals("13800138000", text(first, R.id.tv_shipping_address_management_phone_num));
        assertEquals("上海上海市浦东新区世纪大道100号", text(first, R.id.tv_shipping_address_management_user_address));
        // The first seeded address (501) is the default, so only its row carries the "check" tag.
        assertEquals("check", tick(first));
        assertEquals("李小购", text(second, R.id.tv_shipping_address_management_user_name));
        assertEquals("uncheck", tick(second));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.blank_layout).getVisibility());
        assertNull("a load that went well says nothing", ShadowToast.getLatestToast());
    }

    @Test
    public void setDefaultMovesTheTickAndItStaysAfterTheRowsRebind() {
        ShippingAddressManagementActivity list = openList(2);
        click(row(list, 1), R.id.tv_shipping_address_management_set_to_default_address_btn);
        waitFor(() -> "check".equals(tick(row(list, 1))));
        assertEquals("uncheck", tick(row(list, 0)));
        assertEquals("成功修改默认地址", toast());
        // The server must have moved the flag too, not just the views: 502 is now "1" and 501 is
        // "0".
        assertEquals("1", stored("502").getString("is_default"));
        assertEquals("0", stored("501").getString("is_default"));

        // rows scrolled away and back are bound again from their items
        listView(list).getAdapter().notifyDataSetChanged();
        // Gives the posted rebind time to run before the rows are read again.
        pass(10);
        assertEquals("check", tick(row(list, 1)));
        assertEquals("uncheck", tick(row(list, 0)));

        // the default's own tick sends nothing
        click(row(list, 1), R.id.tv_shipping_address_management_set_to_default_address_btn);
        // The tap must send no request, so the most recent dialog must not be showing again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteAsksFirstAndTheRowsBelowKeepTheirPlace() {
        // Clones 502 under a new id so there is a third row below the one being deleted.
        JSONObject third = (JSONObject) stored("502").clone();
        third.put("address_id", "503");
        third.put("consignee", "赵小三");
        addresses.add(third);
        ShippingAddressManagementActivity list = openList(3);

        click(row(list, 1), R.id.tv_shipping_address_management_address_delete_btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该收货地址吗？", text(confirm.getWindow().getDecorView(), R.id.tv_common_alert_dialog_message));
        // Nothing is removed until the confirm button is pressed.
        assertEquals(3, addresses.size());
        click(confirm.getWindow().getDecorView(), R.id.tv_common_alert_dialog_right_button);
        waitFor(() -> list.recyclerList.getItemCount() == 2);
        assertEquals("删除成功", toast());
        assertNull(stored("502"));
        pass(10);
        // After the delete, address 503 has moved up from position 2 to position 1.
        assertEquals("赵小三", text(row(list, 1), R.id.tv_shipping_address_management_user_name));

        // editing the row that moved up changes that row
        click(row(list, 1), R.id.tv_shipping_address_management_address_edit_str);
        NewOrEditShippingAddressActivity form = nextStarted();
        type(form, R.id.et_new_shipping_address_user_num, "13700137000");
        save(form);
        waitFor(form::isFinishing);
        back();
        // Gives the list time to reload after returning from the form before row 1 is read.
        pass(400);
        assertEquals("13700137000", text(row(list, 1), R.id.tv_shipping_address_management_phone_num));
        assertEquals("13700137000", stored("503").getString("tel"));
    }

    @Test
    public void deletingTheDefaultReloadsTheListWithTheNextOneAsDefault() {
        ShippingAddressManagementActivity list = openList(2);
        click(row(list, 0), R.id.tv_shipping_address_management_address_delete_btn);
        // the answer starts a pull-to-refresh: from here on the looper runs by frames
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_alert_dialog_right_button).performClick();
        // Deleting the default triggers a refresh whose animation reposts itself, so plain idle()
        // would spin. Stepping by frames lets it finish and the reloaded single row show its tick.
        frames(() -> {
            RecyclerView.ViewHolder first = listView(list).findViewHolderForAdapterPosition(0);
            return list.recyclerList.getItemCount() == 1 && first != null && "check".equals(tick(first.itemView));
        });
        assertEquals("李小购", text(row(list, 0), R.id.tv_shipping_address_management_user_name));
        assertEquals("1", stored("502").getString("is_default"));
    }

    @Test
    public void anEmptyListShowsTheBlankPageWithoutItsButton() {
        addresses.clear();
        ShippingAddressManagementActivity list = openList(0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.blank_layout).getVisibility());
        // An empty list shows the blank page with its message, and its action button is hidden.
        assertEquals("您还没有收货地址", text(list, R.id.tv_blank_layout_message));
        assertEquals(View.GONE, list.findViewById(R.id.tv_blank_layout_button).getVisibility());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewAddressIsCheckedPickedFromTheAreaBoardAndSaved() {
        ShippingAddressManagementActivity list = openList(2);
        list.addButton.performClick();
        NewOrEditShippingAddressActivity form = nextStarted();
        assertEquals("新增收货地址", text(form, R.id.tv_header_bar_title));

        // each field is asked for in turn
        String[] asks = {"请填写收货人姓名", "请填写手机号码", "请填写身份证号码", "请选择所在地区"};
        int[] fields = {R.id.et_new_shipping_address_user_name, R.id.et_new_shipping_address_user_num,
                R.id.et_new_shipping_address_user_id_card_num};
        String[] values = {"周小新", "13600136000", "440106199203034567"};
        // Each save of the incomplete form shows a toast asking for the next missing field, which
        // is then filled. At i = 3 the missing field is the area, which has no text field, so
        // nothing is typed.
        for (int i = 0; i < asks.length; i++) {
            save(form);
            assertEquals(asks[i], toast());
            if (i < fields.length) type(form, fields[i], values[i]);
        }

        // the area board walks province, city and district
        sleep(801);
        form.findViewById(R.id.et_new_shipping_address_user_area).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        RecyclerView areas = (RecyclerView) board.findViewById(R.id.rv_shipping_address_area_edit_area_list);
        String[][] walk = {{"上海", "北京", "广东"}, {"广州市", "深圳市"}, {"南山区"}};
        // Indexes into each level's list: third province, second city, first district. Each tap is
        // preceded by an 801 ms wait for the same rapid-click reason.
        int[] taps = {2, 1, 0};
        for (int level = 0; level < walk.length; level++) {
            String[] names = walk[level];
            waitFor(() -> areas.getAdapter().getItemCount() == names.length
                    && text(row(areas, 0), R.id.tv_shipping_address_area_item).equals(names[0]));
            sleep(801);
            row(areas, taps[level]).performClick();
        }
        // The board closes itself once a district is picked and writes the joined names into the
        // area field.
        waitFor(() -> !board.isShowing());
        assertEquals("广东深圳市南山区", text(form, R.id.et_new_shipping_address_user_area));

        save(form);
        assertEquals("请填写详细地址", toast());
        type(form, R.id.et_new_shipping_address_user_detail_address, "科技园1号");
        save(form);
        waitFor(form::isFinishing);
        back();
        frames(() -> list.recyclerList.getItemCount() == 3);
        // The new address is stored at index 0 of the server list, but the assertion below finds
        // its text in list row 1.
        JSONObject added = addresses.get(0);
        assertEquals("周小新", added.getString("consignee"));
        assertEquals("6/77/700", added.getString("province") + "/" + added.getString("city") + "/" + added.getString("district"));
        // Not made default, because the user already has addresses.
        assertEquals("0", added.getString("is_default"));
        assertEquals("广东深圳市南山区科技园1号", text(row(list, 1), R.id.tv_shipping_address_management_user_address));
    }

    @Test
    public void theFirstAddressBecomesTheDefault() {
        addresses.clear();
        ShippingAddressManagementActivity list = openList(0);
        list.addButton.performClick();
        NewOrEditShippingAddressActivity form = nextStarted();
        type(form, R.id.et_new_shipping_address_user_name, "周小新");
        type(form, R.id.et_new_shipping_address_user_num, "13600136000");
        type(form, R.id.et_new_shipping_address_user_id_card_num, "440106199203034567");
        type(form, R.id.et_new_shipping_address_user_detail_address, "科技园1号");
        // Sets the area directly through the form's callback, skipping the board walk that the
        // previous test covers.
        form.onAreaSelected("6", "77", "700", "广东深圳市南山区");
        save(form);
        waitFor(form::isFinishing);
        back();
        frames(() -> list.recyclerList.getItemCount() == 1);
        // With no other addresses, the server makes the only address the default.
        assertEquals("check", tick(row(list, 0)));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.blank_layout).getVisibility());
    }

    @Test
    public void editingSendsOnlyAChangeAndTheRowShowsIt() {
        ShippingAddressManagementActivity list = openList(2);
        click(row(list, 0), R.id.tv_shipping_address_management_address_edit_str);
        NewOrEditShippingAddressActivity form = nextStarted();
        assertEquals("编辑收货地址", text(form, R.id.tv_header_bar_title));
        assertEquals("王小海", text(form, R.id.et_new_shipping_address_user_name));
        assertEquals("上海上海市浦东新区", text(form, R.id.et_new_shipping_address_user_area));

        // unchanged: the form just closes, with nothing sent
        save(form);
        // The form finishes during the same idle as the save, and no request dialog is shown.
        assertTrue(form.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        back();

        click(row(list, 0), R.id.tv_shipping_address_management_address_edit_str);
        form = nextStarted();
        type(form, R.id.et_new_shipping_address_user_name, "王大海");
        save(form);
        waitFor(form::isFinishing);
        back();
        pass(400);
        assertEquals("王大海", text(row(list, 0), R.id.tv_shipping_address_management_user_name));
        assertEquals("修改成功", toast());
        assertEquals("王大海", stored("501").getString("consignee"));
        // Editing the name leaves the default flag as it was.
        assertEquals("1", stored("501").getString("is_default"));
    }

    @Test
    public void aServerRefusalKeepsTheRow() {
        ShippingAddressManagementActivity list = openList(2);
        // deleted meanwhile elsewhere
        addresses.remove(stored("502"));
        click(row(list, 1), R.id.tv_shipping_address_management_address_delete_btn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_common_alert_dialog_right_button);
        waitFor(() -> "addressId参数错误".equals(toast()));
        // On refusal the row stays and the error message is shown as a toast.
        assertEquals(2, list.recyclerList.getItemCount());
        assertFalse(list.isFinishing());
    }

    @Test
    public void orderConfirmationPicksAnAddressFromTheList() {
        StringBuilder recIds = new StringBuilder();
        for (JSONObject line : CartApi.selected(user)) {
            // Builds a comma-separated list of rec_ids for the selected cart lines in warehouse
            // "1", for example "11,12".
            if ("1".equals(line.getString("warehouse_id"))) recIds.append(recIds.length() > 0 ? "," : "").append(line.getString("rec_id"));
        }
        Bundle extras = new Bundle();
        extras.putString("order_confirm_rec_id", recIds.toString());
        OrderConfirmationActivity order = openPanel(16, extras);
        waitFor(() -> text(order, R.id.order_confirmation_consignee_name).equals("王小海"));

        order.findViewById(R.id.order_confirmation_consignee_layout).performClick();
        ShippingAddressManagementActivity pick = nextStarted();
        // In pick mode, tapping a row returns that address and finishes the list.
        row(pick, 1).performClick();
        assertTrue(pick.isFinishing());
        back();
        assertEquals("李小购", text(order, R.id.order_confirmation_consignee_name));
        assertEquals("北京北京市朝阳区建国路88号", text(order, R.id.order_confirmation_consignee_address));

        // Back without a tap returns the address the order had
        order.findViewById(R.id.order_confirmation_consignee_layout).performClick();
        ShippingAddressManagementActivity again = nextStarted();
        row(again, 1);
        // Pressing Back without tapping a row finishes the list, and the order keeps the address
        // picked last time (502), not the default.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        back();
        assertEquals("李小购", text(order, R.id.order_confirmation_consignee_name));
    }
}
