/*
 * Runs the welcome screen and follows where it goes: to the guide when no version is stored or the
 * stored one is older than 1.2.0, and otherwise home. splashThenNext builds WelcomeActivity, moves
 * the main looper 1 s ahead so its delayed start runs, and returns that start's intent. The guide
 * test then builds GuideActivity from that intent and checks the enter button, the next screen and
 * the stored version.
 */
package com.brasabex.hgcang.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.cache.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Splash, the guide on a first run, then home. */
public class StartTest extends AppTestBase {

    private Intent splashThenNext() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // idleFor runs the work posted with delays of up to 1 s, and the start is then read from
        // the application's shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideAndItsEnterButtonGoesHome() {
        Intent next = splashThenNext();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View enter = guide.findViewById(R.id.guide_enter_btn);
        assertEquals(View.GONE, enter.getVisibility());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_pager);
        // The enter button stays hidden until the pager reaches its last page, pages.length − 1.
        pager.setCurrentItem(guide.pages.length - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        assertTrue(guide.isFinishing());
        assertEquals("com.brasabex.hgcang.home.HomeActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Entering stores the app's version, 1.2.0, so a later start skips the guide.
        assertEquals("1.2.0", CacheManager.get(WelcomeActivity.VERSION_KEY, String.class));
    }

    @Test
    public void laterStartSkipsGuide() {
        CacheManager.put(WelcomeActivity.VERSION_KEY, "1.2.0");
        assertEquals("com.brasabex.hgcang.home.HomeActivity", splashThenNext().getComponent().getClassName());
    }

    @Test
    public void onlyANewerAppVersionShowsTheGuide() {
        // the app is 1.2.0: an older stored version shows the guide, a newer one does not,
        // even where a later part of the app's version is larger
        CacheManager.put(WelcomeActivity.VERSION_KEY, "1.1.9");
        assertEquals(GuideActivity.class.getName(), splashThenNext().getComponent().getClassName());
        CacheManager.put(WelcomeActivity.VERSION_KEY, "2.1.0");
        assertEquals("com.brasabex.hgcang.home.HomeActivity", splashThenNext().getComponent().getClassName());
    }
}
