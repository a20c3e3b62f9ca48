/*
 * Dialog with three radio groups (API environment, static H5 environment, HTTPS certificate check)
 * and two buttons. On create, each group gets its listener and is then checked from the value
 * cached under its key, falling back to a default. The listeners copy the checked button's tag
 * into apiEnv, staticH5Env or httpsValidate, and the confirm button saves those fields back to the
 * cache and exits the app.
 */
package com.brasabex.hgcang.debug;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.views.a.BaseDialog;

/**
 * Description: 调试模式控制面板，提供一些调试模式功能：
 * <p>api环境切换</p>
 * <p>静态h5环境切换</p>
 * <p>是否进行HTTPS证书验证</p>
 */

public class DebugPanel extends BaseDialog {

    public static final String API_ENV_CACHE_KEY = "api_env_cache_key";
    public static final String STATIC_H5_ENV_CACHE_KEY = "static_h5_env_cache_key";
    public static final String HTTPS_VALIDATE_CERT_CACHE_KEY
            = "https_validate_certificate_cache_key";

    /**
     * These defaults equal the fallbacks used below when the cache holds nothing.
     */
    String apiEnv = "2";
    String staticH5Env = "1";
    String httpsValidate = "1";

    public DebugPanel(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_controll_board);
        initSwitches();
    }

    private void initSwitches() {
        initApiEnvSwitch();
        initStaticH5Switch();
        initHttpsSwitch();
        bindButtons();
    }

    private void bindButtons() {
        TextView mLeftBtn = (TextView) findViewById(R.id.tv_debug_left_button);
        TextView mRightBtn = (TextView) findViewById(R.id.tv_debug_right_button);
        mLeftBtn.setOnClickListener(new DebugDismissListener(this));
        mRightBtn.setOnClickListener(new DebugConfirmListener(this));
    }

    private void initHttpsSwitch() {
        RadioGroup httpsSwitch = (RadioGroup) findViewById(R.id.tv_debug_https_validate_certificate_switch);
        // The listener is attached before check() is called, so the programmatic check below can
        // fire it and load the cached choice into httpsValidate.
        httpsSwitch.setOnCheckedChangeListener(new HttpsSwitchListener(this));
        // A missing value falls back to "1", the second radio button.
        String cache = CacheManager.get(HTTPS_VALIDATE_CERT_CACHE_KEY, String.class);
        if (TextUtils.isEmpty(cache)) {
            cache = "1";
        }
        // Buttons are chosen by position: "0" checks the first child and "1" the second; any other
        // cached string checks nothing here.
        if ("0".equals(cache)) {
            httpsSwitch.check(httpsSwitch.getChildAt(0).getId());
        } else if ("1".equals(cache)) {
            httpsSwitch.check(httpsSwitch.getChildAt(1).getId());
        }
    }

    private void initStaticH5Switch() {
        RadioGroup staticH5Switch = (RadioGroup) findViewById(R.id.tv_debug_static_h5_env_switch);
        staticH5Switch.setOnCheckedChangeListener(new StaticH5SwitchListener(this));
        // The default is "1".
        String cache = CacheManager.get(STATIC_H5_ENV_CACHE_KEY, String.class);
        if (TextUtils.isEmpty(cache)) {
            cache = "1";
        }
        // Same mapping as the HTTPS switch: "0" is the first child, "1" the second, and other
        // values check nothing.
        if ("0".equals(cache)) {
            staticH5Switch.check(staticH5Switch.getChildAt(0).getId());
        } else if ("1".equals(cache)) {
            staticH5Switch.check(staticH5Switch.getChildAt(1).getId());
        }
    }

    private void initApiEnvSwitch() {
        RadioGroup apiEnvSwitch = (RadioGroup) findViewById(R.id.tv_debug_env_switch);
        apiEnvSwitch.setOnCheckedChangeListener(new ApiEnvSwitchListener(this));
        // The default is "2", the third button, matching the field default.
        String cache = CacheManager.get(API_ENV_CACHE_KEY, String.class);
        if (TextUtils.isEmpty(cache)) {
            cache = "2";
        }
        // Here "0", "1" and "2" map to children 0, 1 and 2, so the group needs at least three
        // children; any other cached value checks nothing.
        if ("0".equals(cache)) {
            apiEnvSwitch.check(apiEnvSwitch.getChildAt(0).getId());
        } else if ("1".equals(cache)) {
            apiEnvSwitch.check(apiEnvSwitch.getChildAt(1).getId());
        } else if ("2".equals(cache)){
            apiEnvSwitch.check(apiEnvSwitch.getChildAt(2).getId());
        }
    }
}
