/*
 * Exercises the message screen, whose five rows come from local data. Each test opens it from the
 * my-info panel and idles the main looper for a second so the list fills. Rows are read through
 * row(), which scrolls a position into view and idles so its view holder is bound. Edit mode is
 * toggled by the title bar's right text, and a tick is read back as the check box drawable's
 * resource id. Deletions are checked on both page.adapter's items and page.messageList, which must
 * stay equal.
 */
package com.brasabex.hgcang.myinfo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.myinfo.MyInfoActivity;
import com.brasabex.hgcang.myinfo.data.MyMessageItemDO;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** My messages, local data from MessageLoader: list, edit mode with ticks, delete, long press offers delete. */
public class MyMessageTest extends AppTestBase {

    /**
     * Advances the main looper's clock by ms, running the work posted up to that time. Layout,
     * binding and dialog changes in these tests appear only after such a call.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MyMessageActivity open() {
        MyInfoActivity info = openPanel(6, null);
        info.findViewById(R.id.tv_my_info_my_message).performClick();
        MyMessageActivity page = nextStarted();
        idle(1000);
        return page;
    }

    private static View row(MyMessageActivity page, int position) {
        TRecyclerView list = (TRecyclerView) page.findViewById(R.id.rv_my_message_item_list);
        list.scrollToPosition(position);
        idle(100);
        // Uses the position as is, with no header offset, unlike the coupon and order lists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(View row) {
        // The resource id the check box's drawable was created from tells a ticked box from an
        // unticked one.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_my_message_check_box)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void messagesAreListedAndTickedInEditMode() {
        MyMessageActivity page = open();
        TRecyclerView list = (TRecyclerView) page.findViewById(R.id.rv_my_message_item_list);
        assertEquals(5, list.getItemCount());
        View first = row(page, 0);
        assertEquals("恭喜您获得一个30元代金优惠券", ((TextView) first.findViewById(R.id.tv_message_item_title)).getText().toString());
        assertEquals("9-30 11:32", ((TextView) first.findViewById(R.id.tv_message_time)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.iv_my_message_check_box).getVisibility());
        // a row keeps its layout's top margin, a line between rows
        assertTrue(row(page, 1).getTop() > row(page, 0).getBottom());
        // Some dialog must have been shown by now, since a null would throw here, and it must
        // already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TextView edit = (TextView) page.findViewById(R.id.tv_title_bar_right);
        edit.performClick();
        idle(100);
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_my_message_delete_btn).getVisibility());
        first = row(page, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_my_message_check_box).getVisibility());
        // One click on the box ticks the message.
        first.findViewById(R.id.iv_my_message_check_box).performClick();
        assertEquals(R.drawable.ic_selected_press, icon(first));

        // leaving and entering edit mode again clears the ticks
        edit.performClick();
        // The first click leaves edit mode and the second enters it again, so the row is rebound
        // with no tick.
        edit.performClick();
        idle(100);
        assertEquals(R.drawable.ic_selected_nor, icon(row(page, 0)));
    }

    @Test
    public void deleteTakesOutTheTickedMessages() {
        MyMessageActivity page = open();
        page.findViewById(R.id.tv_title_bar_right).performClick();
        idle(100);
        row(page, 0).findViewById(R.id.iv_my_message_check_box).performClick();
        row(page, 4).findViewById(R.id.iv_my_message_check_box).performClick();
        // The items are captured before deleting, since the positions shift once rows are removed.
        List<MyMessageItemDO> ticked = List.of(page.adapter.getItem(0), page.adapter.getItem(4));
        page.findViewById(R.id.tv_my_message_delete_btn).performClick();
        idle(100);

        assertEquals(3, ((TRecyclerView) page.findViewById(R.id.rv_my_message_item_list)).getItemCount());
        assertTrue(page.adapter.getItems().stream().noneMatch(ticked::contains));
        // The adapter and the activity's messageList must hold the same items after a delete.
        assertEquals(page.adapter.getItems(), page.messageList);
    }

    @Test
    public void longPressOffersDeleteOutsideEditModeOnly() {
        MyMessageActivity page = open();
        MyMessageItemDO pressed = page.adapter.getItem(1);
        row(page, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除这条消息", ((TextView) dialog.findViewById(R.id.tv_common_alert_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_common_alert_dialog_right_button).performClick();
        assertFalse(dialog.isShowing());
        idle(100);
        assertEquals(4, ((TRecyclerView) page.findViewById(R.id.rv_my_message_item_list)).getItemCount());
        // The pressed message must be gone from both lists, not only from the screen.
        assertFalse(page.adapter.getItems().contains(pressed) || page.messageList.contains(pressed));

        // Clearing the dialog record lets a null below prove that the long press in edit mode
        // opened nothing.
        ShadowDialog.reset();
        page.findViewById(R.id.tv_title_bar_right).performClick();
        row(page, 1).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
