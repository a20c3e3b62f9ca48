package com.brasabex.hgcang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.loginregister.data.UserDO;
import com.brasabex.hgcang.util.UserManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * Base of the app's tests: runs the stand-in API server on this machine and plays the host's part
 * (Android's), starting each activity that the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected static ApiServer server;

    /** Activities the host started and that are not destroyed, the top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Activities of the stack that are paused and stopped. */
    private final Set<ActivityController<?>> stopped = new HashSet<>();

    /** For each activity started for a result: the activity that asked, and its request code. */
    private final Map<ActivityController<?>, Object[]> requesters = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        server.start();
    }

    /**
     * Statics outlive a test under Robolectric: what a test left open is closed as a new process
     * would start without it.
     */
    @After
    public void closeActivities() throws Exception {
        for (int i = stack.size() - 1; i >= 0; i--) {
            close(stack.get(i));
        }
        Field panels = PanelManager.class.getDeclaredField("panels");
        panels.setAccessible(true);
        ((List<?>) panels.get(PanelManager.getInstance())).clear();
    }

    @Before
    public void pointAppAtServer() {
        if (ApiServer.PORT != 18090) {
            HaiApplication.apiBaseHost = HaiApplication.h5BaseHost = "http://127.0.0.1:" + ApiServer.PORT;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens a panel the way the app does and returns the activity Android starts for it. */
    protected <T extends Activity> T openPanel(int panelId, Bundle extras) {
        PanelManager.getInstance().openPanel(panelId, extras);
        return nextStarted();
    }

    /** Starts the activity of the next intent the app started, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric keeps each start twice, with and without its request code: take it from both
        List<Intent> plain = started("startedActivities");
        List<ShadowActivity.IntentForResult> forResult = started("startedActivitiesForResults");
        // a start that a test took from one list already is gone from the other too
        plain.removeIf(started -> forResult.stream().noneMatch(r -> r.intent == started));
        forResult.removeIf(r -> !plain.contains(r.intent));
        if (plain.isEmpty()) {
            throw new AssertionError("the app started no activity");
        }
        ShadowActivity.IntentForResult next = forResult.remove(0);
        Intent intent = plain.remove(0);
        String name = intent.getComponent().getClassName();
        int reorder = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        for (int i = stack.size() - 1; i >= 0 && (intent.getFlags() & reorder) != 0; i--) {
            ActivityController<? extends Activity> existing = stack.get(i);
            if (existing.get().getClass().getName().equals(name) && !existing.get().isFinishing()) {
                pauseTop();
                for (int j = i + 1; j < stack.size() && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; j++) {
                    stack.get(j).get().finish();
                }
                stack.remove(existing);
                stack.add(existing);
                existing.newIntent(intent);
                resume(existing);
                purgeFinished();
                return (T) existing.get();
            }
        }
        pauseTop();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (next != null && next.requestCode >= 0 && top() != null) {
                requesters.put(controller, new Object[]{top(), next.requestCode});
            }
            stack.add(controller);
            controller.setup();
            purgeFinished();
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Thread clock;

    /**
     * Robolectric's clock stands still while a step of the main looper runs, so an animation that
     * posts itself until its time is up (a pull-to-refresh header scrolling) would spin for ever.
     * When the test's thread stays in one looper step for 5 s, the clock goes on, as a device's would.
     */
    @Before
    public void startClock() {
        Thread test = Thread.currentThread();
        clock = new Thread(() -> {
            int inStep = 0;
            try {
                while (true) {
                    Thread.sleep(100);
                    boolean stepping = false;
                    for (StackTraceElement frame : test.getStackTrace()) {
                        stepping |= frame.getClassName().endsWith("ShadowPausedLooper");
                    }
                    inStep = stepping ? inStep + 1 : 0;
                    if (inStep > 50) {
                        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                    }
                }
            } catch (InterruptedException done) {
            }
        });
        clock.setDaemon(true);
        clock.start();
    }

    @After
    public void stopClock() {
        clock.interrupt();
    }

    @SuppressWarnings("unchecked")
    private static <E> List<E> started(String list) {
        try {
            Field field = ShadowInstrumentation.class.getDeclaredField(list);
            field.setAccessible(true);
            return (List<E>) field.get(Shadow.extract(ShadowInstrumentation.getInstrumentation()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * After the top activity has finished: destroys the finished activities, hands each result to
     * the activity that asked for it, and brings the activity below back. Returns that activity.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T back() {
        purgeFinished();
        if (top() != null) {
            resume(stack.get(stack.size() - 1));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (T) top();
    }

    private void purgeFinished() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            close(controller);
            Object[] requester = requesters.remove(controller);
            if (requester != null) {
                shadowOf((Activity) requester[0]).receiveResult(activity.getIntent(),
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
        }
    }

    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void pauseTop() {
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && !top.get().isFinishing() && !stopped.contains(top)) {
            top.pause().stop();
            stopped.add(top);
        }
    }

    private void resume(ActivityController<? extends Activity> controller) {
        if (stopped.remove(controller)) {
            controller.restart().resume();
        }
    }

    /** Destroys the activity, unless a test did so already. */
    private void close(ActivityController<? extends Activity> controller) {
        stack.remove(controller);
        if (!controller.get().isDestroyed()) {
            if (!stopped.contains(controller)) {
                controller.pause().stop();
            }
            controller.destroy();
        }
        stopped.remove(controller);
    }

    /** Logs the seeded user in on the server and in the app, as a login would. */
    protected UserDO login() {
        Store.User seeded = server.store.login(server.store.users.get(0));
        UserDO user = new UserDO();
        user.token = seeded.token;
        user.user_id = seeded.user_id;
        user.nick_name = seeded.nick_name;
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds: requests run on pool threads and post back. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
