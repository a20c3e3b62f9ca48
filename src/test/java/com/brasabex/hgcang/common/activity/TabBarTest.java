/*
 * Opens tab screens as panels and checks that the tab bar marks the current tab and starts the
 * screen of each other tab. It also checks that Back needs two presses to exit a tab screen but
 * finishes any screen above it at once. Starts are read from the activity's shadow, so only the
 * last test builds a second screen, through the base's stack.
 */
package com.brasabex.hgcang.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Debug;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.myinfo.MyInfoActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * On a tab screen (my info): the tab bar switches panels, a double
 * Back exits, and Back on other screens goes back.
 */
public class TabBarTest extends AppTestBase {

    /**
     * Every screen opened through open(), so the after-hook can end its lifecycle.
     */
    private final List<Activity> opened = new ArrayList<>();

    /**
     * JUnit runs a subclass's after-hooks before the base's, so these screens are destroyed first
     * and the base's close, finding them destroyed, only drops them from its stack.
     */
    @After
    public void closeScreens() {
        // PanelManager and the event bus outlive a test: take this test's screens off both
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : opened) {
            if (!activity.isDestroyed()) {
                host.callActivityOnPause(activity);
                host.callActivityOnStop(activity);
                host.callActivityOnDestroy(activity);
            }
        }
    }

    private <T extends Activity> T open(int panelId) {
        T activity = openPanel(panelId, null);
        opened.add(activity);
        return activity;
    }

    /**
     * Matches the first tab whose label text equals the given one; a missing label fails the test.
     */
    private static View tab(Activity activity, String label) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.ngb_navi_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.tv_navi_text)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /**
     * Each call takes the next recorded start off the shadow's queue; null when the click started
     * nothing, otherwise the class name relative to the package, such as ".home.HomeActivity".
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * A full press, down then up, as a device delivers it.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchPanelsAndTheCurrentTabIsMarked() {
        // The cast shows panel 6 is the my-info tab screen.
        MyInfoActivity myInfo = open(6);
        int mainColor = myInfo.getResources().getColor(R.color.app_hai_main_color);
        TextView mine = (TextView) tab(myInfo, "我的").findViewById(R.id.tv_navi_text);
        TextView home = (TextView) tab(myInfo, "首页").findViewById(R.id.tv_navi_text);
        assertEquals(mainColor, mine.getCurrentTextColor());
        assertFalse(mainColor == home.getCurrentTextColor());

        tab(myInfo, "我的").performClick();
        // Tapping the tab already shown starts nothing.
        assertNull(started(myInfo));
        tab(myInfo, "首页").performClick();
        assertEquals(".home.HomeActivity", started(myInfo));
        tab(myInfo, "分类").performClick();
        assertEquals(".category.CategoryActivity", started(myInfo));
        tab(myInfo, "购物车").performClick();
        assertEquals(".shoppingcar.ShoppingCarActivity", started(myInfo));
        assertFalse(myInfo.isFinishing());
    }

    @Test
    public void doubleBackOnATabScreenExits() {
        MyInfoActivity myInfo = open(6);

        pressBack(myInfo);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(myInfo.isFinishing());

        // Clearing the latest toast lets the assertNull below prove the second Back showed none.
        ShadowToast.reset();
        // the exit stops method tracing: a device only logs when none runs, Robolectric throws
        Debug.startMethodTracing();
        pressBack(myInfo);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(myInfo.isFinishing());
    }

    @Test
    public void backOnAScreenAboveTheTabsGoesBack() {
        MyInfoActivity myInfo = open(6);
        // Opening panel 2 on top makes the base pause and stop the my-info screen.
        Activity guide = open(2);

        pressBack(guide);
        assertTrue(guide.isFinishing());
        // back() destroys the finished screen, restarts and resumes the my-info screen, and
        // returns it as the new top.
        assertSame(myInfo, back());
        assertFalse(myInfo.isFinishing());
    }
}
