/*
 * Runs the startup actions listed in InitActionForm in three groups. The static block sorts the
 * enum constants by ActionType into three lists, keeping declaration order. initCore first runs
 * the core non-IO actions one by one on the caller's thread. It then runs the core IO actions on a
 * fixed pool and blocks until they end or 10 seconds pass. Finally it hands the normal IO actions
 * to a second pool and returns without waiting. The flags coreInitDone and normalIoStarted make
 * later calls skip the work.
 */
package com.brasabex.hgcang.start.init;

import com.brasabex.hgcang.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AppInitializer {

    public static final String TAG = "App_init";
    /**
     * Upper bound for both pools: two per processor plus one, so 4 processors give 9. Each pool
     * uses the smaller of this and its group's action count.
     */
    private static final int threadPoolSize =
            Runtime.getRuntime().availableProcessors() * 2 + 1;

    /**
     * The JVM creates INSTANCE once, when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        public static final AppInitializer INSTANCE = new AppInitializer();
    }

    public static long initStartTime = 0;

    private static List<InitActionForm> coreActions;
    private static List<InitActionForm> coreIoActions;
    private static List<InitActionForm> normalIoActions;

    public boolean coreInitDone = false;

    static {

        coreActions = new ArrayList<>();
        coreIoActions = new ArrayList<>();
        normalIoActions = new ArrayList<>();

        for(InitActionForm form : InitActionForm.values()) {
            InitActionForm.ActionType actionType = form.getActionType();
            switch (actionType) {
                case ACTION_CORE_NONE_IO:
                    coreActions.add(form);
                    break;
                case ACTION_CORE_IO:
                    coreIoActions.add(form);
                    break;
                case ACTION_NORMAL_IO:
                    normalIoActions.add(form);
                    break;
            }
        }
    }

    private AppInitializer() {
        normalIoStarted = false;
    }

    public synchronized static AppInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void initCore() {

        long start = System.currentTimeMillis();

        runCoreInit();
        runNormalInit();

        long spend = System.currentTimeMillis() - start;
        if (Logger.ENABLED) {
            Logger.debug("initCore - time " + spend);
        }
    }

    private synchronized void runCoreInit() {

        if (coreInitDone) {
            return;
        }

        // 运行核心不涉及IO
        runCoreNoneIo();

        // 运行核心涉及IO
        initStartTime = System.currentTimeMillis();
        // coreInitDone is set after this returns even if the wait timed out or was interrupted, so
        // a later call will not rerun core IO actions.
        runCoreIoActions();

        coreInitDone = true;
    }

    private boolean normalIoStarted;
    private synchronized void runNormalInit() {

        if (normalIoStarted) {
            return;
        }

        // 运行非核心操作，初始化IO线程池
        int corePoolSize = Math.min(normalIoActions.size(), threadPoolSize);
        // Needs at least one normal IO action: with an empty list the size is 0 and
        // newFixedThreadPool throws IllegalArgumentException.
        ExecutorService pool = Executors.newFixedThreadPool(corePoolSize);

        // 运行非核心涉及IO的任务
        for (InitActionForm form : normalIoActions) {
            // ActionThread serves only as a Runnable: pool threads call its run method, and the
            // Thread objects are never started.
            pool.execute(new ActionThread(form.getInitAction()));
        }

        // 关闭
        pool.shutdown();

        // Set once the actions are queued, not when they finish; shutdown above lets queued work
        // complete but accepts nothing new.
        normalIoStarted = true;
    }

    private void runCoreNoneIo() {

        for (InitActionForm form : coreActions) {
            // Each action gets its own try, so one that throws is logged and the rest still run;
            // the boolean result is ignored.
            try {
                form.getInitAction().execute();
            } catch (Throwable e) {
                Logger.error(TAG, "", e);
            }
        }
    }

    private void runCoreIoActions() {

        int corePoolSize = Math.min(coreIoActions.size(), threadPoolSize);
        ExecutorService pool = Executors.newFixedThreadPool(corePoolSize);

        // 运行核心涉及IO的任务
        for (InitActionForm form : coreIoActions) {
            pool.execute(new ActionThread(form.getInitAction()));
        }

        pool.shutdown();
        try {
            boolean done = pool.awaitTermination(10, TimeUnit.SECONDS);
            if (!done) {
                Logger.warn(TAG, "App init core not finish in 10 seconds");
            }
        } catch (InterruptedException e) {
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    class ActionThread extends Thread {

        private InitAction action;

        public ActionThread(InitAction initAction) {
            this.action = initAction;
        }

        @Override
        public void run() {
            try {
                action.execute();
            } catch (Throwable th) {
                th.printStackTrace();
                Logger.error(TAG, "int action error", th);
            }
        }
    }
}
