/*
 * Tests registration and password reset, each reached from the login screen. Both use two steps: a
 * screen that sends an SMS code and checks it, then a screen that sets the password. typeCode asks
 * for a code and types what the stub store recorded, which stands in for the user reading the SMS.
 * nextAfterReply waits until the server's answer has started the next screen. The results are
 * checked in server.store: the created user, the changed password, or an unchanged one when the
 * server refuses.
 */
package com.brasabex.hgcang.loginregister;

import static com.brasabex.hgcang.loginregister.LoginActivityTest.PHONE;
import static com.brasabex.hgcang.loginregister.LoginActivityTest.click;
import static com.brasabex.hgcang.loginregister.LoginActivityTest.toast;
import static com.brasabex.hgcang.loginregister.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.config.HelpUrls;
import com.brasabex.hgcang.util.UserManager;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import stubserver.LoginApi;
import stubserver.Store;

/** Register (panels 10, 25) and forgot password (panels 31, 32), both reached from the login screen. */
public class RegisterAndPasswordTest extends AppTestBase {

    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    /** Asks for a code on a code screen and types it in, as the user reading the SMS does. */
    private void typeCode(Activity screen, int phoneId, String phone, int sendId, int codeId) {
        type(screen, phoneId, phone);
        // The old code is dropped first, so the wait only ends once this tap has produced a new
        // code.
        server.store.smsCodes.remove(phone);
        click(screen, sendId);
        waitFor(() -> server.store.smsCodes.containsKey(phone));
        type(screen, codeId, server.store.smsCodes.get(phone));
    }

    /** The screen the app opens once the server has answered. */
    private <T extends Activity> T nextAfterReply(Activity screen, Class<T> next) {
        // peekNextStartedActivityForResult leaves the start queued, so polling does not consume
        // it. The wait ends once the queued start is for the wanted class, and nextStarted then
        // takes it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null
                && next.getName().equals(shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return nextStarted();
    }

    private RegisterActivity openRegister() {
        LoginActivity login = openPanel(9, null);
        // The header bar's right-hand button on the login screen opens registration.
        click(login, R.id.header_bar_right_container);
        return nextStarted();
    }

    @Test
    public void registerWithCodeThenPasswordCreatesUser() {
        String phone = "13911110001";
        RegisterActivity register = openRegister();
        // The phone goes into the field whose id is et_register_pwd, and the code into
        // et_register_confirm_pwd.
        typeCode(register, R.id.et_register_pwd, phone, R.id.cdv_register_send_verifacation_code, R.id.et_register_confirm_pwd);
        click(register, R.id.tv_register_confirm_btn);
        RegisterSetPwdActivity setPwd = nextAfterReply(register, RegisterSetPwdActivity.class);

        type(setPwd, R.id.et_register_pwd, "new_pwd1");
        type(setPwd, R.id.et_register_confirm_pwd, "new_pwd1");
        click(setPwd, R.id.tv_register_confirm_btn);
        String done = setPwd.getString(R.string.register_register_success_msg);
        waitFor(() -> done.equals(toast()));
        // Reads the user straight from the stub store to prove the password the app sent was saved
        // for the new phone.
        Store.User user = server.store.userByPhone(phone);
        assertEquals("new_pwd1", user.password);
        // The screen finishes only some time after the success toast, so the looper is advanced
        // two seconds before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(setPwd.isFinishing());
    }

    /** Both passwords must match; a registered phone gets no code, and the server's reason shows under the fields. */
    @Test
    public void passwordsMustMatchAndRegisteredPhoneIsRefused() {
        RegisterActivity register = openRegister();
        type(register, R.id.et_register_pwd, PHONE);
        // A phone the store already holds gets the server's 22013 refusal, shown in the inline
        // error view.
        click(register, R.id.cdv_register_send_verifacation_code);
        TextView error = (TextView) register.findViewById(R.id.tv_register_verification_code_error_message);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(register.getString(R.string.api_code_22013_phone_had_register), error.getText().toString());

        String phone = "13911110002";
        // Runs the looper for 61 seconds, past the one-minute limit, so a countdown started by the
        // refused tap cannot block the next send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        typeCode(register, R.id.et_register_pwd, phone, R.id.cdv_register_send_verifacation_code, R.id.et_register_confirm_pwd);
        click(register, R.id.tv_register_confirm_btn);
        RegisterSetPwdActivity setPwd = nextAfterReply(register, RegisterSetPwdActivity.class);
        type(setPwd, R.id.et_register_pwd, "new_pwd1");
        type(setPwd, R.id.et_register_confirm_pwd, "new_pwd2");
        click(setPwd, R.id.tv_register_confirm_btn);
        // The mismatch is caught on the device: the toast shows at once, with no wait for a reply.
        assertEquals(setPwd.getString(R.string.register_password_and_confirm_password_inconsistent), toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Proves no register request reached the store, since the user was never created.
        assertNull(server.store.userByPhone(phone));
    }

    @Test
    public void agreementLinkOpensWebPage() {
        RegisterActivity register = openRegister();
        click(register, R.id.tv_register_confidentiality_agreement);

        Intent page = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals("com.brasabex.hgcang.js.interaction.HtmlActivity", page.getComponent().getClassName());
        assertEquals(HelpUrls.PROTOCOL_URL, page.getStringExtra("webview_load_url"));
        assertEquals(register.getString(R.string.register_confidentiality_agreement), page.getStringExtra("webview_title"));
    }

    private ChangePwdActivity openChangePwd(LoginActivity login) {
        click(login, R.id.tv_login_forget_password);
        ForgotPwdActivity forgot = nextStarted();
        // The reset screen reuses the same id pattern: the phone goes into the field named for a
        // password, the code into the one named for a confirm password.
        typeCode(forgot, R.id.et_forgot_pwd_pwd, PHONE, R.id.cdv_forgot_pwd_send_verifacation_code, R.id.et_forgot_pwd_confirm_pwd);
        click(forgot, R.id.tv_forgot_pwd_confirm_btn);
        return nextAfterReply(forgot, ChangePwdActivity.class);
    }

    /** Forgot password: code, check, new password; then the login screen logs in with the new one. */
    @Test
    public void resetPasswordThenLoginWithNewOne() {
        LoginActivity login = openPanel(9, null);
        ChangePwdActivity change = openChangePwd(login);
        type(change, R.id.et_change_pwd_pwd, "reset_pwd9");
        type(change, R.id.et_change_pwd_confirm_pwd, "reset_pwd9");
        click(change, R.id.tv_change_pwd_confirm_btn);
        String done = change.getString(R.string.change_password_change_success_msg);
        waitFor(() -> done.equals(toast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(change.isFinishing());

        back().finish();   // the user leaves the forgot-password screen
        // After the forgot-password screen goes, the login screen it was opened from is in front
        // again.
        assertEquals(login, back());
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_password, "reset_pwd9");
        click(login, R.id.tv_login_confirm_btn);
        // Success here means the stub store now accepts the new password for this phone.
        waitFor(UserManager.getInstance()::isLogin);
    }

    /** A code checked too long ago: the reset answers 22032, the screen says the code is overdue, the password stays. */
    @Test
    public void overdueCodeIsRefusedOnReset() {
        ChangePwdActivity change = openChangePwd(openPanel(9, null));
        String password = server.store.userByPhone(PHONE).password;
        // Moves every recorded check time back past the code's lifetime. A time t becomes t minus
        // CODE_LIFE_MS minus 1, so the reset sees the check as one millisecond too old.
        LoginApi.checkedAt.replaceAll((code, time) -> time - LoginApi.CODE_LIFE_MS - 1);
        type(change, R.id.et_change_pwd_pwd, "reset_pwd8");
        type(change, R.id.et_change_pwd_confirm_pwd, "reset_pwd8");
        click(change, R.id.tv_change_pwd_confirm_btn);

        String overdue = change.getString(R.string.register_verification_code_overdue_msg);
        waitFor(() -> overdue.equals(toast()));
        // The stored password is compared with the value read before the attempt, proving the
        // refused reset changed nothing.
        assertEquals(password, server.store.userByPhone(PHONE).password);
        assertFalse(change.isFinishing());
    }
}
