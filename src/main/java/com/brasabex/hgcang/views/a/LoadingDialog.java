/*
 * Loading dialog with a style-defined look and a message text. When it is built cancelable, a
 * cancel is routed through LoadingCancelListener to PanelManager.
 */
package com.brasabex.hgcang.views.a;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brasabex.hgcang.R;

public class LoadingDialog extends BaseDialog {
    private TextView messageView;

    public LoadingDialog(Activity activity) {
        this(activity, false);
    }

    public LoadingDialog(Activity activity, boolean cancelable) {
        super(activity, R.style.Hai_CommonLoadingDialog);
        if (cancelable) {
            setOnCancelListener(new LoadingCancelListener(this));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog_layout);
        this.messageView = (TextView) findViewById(R.id.tv_loading_dialog_msg);
    }

    /**
     * A call made before onCreate is dropped, not stored, so set the message after show().
     */
    public void setMessage(String msg) {
        if (this.messageView != null) {
            this.messageView.setText(msg);
        }
    }
}
