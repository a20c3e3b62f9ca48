/*
 * Confirm action of the debug panel: writes the three selected values to CacheManager under the
 * panel's keys, closes the dialog and exits the app through HaiApplication. The values are written
 * before the exit so DebugPanel reads them back as its initial selections next time.
 */
package com.brasabex.hgcang.debug;

import android.view.View;

import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.cache.CacheManager;

class DebugConfirmListener implements View.OnClickListener {

    final DebugPanel dialog;

    DebugConfirmListener(DebugPanel debugPanel) {
        dialog = debugPanel;
    }

    @Override
    public void onClick(View v) {
        CacheManager.put(DebugPanel.API_ENV_CACHE_KEY, dialog.apiEnv);
        CacheManager.put(DebugPanel.STATIC_H5_ENV_CACHE_KEY, dialog.staticH5Env);
        CacheManager.put(DebugPanel.HTTPS_VALIDATE_CERT_CACHE_KEY, dialog.httpsValidate);
        dialog.dismiss();
        HaiApplication.exitApp();
    }
}
