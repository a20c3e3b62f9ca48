/*
 * Tests the debug panel opened by a long press of volume down. Each test first sets or clears the
 * debuggable flag on the application info and has DebugFlag re-read it before building
 * GuideActivity. The first test changes the environment choices and confirms. Confirming stores
 * them in CacheManager and exits the process; the test turns that exit into a caught
 * SecurityException. It then reopens the panel to check that the stored choices are shown. The
 * second test shows that neither a non-debuggable build nor a single short press opens the panel.
 */
package com.brasabex.hgcang.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.start.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** The debug panel of debuggable builds. */
public class DebugPanelTest extends AppTestBase {

    /**
     * The five-argument constructor takes down time, event time, action, key code and repeat
     * count; a repeat count of 1 makes this a key that is being held.
     */
    private static final KeyEvent HELD_VOLUME_DOWN =
            new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, 1);

    /**
     * Sets or clears the debuggable flag and then builds a fresh activity, so each call gives an
     * activity that sees the new flag.
     */
    private GuideActivity screen(boolean debuggable) {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.flags = debuggable ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
        // Must run after the flag change and before the activity is built, so that the activity's
        // key handling sees the new value.
        DebugFlag.checkDebuggable();
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    @Test
    public void holdingVolumeDownOpensThePanelWhoseChoicesAreStored() {
        GuideActivity activity = screen(true);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, HELD_VOLUME_DOWN);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof DebugPanel);
        // defaults: online, online h5, certificates checked
        assertTrue(((RadioButton) panel.findViewById(R.id.rb_debug_env_online)).isChecked());

        ((RadioButton) panel.findViewById(R.id.rb_debug_env_pre)).setChecked(true);
        ((RadioButton) panel.findViewById(R.id.rb_debug_h5_daily)).setChecked(true);
        ((RadioButton) panel.findViewById(R.id.rb_debug_https_off)).setChecked(true);
        // The current security manager is kept so it can be put back after the exit has been
        // intercepted.
        SecurityManager host = System.getSecurityManager();
        // Permits every permission check but rejects System.exit, so the panel's exit surfaces as
        // a SecurityException instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            panel.findViewById(R.id.tv_debug_right_button).performClick();
            // Reached only if confirming returns without trying to exit.
            fail("the app exits so that the next start uses the choices");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally, so later tests run with the normal exit behaviour even if the
            // click throws something else.
            System.setSecurityManager(host);
        }
        // The choices checked above are stored as strings: pre environment "1", daily h5 "0",
        // certificate check off "0".
        assertEquals("1", CacheManager.get(DebugPanel.API_ENV_CACHE_KEY, String.class));
        assertEquals("0", CacheManager.get(DebugPanel.STATIC_H5_ENV_CACHE_KEY, String.class));
        assertEquals("0", CacheManager.get(DebugPanel.HTTPS_VALIDATE_CERT_CACHE_KEY, String.class));
        assertFalse(panel.isShowing());

        // opened again, it shows the stored choices
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, HELD_VOLUME_DOWN);
        // The reopened dialog reads the cached values, so the radio buttons match what was stored
        // and not the defaults.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_debug_env_pre)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_debug_h5_daily)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_debug_https_off)).isChecked());
    }

    @Test
    public void onlyALongPressInADebuggableBuildOpensIt() {
        // Even a held key opens nothing when the debuggable flag is cleared.
        screen(false).onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, HELD_VOLUME_DOWN);
        assertNull(ShadowDialog.getLatestDialog());
        // The two-argument KeyEvent has a repeat count of 0, so a single short press opens nothing
        // even in a debuggable build.
        screen(true).onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
