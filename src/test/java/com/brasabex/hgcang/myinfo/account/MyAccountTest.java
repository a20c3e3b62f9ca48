/*
 * Tests the my account screen, opened from the avatar on my info. openAccount resets the shared
 * singletons, sets known profile values on the first stub user, logs in, and waits until the
 * profile is loaded. Each edit goes through a dialog, then is checked in three places: the screen,
 * the stub Store.User and UserManager's user. Checks that must fail before any request expect the
 * toast to be shown at once and the store to be left unchanged.
 */
package com.brasabex.hgcang.myinfo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.panel.PanelHost;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.myinfo.MyInfoActivity;
import com.brasabex.hgcang.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** My account, reached from the avatar on my info. */
public class MyAccountTest extends AppTestBase {

    /**
     * The my info instance the account screen was opened from. The nickname and logout tests
     * expect to return to it.
     */
    private MyInfoActivity info;
    private MyAccountActivity account;
    /**
     * The stub store's record for the logged-in user. Tests change it directly, and they read it
     * to see what the app sent.
     */
    private Store.User user;

    /** Logged in, on my info, then the avatar: the account screen with its profile loaded. */
    @Before
    public void openAccount() {
        UserManager.getInstance().logout();
        for (PanelHost p; (p = PanelManager.getInstance().getCurrentPanel()) != null; ) {
            PanelManager.getInstance().removePanel(p.getPanelID());
        }
        // Setting nickname, sex and password on the first stored user gives each test known
        // starting values.
        user = server.store.users.get(0);
        user.nick_name = "海购小白";
        user.sex = "0";
        user.password = "hai123456";
        login();
        info = openPanel(6, null);
        info.findViewById(R.id.iv_my_info_avatar).performClick();
        account = nextStarted();
        // The account name shows only after the profile reply arrives, so each test starts with
        // all fields filled.
        waitFor(() -> "hai10001".equals(text(account, R.id.tv_my_account_name_value)));
    }

    private static String text(Object screen, int id) {
        // Works for both the screen and a dialog, since both are searched by view id.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The text of the latest toast: ToastUtil shows it in its own layout. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. Otherwise it reads the message view inside
        // the toast's own view, because the text is not on the toast directly.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    private Dialog openDialog(int rowId) {
        account.findViewById(rowId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileShowsAndANewNicknameReachesMyInfo() {
        assertEquals("海购小白", text(account, R.id.tv_my_account_nickname_value));
        // The stored sex value "0" is shown as an empty string.
        assertEquals("", text(account, R.id.tv_my_account_sex_value));
        assertEquals("1990-01-01", text(account, R.id.tv_my_account_birth_value));

        Dialog dialog = openDialog(R.id.vg_my_account_nickame);
        assertEquals("海购小白", text(dialog, R.id.et_my_account_nickame_dialog_name));
        type(dialog, R.id.et_my_account_nickame_dialog_name, "小海");
        // The dialog's header-bar right button saves the nickname, and the screen updates once the
        // server replies.
        dialog.findViewById(R.id.header_bar_right_container).performClick();
        waitFor(() -> "小海".equals(text(account, R.id.tv_my_account_nickname_value)));
        assertEquals("小海", user.nick_name);
        // The new nickname must also reach UserManager's cached user, which my info reads when it
        // is shown again.
        assertEquals("小海", UserManager.getInstance().getUser().getNick_name());

        account.finish();
        assertEquals(info, back());
        assertEquals("小海", text(info, R.id.tv_my_info_user_name));
    }

    @Test
    public void sexIsSentOnlyWhenItChanged() {
        openDialog(R.id.vg_my_account_sex).findViewById(R.id.vg_my_account_sex_dialog_female).performClick();
        waitFor(() -> "女".equals(text(account, R.id.tv_my_account_sex_value)));
        // Choosing female shows it on the screen and stores "2" on the server side.
        assertEquals("2", user.sex);

        // the same choice again sends nothing: the server's value, changed meanwhile, stays
        user.sex = "3";
        Dialog dialog = openDialog(R.id.vg_my_account_sex);
        dialog.findViewById(R.id.vg_my_account_sex_dialog_female).performClick();
        // The dialog closes even though nothing was sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3", user.sex);
    }

    @Test
    public void changePasswordChecksTheOldOneOnTheServer() {
        openDialog(R.id.vg_my_account_safe).findViewById(R.id.vg_my_account_change_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangePasswordDialog);

        type(dialog, R.id.et_change_password_old_password, "wrong123");
        type(dialog, R.id.et_change_password_new_password, "newpass1");
        type(dialog, R.id.et_change_password_repeat_password, "newpass1");
        dialog.findViewById(R.id.tv_btn_change_password_submit).performClick();
        // A wrong old password is refused by the server, and the dialog stays open so it can be
        // corrected.
        waitFor(() -> "密码不正确".equals(toast()));
        assertEquals("hai123456", user.password);
        assertTrue(dialog.isShowing());

        type(dialog, R.id.et_change_password_old_password, "hai123456");
        dialog.findViewById(R.id.tv_btn_change_password_submit).performClick();
        waitFor(() -> "修改密码成功".equals(toast()));
        assertEquals("newpass1", user.password);
        assertFalse(dialog.isShowing());
        // After success the dialog has closed and its new-password field has been cleared.
        assertEquals("", text(dialog, R.id.et_change_password_new_password));
    }

    @Test
    public void mistakesAreRefusedBeforeAnyRequest() {
        Dialog nick = openDialog(R.id.vg_my_account_nickame);
        View clear = nick.findViewById(R.id.iv_my_account_nickame_dialog_delete);
        clear.performClick();
        // The clear button empties the name and hides itself once the field is empty.
        assertEquals(View.GONE, clear.getVisibility());
        nick.findViewById(R.id.header_bar_right_container).performClick();
        assertEquals("昵称不能为空", toast());
        assertTrue(nick.isShowing());

        openDialog(R.id.vg_my_account_safe).findViewById(R.id.vg_my_account_change_password).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        type(password, R.id.et_change_password_old_password, "hai123456");
        // A new password equal to the old one is refused before the repeat field is even checked.
        type(password, R.id.et_change_password_new_password, "hai123456");
        password.findViewById(R.id.tv_btn_change_password_submit).performClick();
        assertEquals("请输入与旧密码不同的新密码", toast());

        type(password, R.id.et_change_password_new_password, "newpass1");
        type(password, R.id.et_change_password_repeat_password, "newpass2");
        password.findViewById(R.id.tv_btn_change_password_submit).performClick();
        assertEquals("重复输入的新密码不一致", toast());
        // The store still holds the starting values, so none of the refused edits sent a request.
        assertEquals("海购小白", user.nick_name);
        assertEquals("hai123456", user.password);
    }

    @Test
    public void logoutGoesBackToMyInfoLoggedOut() {
        account.findViewById(R.id.tv_btn_my_account_logout).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        // Logout brings the same my info instance to the front instead of a new one, and closes
        // the account screen.
        assertEquals(info, nextStarted());
        assertTrue(account.isFinishing());
        // With the user logged out, my info again shows the login prompt in place of the profile
        // board.
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_my_info_login_or_register).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_my_info_login_board).getVisibility());
    }
}
