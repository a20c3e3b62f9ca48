/*
 * Opens pages by integer id. Each id maps to an activity class name under the app package. The
 * Intent is started from the activity on top of a host stack, or from the application context when
 * the top host is not an activity. addPanel pushes hosts and removePanel drops them; a host
 * appears once and moves to the top when added again. Tab pages already on the stack are brought
 * to the front instead of being stacked twice. Many public methods are aliases that forward to
 * openPanel or back.
 */
package com.brasabex.hgcang.common.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.brasabex.hgcang.activity.HaiApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面(Panel)管理: 按页面ID打开对应的Activity, 并记录已打开页面的栈.
 */
public class PanelManager {

    /**
     * Joined with a table entry to form the full class name, e.g. id 4 gives
     * "com.brasabex.hgcang.category.CategoryActivity".
     */
    private static final String PACKAGE = "com.brasabex.hgcang.";

    /** 页面ID与Activity类名的对应表 */
    private static final SparseArray<String> PANELS = new SparseArray<String>();

    static {
        // Ids 8 and 29 open the same activity, and there is no entry for 18. SparseArray.get
        // returns null for an id not in the table, so only listed ids can be opened.
        PANELS.put(1, "start.WelcomeActivity");
        PANELS.put(2, "start.GuideActivity");
        PANELS.put(3, "home.HomeActivity");
        PANELS.put(4, "category.CategoryActivity");
        PANELS.put(5, "shoppingcar.ShoppingCarActivity");
        PANELS.put(6, "myinfo.MyInfoActivity");
        PANELS.put(7, "search.SearchDoorActivity");
        PANELS.put(8, "js.interaction.HtmlActivity");
        PANELS.put(9, "loginregister.LoginActivity");
        PANELS.put(10, "loginregister.RegisterActivity");
        PANELS.put(11, "myinfo.shippingaddress.ShippingAddressManagementActivity");
        PANELS.put(12, "myinfo.shippingaddress.NewOrEditShippingAddressActivity");
        PANELS.put(13, "myinfo.mycollection.MyCollectionActivity");
        PANELS.put(14, "search.SearchListActivity");
        PANELS.put(15, "gooddetail.GoodDetailActivity");
        PANELS.put(16, "order.OrderConfirmationActivity");
        PANELS.put(17, "myinfo.coupon.MyCouponActivity");
        PANELS.put(19, "myinfo.order.MyOrderActivity");
        PANELS.put(20, "order.OrderChoiceCouponActivity");
        PANELS.put(21, "order.OrderPayTypeActivity");
        PANELS.put(22, "myinfo.message.MyMessageActivity");
        PANELS.put(23, "order.PayResultActivity");
        PANELS.put(24, "myinfo.order.OrderTrackActivity");
        PANELS.put(25, "loginregister.RegisterSetPwdActivity");
        PANELS.put(26, "myinfo.order.OrderDetailActivity");
        PANELS.put(27, "myinfo.account.MyAccountActivity");
        PANELS.put(28, "myinfo.helper.FeedbackActivity");
        PANELS.put(29, "js.interaction.HtmlActivity");
        PANELS.put(30, "myinfo.helper.HelpAndFeedbackActivity");
        PANELS.put(31, "loginregister.ForgotPwdActivity");
        PANELS.put(32, "loginregister.ChangePwdActivity");
        PANELS.put(33, "loginregister.FastLoginActivity");
    }

    /**
     * Created with the class, so getInstance and the From helper always share this one stack.
     */
    private static final PanelManager INSTANCE = new PanelManager();

    /** 已打开的页面, 栈顶在最后 */
    private final List<PanelHost> panels = new ArrayList<PanelHost>();

    private PanelManager() {
    }

    public static PanelManager getInstance() {
        return INSTANCE;
    }

    /**
     * 从指定的Activity打开页面
     */
    public static From with(Activity from) {
        return new From(from);
    }

    public static class From {

        private final Activity activity;

        From(Activity activity) {
            this.activity = activity;
        }

        public void openPanel(int id, Bundle bundle, Integer requestCode) {
            INSTANCE.openPanel(activity, id, bundle, requestCode);
        }
    }

    public synchronized void addPanel(int id, PanelHost host) {
        panels.remove(host);
        // Removing first keeps each host at most once and moves a re-added host to the top, e.g.
        // stack [A, B] with A added again becomes [B, A].
        panels.add(host);
    }

    public synchronized void removePanel(int id) {
        // Scans from the top and removes only the most recent host with this id.
        for (int i = panels.size() - 1; i >= 0; i--) {
            if (panels.get(i).getPanelID() == id) {
                panels.remove(i);
                return;
            }
        }
    }

    public synchronized void onPanelNewIntent(int id) {
        // A host that receives a new intent moves to the top of the stack; an id not on the stack
        // is ignored.
        PanelHost host = findPanel(id);
        if (host != null) {
            addPanel(id, host);
        }
    }

    public synchronized PanelHost getCurrentPanel() {
        // An empty stack gives null, which sends openPanel down the application-context path.
        return panels.isEmpty() ? null : panels.get(panels.size() - 1);
    }

    private PanelHost findPanel(int id) {
        for (int i = panels.size() - 1; i >= 0; i--) {
            if (panels.get(i).getPanelID() == id) {
                return panels.get(i);
            }
        }
        return null;
    }

    /**
     * 生成打开页面的Intent; 已打开的一级页面(tab)被带到前面, 而不是再叠一个
     */
    private Intent createIntent(Context context, int id, Bundle bundle, Integer flags) {
        Intent intent = new Intent();
        intent.setClassName(context, PACKAGE + PANELS.get(id));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Caller flags replace the automatic reorder. With no flags, only a tab page (ids 3 to 6)
        // already on the stack gets REORDER_TO_FRONT. For example, opening id 5 while the cart
        // host is on the stack brings it forward instead of creating a second one.
        if (flags != null) {
            intent.addFlags(flags);
        } else if (PanelUtils.getLevel(id) == PanelUtils.LEVEL_TAB && findPanel(id) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        return intent;
    }

    public void openPanel(int id, Bundle bundle) {
        openPanel(id, bundle, null);
    }

    public void openPanel(int id, Bundle bundle, Integer flags) {
        PanelHost current = getCurrentPanel();
        if (current instanceof Activity) {
            Activity from = (Activity) current;
            from.startActivity(createIntent(from, id, bundle, flags));
            // 启动页打开其他页面后即关闭
            if (current.getPanelID() == 1) {
                from.finish();
            }
        } else {
            Context context = HaiApplication.sApplication;
            Intent intent = createIntent(context, id, bundle, flags);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openPanel(int id, Bundle bundle, int enterAnim, int exitAnim) {
        // The top host is read before opening so the transition is applied to the launching
        // activity; overridePendingTransition must follow startActivity to take effect.
        PanelHost current = getCurrentPanel();
        openPanel(id, bundle, null);
        if (current instanceof Activity) {
            ((Activity) current).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 从指定的Activity打开页面; requestCode不为空时等待页面返回结果
     */
    public void openPanel(Activity from, int id, Bundle bundle, Integer requestCode) {
        // This overload launches from the given activity whatever the stack holds; it never adds
        // FLAG_ACTIVITY_NEW_TASK or finishes the start page.
        Intent intent = createIntent(from, id, bundle, null);
        if (requestCode == null) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, requestCode);
        }
    }

    public void showPanel(int id, Bundle bundle) {
        openPanel(id, bundle, null);
    }

    public void show(int id, Bundle bundle, Integer flags) {
        openPanel(id, bundle, flags);
    }

    /**
     * The int requestCode is boxed, so this always starts for a result.
     */
    public void show(Activity from, int id, Bundle bundle, int requestCode) {
        openPanel(from, id, bundle, requestCode);
    }

    /**
     * Does no more than openPanel; the tab reorder comes from createIntent.
     */
    public void switchPanel(int id, Bundle bundle, Integer flags) {
        openPanel(id, bundle, flags);
    }

    public void open(int id, Bundle bundle) {
        openPanel(id, bundle, null);
    }

    public void open(int id, Bundle bundle, Integer flags) {
        openPanel(id, bundle, flags);
    }

    public void open(Activity from, int id, Bundle bundle, int requestCode) {
        openPanel(from, id, bundle, requestCode);
    }

    public void openPanelFrom(Activity from, int id, Bundle bundle, Integer requestCode) {
        openPanel(from, id, bundle, requestCode);
    }

    public void openPanelFromCurrent(int id, Bundle bundle, Integer flags) {
        openPanel(id, bundle, flags);
    }

    public void openPanelForResult(Activity from, int id, Bundle bundle, int requestCode) {
        openPanel(from, id, bundle, requestCode);
    }

    public void openWithAnim(int id, Bundle bundle, int enterAnim, int exitAnim) {
        openPanel(id, bundle, enterAnim, exitAnim);
    }

    public void launchPanel(int id, Bundle bundle) {
        openPanel(id, bundle, null);
    }

    /**
     * 关闭当前页面
     */
    public void back() {
        PanelHost current = getCurrentPanel();
        // Only finishes the activity; its stack entry stays until removePanel is called for it.
        if (current instanceof Activity) {
            ((Activity) current).finish();
        }
    }

    public void close() {
        back();
    }

    public void closePanel() {
        back();
    }

    public void closeCurrent() {
        back();
    }

    public void closeCurrentPanel() {
        back();
    }

    public void dismiss() {
        back();
    }

    /**
     * 退出登录后关闭账户相关页面, 回到"我的"页面
     */
    public void handleLogout() {
        // Passing flags skips the tab reorder. CLEAR_TOP finishes activities above an existing
        // "my" page in its task, and SINGLE_TOP hands that page the intent instead of creating a
        // new instance.
        openPanel(6, null, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * 加载框被取消: 页面不再等待, 无需处理
     */
    public void cancelLoading() {
    }
}
