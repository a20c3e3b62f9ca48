/*
 * Tests the my info tab (panel 6): the header while logged out and logged in, the screen each
 * entry row opens, the service-phone call and the second Back press. freshState clears UserManager
 * and every open panel, because both are singletons shared across tests. The local click helper
 * takes one started intent off Robolectric's queues, so each entry in the table is checked against
 * exactly one start.
 */
package com.brasabex.hgcang.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.panel.PanelHost;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The my info tab (the tab bar and double Back: common.activity.TabBarTest). */
public class MyInfoTest extends AppTestBase {

    /**
     * The package prefix with a trailing dot. The expected class names are appended to it, and the
     * call test strips the dot to get the package name.
     */
    private static final String PKG = "com.brasabex.hgcang.";

    /** Clicks the view and returns what the screen started: the intent and its request code. */
    private static ShadowActivity.IntentForResult click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        // Takes the start from the for-result queue, which also gives the request the intent was
        // sent with.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The same start is also recorded in the plain started-activity queue. Draining it here
        // means the later getNextStartedActivity check sees only starts made after the loop.
        shadowOf(screen).getNextStartedActivity();
        return started;
    }

    private static String className(ShadowActivity.IntentForResult started) {
        return started.intent.getComponent().getClassName();
    }

    /** The app's singletons outlive a test: each test starts logged out, with no panel open. */
    @Before
    public void freshState() {
        UserManager.getInstance().logout();
        // Removes the current panel until PanelManager reports none, however many earlier tests
        // left open.
        for (PanelHost p; (p = PanelManager.getInstance().getCurrentPanel()) != null; ) {
            PanelManager.getInstance().removePanel(p.getPanelID());
        }
    }

    @Test
    public void headerShowsLoginPromptThenNicknameAfterLogin() {
        MyInfoActivity info = openPanel(6, null);
        View prompt = info.findViewById(R.id.tv_my_info_login_or_register);
        View board = info.findViewById(R.id.ll_my_info_login_board);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, board.getVisibility());

        prompt.performClick();
        Activity login = nextStarted();
        // The tap on the prompt opens the login screen itself, checked by its full class name.
        assertEquals(PKG + "loginregister.LoginActivity", login.getClass().getName());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("hai123456");
        login.findViewById(R.id.tv_login_confirm_btn).performClick();
        waitFor(login::isFinishing);

        // Finishing the login screen brings the same my info instance back, so its views can be
        // read again.
        assertEquals(info, back());
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, board.getVisibility());
        // The name shown is the nickname the stub store holds for this user.
        assertEquals("海购小白", ((TextView) info.findViewById(R.id.tv_my_info_user_name)).getText().toString());
    }

    @Test
    public void eachEntryOpensItsPanel() {
        login();
        MyInfoActivity info = openPanel(6, null);
        // Each row holds: the view to click, the class expected to start (relative to PKG), and
        // the open_page extra, or null when none is sent.
        Object[][] entries = {
                {R.id.tv_my_info_my_order, "myinfo.order.MyOrderActivity", null},
                {R.id.tv_my_info_to_be_paid, "myinfo.order.MyOrderActivity", "notpay"},
                {R.id.tv_my_info_to_be_send, "myinfo.order.MyOrderActivity", "notship"},
                {R.id.tv_my_info_to_be_received, "myinfo.order.MyOrderActivity", "notreceive"},
                {R.id.tv_my_info_my_address_manage, "myinfo.shippingaddress.ShippingAddressManagementActivity", null},
                {R.id.tv_my_info_my_coupon, "myinfo.coupon.MyCouponActivity", null},
                {R.id.tv_my_info_my_message, "myinfo.message.MyMessageActivity", null},
                {R.id.tv_my_info_my_collection_btn, "myinfo.mycollection.MyCollectionActivity", null},
                {R.id.tv_my_info_help_and_feedback, "myinfo.helper.HelpAndFeedbackActivity", null},
                {R.id.iv_my_info_avatar, "myinfo.account.MyAccountActivity", null},
        };
        for (Object[] entry : entries) {
            ShadowActivity.IntentForResult started = click(info, (Integer) entry[0]);
            assertEquals(PKG + entry[1], className(started));
            // A null expected value also checks that plain entries send no open_page extra at all.
            assertEquals(entry[2], started.intent.getStringExtra("open_page"));
        }
        // "退货" and "足迹" have no screen yet: they open nothing
        info.findViewById(R.id.tv_my_info_to_be_returned).performClick();
        info.findViewById(R.id.tv_my_info_my_footprint_btn).performClick();
        // Only the plain queue is checked, and the loop's helper has already drained it, so any
        // start from these two taps would show up here.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void serviceRowAsksThenCallsTheServicePhone() throws Exception {
        MyInfoActivity info = openPanel(6, null);
        info.findViewById(R.id.vg_my_info_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("拨打客服电话", ((TextView) dialog.findViewById(R.id.tv_common_alert_dialog_message)).getText().toString());

        dialog.findViewById(R.id.tv_common_alert_dialog_right_button).performClick();
        // The dialog's right button starts the call directly as an ACTION_CALL intent with a tel:
        // URI.
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-555-0100", call.getDataString());
        // Reads the permissions the installed app requested, because an ACTION_CALL intent needs
        // CALL_PHONE.
        String[] permissions = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(PKG.substring(0, PKG.length() - 1), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(permissions).contains(Manifest.permission.CALL_PHONE));
    }

    private static void pressBack(Activity screen) {
        // Sends both the down and up events so the screen sees a complete Back press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void secondBackAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        MyInfoActivity info = openPanel(6, null);
        pressBack(info);
        // Sleeps in real time rather than advancing the looper, so more than two seconds have
        // passed since the first press.
        Thread.sleep(2100);
        // Clears the first press's toast, so the check below reads the toast from the second press
        // only.
        ShadowToast.reset();
        pressBack(info);
        assertEquals(info.getString(R.string.click_back_quit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }
}
