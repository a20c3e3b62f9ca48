/*
 * Tests password login (panel 9) and SMS-code fast login (panel 33) against the stub server in
 * server.store. Each test starts logged out and drives the screens through their views: type fills
 * fields, click presses buttons, and toast reads the custom toast layout. Server replies arrive
 * asynchronously, so tests wait on a condition and then check UserManager's state, the stub store,
 * result codes and started screens. The constants and helpers are package-visible static members
 * that RegisterAndPasswordTest reuses.
 */
package com.brasabex.hgcang.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.config.HelpUrls;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.CountdownView;
import com.brasabex.hgcang.views.a.CommonAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login with password (panel 9) and fast login with an SMS code (panel 33). */
public class LoginActivityTest extends AppTestBase {

    /**
     * A user the stub store must already hold with this password, since login with them is
     * expected to succeed.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "hai123456";

    /**
     * UserManager is a singleton that outlives a test, so each test resets it to logged out.
     */
    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the latest toast (ToastUtil's own layout). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. Otherwise it reads the message view inside
        // the toast's own view, because the text is not set on the toast directly.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Login as add-to-cart asks for it: LOGIN keeps the user, the screen closes with RESULT_OK and the waiting action runs. */
    @Test
    public void loginKeepsUserClosesWithOkAndRunsWaitingAction() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record that it ran, since a captured local must be
        // effectively final.
        boolean[] ran = {false};
        // Asking UserManager to log in starts LoginActivity from the host, and the callback is
        // held until login succeeds.
        UserManager.getInstance().login(host, () -> ran[0] = true);
        LoginActivity login = nextStarted();

        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.tv_login_confirm_btn);
        // The screen finishes only after the server's reply is handled, so the asserts below run
        // after that point.
        waitFor(login::isFinishing);

        assertTrue(UserManager.getInstance().isLogin());
        // The token the app keeps must be the one the stub store issued for this phone.
        assertEquals(server.store.userByPhone(PHONE).token, UserManager.getInstance().getUser().token);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(ran[0]);
    }

    @Test
    public void wrongPasswordShowsServersErrorAndStaysLoggedOut() {
        LoginActivity login = openPanel(9, null);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_password, "wrong_pwd");
        click(login, R.id.tv_login_confirm_btn);

        // The error text comes from the string resource for server code 22051, so the toast shows
        // the server's reason rather than a local check.
        String error = login.getString(R.string.api_code_22051_username_or_pwd_is_not_right);
        waitFor(() -> error.equals(toast()));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    /** The phone (11 digits) is checked before the password (4-20 letters, digits or _); nothing is sent until both pass. */
    @Test
    public void phoneThenPasswordAreCheckedBeforeSending() {
        LoginActivity login = openPanel(9, null);
        // Ten digits fail the phone check, and the two-letter password would fail too, but only
        // the phone message is expected.
        type(login, R.id.et_login_phone, "1380013800");
        type(login, R.id.et_login_password, "ab");
        click(login, R.id.tv_login_confirm_btn);
        assertEquals(login.getString(R.string.register_phone_invalid_msg), toast());

        type(login, R.id.et_login_phone, PHONE);
        click(login, R.id.tv_login_confirm_btn);
        assertEquals(login.getString(R.string.login_password_hint_str), toast());
        // Lets delayed main-looper work run for a second. If a request had gone out, a login or a
        // dialog could show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(ShadowDialog.getLatestDialog());

        // the eye shows the password as text, and hides it again
        EditText password = (EditText) login.findViewById(R.id.et_login_password);
        click(login, R.id.iv_login_pwd_visible_switch);
        // The two assertions compare the exact input-type bit values the switch sets on the
        // password field.
        assertEquals(0x90, password.getInputType());
        click(login, R.id.iv_login_pwd_visible_switch);
        assertEquals(0x81, password.getInputType());
    }

    @Test
    public void privacyLinkOpensWebPage() {
        LoginActivity login = openPanel(9, null);
        click(login, R.id.tv_login_private_policy);

        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.brasabex.hgcang.js.interaction.HtmlActivity", page.getComponent().getClassName());
        assertEquals(HelpUrls.PRIVACY_URL, page.getStringExtra("webview_load_url"));
        assertEquals(login.getString(R.string.login_priavcy_policy_str), page.getStringExtra("webview_title"));
    }

    /** The user logged in on another phone: adding to cart answers 22001, and the dialog's button opens the login screen. */
    @Test
    public void expiredTokenDialogLeadsToLogin() {
        login();
        // Logs the same user in again on the store side, so the app's token no longer matches,
        // which the server reports as 22001.
        server.store.login(server.store.userByPhone(PHONE));
        Bundle extras = new Bundle();
        extras.putString("detail_goods_id", "102");
        Activity detail = openPanel(15, extras);
        // Waits for the goods title to load before pressing add-to-cart, so the board dialog opens
        // for a loaded product.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_good_detail_good_title)).length() > 0);
        click(detail, R.id.tv_good_detail_add_to_shopping_car_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The confirm button on the board dialog sends the add-to-cart request that gets the 22001
        // answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_good_detail_board_confirm_btn).performClick();
        // The latest dialog changes from the board to the alert only once the 22001 reply has been
        // handled.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_alert_dialog_right_button).performClick();
        LoginActivity login = nextStarted();
        assertFalse(login.isFinishing());
    }

    /** Fast login from the login screen: a code by SMS while the countdown runs, then FAST_LOGIN logs in. */
    @Test
    public void fastLoginWithSmsCode() {
        LoginActivity login = openPanel(9, null);
        click(login, R.id.tv_login_phone_fast_login);
        FastLoginActivity fast = nextStarted();

        type(fast, R.id.et_fast_login_pwd, PHONE);
        CountdownView send = (CountdownView) fast.findViewById(R.id.cdv_fast_login_send_verifacation_code);
        String label = send.getText().toString();
        // Removing any earlier code means the wait below succeeds only when this tap has sent a
        // fresh one.
        server.store.smsCodes.remove(PHONE);
        send.performClick();
        waitFor(() -> server.store.smsCodes.containsKey(PHONE));
        String code = server.store.smsCodes.get(PHONE);
        // While frozen, the countdown shows something other than its first label.
        assertTrue(send.isFreezing());
        assertNotEquals(label, send.getText().toString());

        type(fast, R.id.et_fast_login_confirm_pwd, code);
        click(fast, R.id.tv_fast_login_confirm_btn);
        waitFor(fast::isFinishing);
        assertEquals(server.store.userByPhone(PHONE).token, UserManager.getInstance().getUser().token);
        assertEquals(Activity.RESULT_OK, shadowOf(fast).getResultCode());
    }

    /** One code per minute: taps during the countdown send nothing; a wrong code is shown under the fields. */
    @Test
    public void countdownBlocksResendAndWrongCodeShowsInline() {
        FastLoginActivity fast = openPanel(33, null);
        type(fast, R.id.et_fast_login_pwd, PHONE);
        CountdownView send = (CountdownView) fast.findViewById(R.id.cdv_fast_login_send_verifacation_code);
        server.store.smsCodes.remove(PHONE);
        send.performClick();
        waitFor(() -> server.store.smsCodes.containsKey(PHONE));
        String code = server.store.smsCodes.get(PHONE);
        // Thirty seconds into the countdown, a second tap must send nothing. Checking that the
        // stored code is unchanged shows no new code was issued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        send.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(code, server.store.smsCodes.get(PHONE));
        // About 61 seconds have now passed since sending, past the one-minute countdown, so the
        // button is usable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(send.isFreezing());

        // Picks a six-digit code sure to differ from the one sent: 000001 if the sent code is
        // 000000, otherwise 000000.
        type(fast, R.id.et_fast_login_confirm_pwd, code.equals("000000") ? "000001" : "000000");
        click(fast, R.id.tv_fast_login_confirm_btn);
        TextView error = (TextView) fast.findViewById(R.id.tv_fast_login_verification_code_error_message);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The wrong code is reported in the inline error view with the string for server code
        // 22031, not as a toast.
        assertEquals(fast.getString(R.string.api_code_22031_smscode_is_not_right), error.getText().toString());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
