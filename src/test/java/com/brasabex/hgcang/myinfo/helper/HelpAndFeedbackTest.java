/*
 * Checks the help screen's entries and the feedback form against the test base's server. The help
 * test walks a table of view id, expected title and expected URL, opening each HtmlActivity and
 * returning to the help screen. The feedback tests log in, open the form, pick a type in the
 * dialog and fill content and contact. They press the header's right button, then inspect what
 * MiscApi.FEEDBACK stored for the first user, the latest toast, or whether the activity is
 * finishing.
 */
package com.brasabex.hgcang.myinfo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.config.HelpUrls;
import com.brasabex.hgcang.js.interaction.HtmlActivity;
import com.brasabex.hgcang.js.interaction.HtmlActivityTest;
import com.brasabex.hgcang.myinfo.MyInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.MiscApi;

/** The help pages, and feedback sent to the server. */
public class HelpAndFeedbackTest extends AppTestBase {

    /**
     * Reads the custom view's toast_message text, and gives null when no toast has been shown yet.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private List<JSONObject> feedback() {
        // The stored feedback can be null before the user has sent any, which is why the checks
        // below treat null as zero.
        return MiscApi.FEEDBACK.get(server.store.users.get(0));
    }

    @Test
    public void eachHelpEntryOpensItsPage() {
        MyInfoActivity info = openPanel(6, null);
        info.findViewById(R.id.tv_my_info_help_and_feedback).performClick();
        HelpAndFeedbackActivity help = nextStarted();
        Object[][] entries = {
                {R.id.vg_help_payway_introduction, "支付方式说明", HelpUrls.PROJECT_2_URL},
                {R.id.vg_help_return_introduction, "退换货说明", HelpUrls.PROJECT_3_URL},
                {R.id.vg_btn_help_account_problem, "账户问题", HelpUrls.PROJECT_4_URL},
                {R.id.vg_btn_help_order_problem, "订单问题", HelpUrls.PROJECT_URL},
                {R.id.vg_btn_help_payment_problem, "支付问题", HelpUrls.PROJECT_1_URL},
        };
        // Each entry must open an HtmlActivity with the given title and URL. Finishing it must
        // make back() return the help screen, so the next entry's click lands on a live view.
        for (Object[] entry : entries) {
            help.findViewById((Integer) entry[0]).performClick();
            HtmlActivity page = nextStarted();
            assertEquals(entry[1], HtmlActivityTest.title(page));
            assertEquals(entry[2], shadowOf(HtmlActivityTest.webView(page)).getLastLoadedUrl());
            page.finish();
            assertEquals(help, back());
        }
    }

    private FeedbackActivity openFeedback() {
        login();
        HelpAndFeedbackActivity help = openPanel(30, null);
        help.findViewById(R.id.vg_btn_help_feedback).performClick();
        return nextStarted();
    }

    /** Picks the type in row `position` of the type dialog and confirms it. */
    private static void chooseType(FeedbackActivity page, int position) {
        page.findViewById(R.id.tv_btn_feedback_type).performClick();
        // Idling runs the work posted by the click, so the type dialog exists and its list is laid
        // out before getLatestDialog and findViewHolderForAdapterPosition are used.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The type dialog reuses the list id of the cancel-order reasons dialog.
        RecyclerView reasons = (RecyclerView) dialog.findViewById(R.id.rv_order_detail_cancel_order_reasons);
        reasons.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog.findViewById(R.id.tv_common_alert_dialog_right_button).performClick();
        // The right button both confirms the choice and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackIsStoredAndTheScreenCloses() {
        FeedbackActivity page = openFeedback();
        // The row picked here decides the stored type: position 1 is sent as type "1".
        chooseType(page, 1);
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("物流太慢");
        // The counter shows the length of the content: "物流太慢" has four characters, giving "4".
        assertEquals("4", ((TextView) page.findViewById(R.id.tv_feedback_content_text_ems)).getText().toString());
        ((EditText) page.findViewById(R.id.et_feedback_contact)).setText("13800138000");
        page.findViewById(R.id.header_bar_right_container).performClick();
        // The screen only finishes after the send has completed, so the stored list is up to date
        // when the wait ends.
        waitFor(page::isFinishing);
        // The newest entry is last in the stored list.
        JSONObject sent = feedback().get(feedback().size() - 1);
        assertEquals("1", sent.getString("type"));
        assertEquals("物流太慢", sent.getString("content"));
        assertEquals("13800138000", sent.getString("contact"));
    }

    @Test
    public void emptyFieldsAreCheckedBeforeSending() {
        FeedbackActivity page = openFeedback();
        // Baseline count taken before any press, with null counted as zero.
        int before = feedback() == null ? 0 : feedback().size();
        // no type chosen: no loading dialog, nothing sent
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("物流太慢");
        ((EditText) page.findViewById(R.id.et_feedback_contact)).setText("13800138000");
        page.findViewById(R.id.header_bar_right_container).performClick();
        // With no type chosen, no dialog at all appears, so the send never starts.
        assertNull(ShadowDialog.getLatestDialog());

        chooseType(page, 0);
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("");
        page.findViewById(R.id.header_bar_right_container).performClick();
        assertEquals("请输入意见内容", toast());

        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("物流太慢");
        ((EditText) page.findViewById(R.id.et_feedback_contact)).setText("");
        page.findViewById(R.id.header_bar_right_container).performClick();
        assertEquals("请输入联系方式", toast());
        // Runs any queued work before counting, so an unchanged count shows that no request went
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, feedback() == null ? 0 : feedback().size());
        assertFalse(page.isFinishing());
    }

    @Test
    public void serverRefusalKeepsTheScreenOpen() {
        FeedbackActivity page = openFeedback();
        chooseType(page, 2);
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("物流太慢");
        ((EditText) page.findViewById(R.id.et_feedback_contact)).setText("  ");
        page.findViewById(R.id.header_bar_right_container).performClick();
        // The expected toast is the app's message for that server error code.
        String refused = page.getString(R.string.api_code_27003_concact_error);
        waitFor(() -> refused.equals(toast()));
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.et_feedback_contact).isShown());
    }
}
