/*
 * Shows toasts in two ways. showText reuses a single long system toast. showMessage, showResource
 * and showMessageAt each build a fresh toast from the hai_transient_notification layout.
 * showMessageAt shows the toast directly on the main thread and, from other threads, sends a
 * ToastMessage to a main-looper handler. All paths use HaiApplication.sApplication as the context.
 */
package com.brasabex.hgcang.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;

public class ToastUtil {

    /**
     * The handler is bound to the main looper, so its messages always run on the UI thread,
     * whoever sends them.
     */
    private static final Handler handler = new ToastHandler(Looper.getMainLooper());

    private final static int DEFAULT_DURATION = 700;

    private static class ToastHandler extends Handler {
        public ToastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only showMessageAt sends messages here, and each one carries a ToastMessage.
            ToastMessage toastMessage = (ToastMessage) msg.obj;
            ToastUtil.showToast(toastMessage.text, toastMessage.duration, toastMessage.gravity,
                    toastMessage.xOffset, toastMessage.yOffset);
        }
    }

    /**
     * Holds the arguments of showMessageAt so they can be passed across threads inside a Message.
     */
    private static class ToastMessage {
        public CharSequence text;
        public int duration;
        public int gravity;
        public int xOffset;
        public int yOffset;

        public ToastMessage(CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
            this.text = text;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }
    }

    /**
     * One toast is shared by showText, so quick repeated calls replace the text instead of
     * stacking toasts.
     */
    private static Toast toast = null;

    public static void showText(String text) {
        if (toast == null) {

            toast = Toast.makeText(HaiApplication.sApplication, text,
                    Toast.LENGTH_LONG);

        } else {

            toast.setText(text);

        }
        // The position is set again on every call, whether the toast is new or reused.
        toast.setGravity(Gravity.CENTER, 0, 20);
        toast.show();
    }

    public static void showMessage(CharSequence text) {
        showMessageAt(text, DEFAULT_DURATION, Gravity.CENTER, 0, 0);
    }

    public static void showResource(int resId) {
        Resources res = HaiApplication.sApplication.getResources();
        String resString = res.getString(resId);
        showMessageAt(resString, DEFAULT_DURATION, Gravity.CENTER, 0, 0);
    }

    public static void showResourceAt(int resId, int duration, int gravity, int xOffset, int yOffset) {
        Resources res = HaiApplication.sApplication.getResources();
        String resString = res.getString(resId);
        showMessageAt(resString, duration, gravity, xOffset, yOffset);
    }

    public static void showMessageAt(CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        // A call on the main thread shows at once; any other thread goes through the handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToast(text, duration, gravity, xOffset, yOffset);
        } else {
            // obtain takes a Message from the system pool instead of allocating one each time.
            Message msg = Message.obtain();
            msg.obj = new ToastMessage(text, duration, gravity, xOffset, yOffset);
            handler.sendMessage(msg);
        }
    }

    private static void showToast(CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        // Each call makes a new toast, unlike showText, which reuses the shared one.
        Toast toast = createToast(HaiApplication.sApplication, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    private static Toast createToast(Context context, CharSequence text, int duration) {
        Toast result = new Toast(context);

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must contain a TextView with the id toast_message. It is inflated without a
        // parent.
        View v = inflate.inflate(R.layout.hai_transient_notification, null);

        TextView tv = (TextView) v.findViewById(R.id.toast_message);
        tv.setText(text);

        result.setView(v);
        // The given duration is passed unchanged to Toast.setDuration.
        result.setDuration(duration);
        return result;
    }
}
