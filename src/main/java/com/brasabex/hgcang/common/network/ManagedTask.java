/*
 * Runs a unit of work on whatever thread calls run, then reports completion on the main thread
 * through a shared main-looper handler. An atomic state moves from idle to running, and becomes
 * done once the handler processes the completion message; cancel can move an idle or running task
 * to cancelled and interrupts the worker thread. Subclasses supply doInBackground and onComplete
 * and may override onCancel, while postToMain and postToMainDelayed reuse the same handler for any
 * action.
 */
package com.brasabex.hgcang.common.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ManagedTask implements Runnable {
    /**
     * The values are ordered so that anything below STATE_DONE means idle or running; cancel
     * depends on that comparison.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_DONE = 4;
    private static final int STATE_CANCELLED = 8;

    private static final int MSG_TASK_DONE = 1;

    private static MainThreadHandler HANDLER = null;

    /**
     * Set when run starts so cancel can interrupt the worker thread; nothing here clears it.
     */
    private Thread runningThread;
    private AtomicInteger state;

    static {
        HANDLER = new MainThreadHandler(Looper.getMainLooper());
    }

    public ManagedTask() {
        super();
        this.state = new AtomicInteger(STATE_IDLE);
    }

    protected void onCancel() {
    }

    public abstract void doInBackground();

    public abstract void onComplete(boolean wasCancelled);

    /**
     * Going back to idle lets run execute again; without it a second run call does nothing.
     */
    public void reset() {
        state.set(STATE_IDLE);
    }

    @Override
    public void run() {
        // A task cancelled before it starts fails this check, so doInBackground and onComplete are
        // both skipped.
        if (state.compareAndSet(STATE_IDLE, STATE_RUNNING)) {
            runningThread = Thread.currentThread();
            doInBackground();
            // The message is sent even if cancel ran during doInBackground, and the handler then
            // reports wasCancelled as true.
            Message msg = HANDLER.obtainMessage(MSG_TASK_DONE, this);
            msg.sendToTarget();
        }
    }

    public boolean isCancelled() {
        return state.get() == STATE_CANCELLED;
    }

    public boolean isDone() {
        return state.get() == STATE_DONE;
    }

    public void cancel() {
        if (state.get() < STATE_DONE) {

            if (state.get() == STATE_RUNNING
                    && runningThread != null) {
                try {
                    runningThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Once set, this is later overwritten with DONE when completion is handled, so
            // isCancelled() turns false after onComplete. A task done meanwhile stays DONE and
            // gets no onCancel.
            int current;
            do {
                current = state.get();
            } while (current < STATE_DONE && !state.compareAndSet(current, STATE_CANCELLED));

            // current holds the state the swap replaced, so onCancel runs only when this call made
            // the transition.
            if (current < STATE_DONE) {
                onCancel();
            }
        }
    }

    public static void postToMain(Runnable action) {
        HANDLER.post(action);
    }

    public static void postToMainDelayed(Runnable action, long delayMillis) {
        HANDLER.postDelayed(action, delayMillis);
    }

    private static class MainThreadHandler extends Handler {
        MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            ManagedTask task = (ManagedTask) msg.obj;

            switch (msg.what) {
                case MSG_TASK_DONE:
                    // The cancelled flag is read as state becomes DONE, since afterwards it
                    // can't be recovered.
                    boolean wasCancelled = task.state.getAndSet(STATE_DONE) == STATE_CANCELLED;
                    task.onComplete(wasCancelled);
                    break;
                default:
                    break;
            }

        }
    }
}
