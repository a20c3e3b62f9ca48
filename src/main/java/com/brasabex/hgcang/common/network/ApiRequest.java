/*
 * Wraps one server call: it holds parameters and the url taken from a HaiRequestApiInfo entry,
 * parses the answer text with that entry's parser, and reports the outcome to a ResponseCallback.
 * parseResponse and the three failure setters only record results in the volatile failure field.
 * deliver later reads that field together with the parsed response, makes the callback calls and
 * ends with onFinish. setApiInfo must come before parseResponse, which reads apiInfo.
 */
package com.brasabex.hgcang.common.network;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.common.network.interfaces.ApiListener;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.util.ApiErrorMessages;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.views.a.CommonAlertDialog;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class ApiRequest implements ApiListener {

    private static final String TAG = ApiRequest.class.getSimpleName();
    /**
     * The server code for an expired token. It shows a dialog that leads to the login panel.
     */
    private static final int TOKEN_OVERDUE_CODE = 22001;

    private ResponseCallback callback;

    /**
     * Created with the request, so addParams and setCacheEnabled work before setApiInfo sets the
     * url.
     */
    private RequestInfo params = new RequestInfo();

    private HaiRequestApiInfo apiInfo;

    /**
     * The field's starting value 0 matches none of these, so a null response with nothing recorded
     * ends in onEmpty.
     */
    private static final int FAILED_TIMEOUT = 1;
    private static final int FAILED_ERROR = 2;
    private static final int FAILED_CONNECT = 3;

    /**
     * Why the request got no answer; set on the worker thread, reported by deliver.
     */
    private volatile int failure;

    public ApiRequest(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setCacheEnabled(boolean enabled) {
        params.setCacheEnabled(enabled);
    }

    /**
     * A null map is ignored; returning this lets calls chain.
     */
    public ApiRequest addParams(Map<String, String> data) {
        if (data != null) {
            params.addParams(data);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params.getParams();
    }

    public ApiRequest setApiInfo(HaiRequestApiInfo apiInfo) {
        // A null entry keeps the earlier entry and url; otherwise the full apiUrl, host included,
        // becomes the request url.
        if (apiInfo != null) {
            this.apiInfo = apiInfo;
            params.setUrl(getApiInfo().apiUrl);
        }
        return this;
    }

    public HaiRequestApiInfo getApiInfo() {
        return apiInfo;
    }

    public RequestInfo getParamHolder() {
        return params;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // A null response is reported by deliver: bad JSON as onError, a missing result as onEmpty.
        if (callback != null && response != null) {
            // Any code other than 200 and 22001, say 500, has its msg replaced by the
            // ApiErrorMessages text for that code, shown as a toast and passed to onFailure.
            if (response.code == 200) {
                callback.onSuccess(response);
            } else if (response.code == TOKEN_OVERDUE_CODE) {
                // The dialog is attached to HaiApplication.currentActivity, which must be non-null.
                CommonAlertDialog dialog = new CommonAlertDialog(HaiApplication.currentActivity, R.string.token_overdue_msg, "确定", new PanelClickListener(this));
                dialog.show();
                callback.onFailure(response.code, response.msg);
            } else {
                Logger.verbose(TAG, "origin result json data is wrong! error msg is: " + response.code + "," + response.msg);
                response.msg = ApiErrorMessages.getErrorMessage(response.code);
                ToastUtil.showMessage(response.msg);
                callback.onFailure(response.code, response.msg);
            }
        }
    }

    /**
     * On the main thread, once the request is over: the answer, or the failure, then onFinish.
     */
    public void deliver(ApiResponse response) {
        if (callback != null) {
            if (response != null) {
                onResponse(response);
            } else if (failure == FAILED_TIMEOUT) {
                callback.onTimeout();
            } else if (failure == FAILED_ERROR) {
                callback.onError();
            } else if (failure == FAILED_CONNECT) {
                callback.onConnectionFailed();
            } else {
                callback.onEmpty();
            }
        }
        // Runs after every branch, even with a null callback, so each deliver call ends in one
        // onFinish.
        onFinish();
    }

    public void onTimeout() {
        failure = FAILED_TIMEOUT;
    }

    public void onError() {
        failure = FAILED_ERROR;
    }

    public void onConnectFailed() {
        failure = FAILED_CONNECT;
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public ApiResponse parseResponse(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.verbose(TAG, "origin server result is wrong! reason is: " + e);
            onError();
        }

        ApiResponse responseResult = null;
        // A null or empty object skips the parser and gives null; without a recorded failure,
        // deliver reports that as onEmpty.
        if (jsonObject != null && jsonObject.size() != 0) {
            responseResult = apiInfo.parser.parse(jsonObject, apiInfo.dataModel);
        }

        return responseResult;
    }
}
