/*
 * Keeps one shared PriorityExecutor, created on the first getInstance call, whose queue runs
 * waiting tasks by priority, higher first. The enqueue methods, executeWithPriority and newTaskFor
 * (used by submit) wrap work in PriorityTask objects, and the priority queue orders these through
 * compareTo. NetworkBroadcastReceiver, once registered, resizes that same executor when
 * connectivity changes. The static sizes are set at class load from the processor count, so
 * getInstance and the receiver both work from those values.
 */
package com.brasabex.hgcang.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brasabex.hgcang.activity.HaiApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HaiThreadPoolExecutorFactory {

    public static class NetworkBroadcastReceiver extends BroadcastReceiver {



        /**
         * Registers on the application context for airplane-mode and connectivity changes.
         * unregister must be called on the same instance, since Android throws
         * IllegalArgumentException for a receiver that is not registered.
         */
        void register() {


            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED); // 飞行模式
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络连接变更
            HaiApplication.sApplication.registerReceiver(this, filter);

        }

        void unregister() {

            HaiApplication.sApplication.unregisterReceiver(this);

        }

        static final String EXTRA_STATE = "state";


        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) { // 飞行模式变更
                boolean enter = intent.hasExtra(EXTRA_STATE);


            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) { // 网络状态变更
                ConnectivityManager cm = (ConnectivityManager) HaiApplication.sApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, which
                // updatePoolSize turns into the default size.
                NetworkInfo info = cm.getActiveNetworkInfo();

                updatePoolSize(info);

            }

        }

        // 根据当前网络类型调整线程池大小
        private void updatePoolSize(NetworkInfo info) {

            // defaultPoolSize is assigned before the static block runs, so it keeps the starting
            // corePoolSize of 2. No network, a network that is not connected or connecting, an
            // unlisted mobile subtype or an unlisted network type all end with 2.
            int size = defaultPoolSize;

            if (info != null && info.isConnectedOrConnecting()) {

                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:

                        // GPRS and EDGE get 1 thread; UMTS, CDMA and the EVDO types get 2; LTE,
                        // EHRPD and HSPAP get 3.
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                size = 1;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                size = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                size = 3;
                                break;
                            default:
                                break;
                        }

                        break;

                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                    case ConnectivityManager.TYPE_ETHERNET:
                        // Wi-Fi, WiMAX and Ethernet get maxPoolSize.
                        size = maxPoolSize;
                        break;
                    default:
                        break;
                }

            }

            // Core may never exceed maximum: a larger size raises the maximum first, as going from
            // 1/1 to 9 does.
            if (size > HaiThreadPoolExecutorFactory.getInstance().getMaximumPoolSize()) {
                HaiThreadPoolExecutorFactory.getInstance().setMaximumPoolSize(size);
            }
            // Core is set before maximum so that shrinking also keeps core at or below maximum:
            // going from 9/9 to 1, core drops to 1 first and then maximum. The reverse order would
            // make the maximum smaller than the core and throw IllegalArgumentException. Setting
            // both to size leaves a fixed-size pool.
            HaiThreadPoolExecutorFactory.getInstance().setCorePoolSize(size);
            HaiThreadPoolExecutorFactory.getInstance().setMaximumPoolSize(size);

        }

    }

    public static class PriorityExecutor extends ThreadPoolExecutor {

        public PriorityExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {

            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);

        }

        /**
         * Fixed pool with equal core and maximum, no keep-alive and an unbounded priority queue.
         */
        public static ExecutorService newFixedPool(int nThreads) {
            return new PriorityExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
        }

        /**
         * submit passes the PriorityTask to newTaskFor, which returns it unchanged, so the given
         * priority is kept; the Future returned is that task.
         */
        public Future<?> enqueueTask(Runnable command, int priority) {
            PriorityTask<?> task = new PriorityTask(command, null, priority);

            return super.submit(task);
        }

        public Future<?> enqueueCallable(Callable command, int priority) {
            // Goes through execute, not submit, so newTaskFor is not involved and the task carries
            // the given priority.
            RunnableFuture<?> ftask = createTask(command, priority);
            execute(ftask);

            return ftask;
        }

        public void executeWithPriority(Runnable runnable, int priority) {
            PriorityTask<?> task = new PriorityTask(runnable, null, priority);

            super.execute(task);
        }

        /**
         * Returns a PriorityTask as the task itself; a plain Runnable or Callable is wrapped in a
         * PriorityTask of the default priority.
         */
        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            // DEFAULT_PRIORITY is 5, the same value every HaiRequestApiInfo entry holds.
            return createTask(callable, DEFAULT_PRIORITY);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return runnable instanceof PriorityTask ? (RunnableFuture<T>) runnable : new PriorityTask<T>(runnable, value, DEFAULT_PRIORITY);
        }

        @SuppressWarnings({ "unchecked", "hiding" })
        protected <T> RunnableFuture<T> createTask(Callable<T> callable, int priority) {
            return new PriorityTask<T>(callable, priority);
        }

    }

    /**
     * With a PriorityBlockingQueue, any task that waits in the queue must be a PriorityTask,
     * because the queue compares queued elements and compareTo casts the other element to
     * PriorityTask.
     */
    static class PriorityTask<T> extends FutureTask<T> implements Comparable {

        public PriorityTask(Runnable runnable, T result, int priority) {
            super(runnable, result);
            this.mPriority = priority;
        }

        public PriorityTask(Callable<T> callable, int priority) {
            super(callable);
            this.mPriority = priority;
        }

        volatile int mPriority = 0;

        public int comparePriority(PriorityTask<T> another) {

            // Reverses natural order so the higher value sorts first: this 8 against another 5
            // gives -1, putting this ahead. Equal priorities give 0, and the queue then makes no
            // ordering promise between them.
            return Integer.valueOf(another.mPriority).compareTo(this.mPriority);

        }

        public int compareTo(Object another) {

            return comparePriority((PriorityTask<T>) another);

        }

    }

    static class PriorityThreadFactory implements ThreadFactory {

        private int mPriority;

        public PriorityThreadFactory(int priority) {
            mPriority = priority;
        }

        public Thread newThread(Runnable r) {
            // The counter is static and shared by every factory, so thread numbers keep rising
            // across pools and are not reused.
            int i = threadCounter.getAndIncrement();
            return new Thread(r, "EtaoMtopThreadPool:" + i);
        }

    }
    private static int priority = 5;
    private static int corePoolSize = 2;
    private static int maxPoolSize = 4;
    private static int defaultPoolSize = corePoolSize;
    private static final int DEFAULT_PRIORITY = 5;
    private static final int KEEP_ALIVE_SECONDS = 60;
    private static final int QUEUE_CAPACITY = 50;

    private static PriorityExecutor executor;
    private static final AtomicInteger threadCounter = new AtomicInteger();


    /**
     * Synchronized so that concurrent first calls build only one executor.
     */
    public synchronized static PriorityExecutor getInstance() {

        if (executor == null) {
            executor = HaiThreadPoolExecutorFactory.createExecutor(priority, corePoolSize, maxPoolSize, KEEP_ALIVE_SECONDS, QUEUE_CAPACITY);
        }

        return executor;

    }

    static {
        // 根据当前系统核心数计算线程池大小
        int processors = Runtime.getRuntime().availableProcessors();

        // Example: 4 processors give core 5 and maximum 9. This block runs after the field
        // initializers above it, so it overrides their 2 and 4.
        corePoolSize = processors + 1;
        maxPoolSize = processors * 2 + 1;
    }

    public static PriorityExecutor createExecutor(int priority, int corePoolSize, int maxPoolSize, int keepAliveSeconds, int queueCapacity) {

        BlockingQueue<Runnable> queue;
        // A PriorityBlockingQueue treats the capacity only as its initial size and never refuses a
        // task, so the executor does not start threads past the core count. A capacity of 0 or
        // less gives a FIFO LinkedBlockingQueue instead, without priority ordering.
        if (queueCapacity > 0) {
            queue = new PriorityBlockingQueue<>(queueCapacity);
        } else {
            queue = new LinkedBlockingQueue<>();
        }

        ThreadFactory threadFactory = new PriorityThreadFactory(priority);
        return new PriorityExecutor(corePoolSize, maxPoolSize, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, threadFactory);

    }

}
