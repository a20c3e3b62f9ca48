package com.brasabex.hgcang.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.loginregister.LoginActivity;
import com.brasabex.hgcang.loginregister.data.UserDO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The request path: ApiRequest through RequestSubmitter to the stand-in server and back to the callback. */
public class ApiRequestTest extends AppTestBase {

    /** Writes down what reaches it, in order. */
    static class Recorder implements ResponseCallback {
        final List<String> calls = new ArrayList<>();
        ApiResponse response;

        @Override public void onStart() { calls.add("start"); }
        @Override public void onSuccess(ApiResponse response) { this.response = response; calls.add("success"); }
        @Override public void onFailure(int code, String msg) { calls.add("failure " + code + " " + msg); }
        @Override public void onFailure() { calls.add("failure"); }
        @Override public void onFinish() { calls.add("finish"); }
    }

    private static ApiRequest request(ResponseCallback callback, HaiRequestApiInfo api, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return new ApiRequest(callback).addParams(params).setApiInfo(api);
    }

    /** Submits the request and runs the main looper until its callback has finished. */
    private void run(ApiRequest request, List<?> calls) {
        RequestSubmitter.submitRequest(request);
        waitFor(() -> calls.contains("finish"));
    }

    private Recorder submit(HaiRequestApiInfo api, String... keyValues) {
        Recorder r = new Recorder();
        run(request(r, api, keyValues), r.calls);
        return r;
    }

    private static String text(int resId) {
        return HaiApplication.sApplication.getString(resId);
    }

    @Test
    public void successReachesOnSuccessWithTheParsedModel() {
        Recorder r = submit(HaiRequestApiInfo.LOGIN, "phone", "13800138000", "password", "hai123456");

        assertEquals(Arrays.asList("start", "success", "finish"), r.calls);
        UserDO user = (UserDO) r.response.result;
        assertEquals("10001", user.user_id);
        assertEquals(server.store.userByPhone("13800138000").token, user.token);
    }

    @Test
    public void otherCodeToastsItsMessageAndCallsOnFailure() {
        Recorder r = submit(HaiRequestApiInfo.LOGIN, "phone", "13800138000", "password", "wrong1");

        String msg = text(R.string.api_code_22051_username_or_pwd_is_not_right);
        assertEquals(Arrays.asList("start", "failure 22051 " + msg, "finish"), r.calls);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(msg, toast.getText().toString());
    }

    @Test
    public void emptyCallbackHandsTheAnswerOrNullToOnResponse() {
        class Responses extends EmptyCallback {
            final List<Object> got = new ArrayList<>();
            @Override public void onResponse(ApiResponse response) { got.add(response == null ? null : response.result); }
            @Override public void onError(int code, String msg) { got.add(code); super.onError(code, msg); }
            @Override public void onFinish() { got.add("finish"); }
        }
        Responses ok = new Responses();
        run(request(ok, HaiRequestApiInfo.LOGIN, "phone", "13800138000", "password", "hai123456"), ok.got);
        Responses bad = new Responses();
        run(request(bad, HaiRequestApiInfo.LOGIN, "phone", "13800138000", "password", "wrong1"), bad.got);

        assertTrue(ok.got.get(0) instanceof UserDO);
        assertEquals(Arrays.asList(22051, null, "finish"), bad.got);
    }

    @Test
    public void expiredTokenShowsTheDialogThatOpensLogin() {
        openPanel(6, null);
        Recorder r = submit(HaiRequestApiInfo.MY_ACCOUNT_INFO, "userid", "10001", "token", "expired");

        assertEquals("failure 22001 token已过期", r.calls.get(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.tv_common_alert_dialog_message);
        assertEquals(text(R.string.token_overdue_msg), message.getText().toString());
        dialog.findViewById(R.id.tv_common_alert_dialog_right_button).performClick();
        assertTrue(nextStarted() instanceof LoginActivity);
    }

    @Test
    public void refusedConnectionReachesOnFailure() {
        Recorder r = new Recorder();
        ApiRequest request = request(r, HaiRequestApiInfo.LOGIN, "phone", "13800138000", "password", "hai123456");
        request.getParamHolder().setUrl("http://127.0.0.1:1/?fenlicore_c=User&fenlicore_a=login");
        run(request, r.calls);

        assertEquals(Arrays.asList("start", "failure", "finish"), r.calls);
    }

    @Test
    public void listResultParserReadsItemsAndPageFields() {
        @SuppressWarnings("unchecked")
        ListResult<UserDO> list = (ListResult<UserDO>) new ListResultParser().parse(JSON.parseObject(
                "{\"code\":200,\"msg\":\"ok\",\"result\":{\"item_list\":[{\"user_id\":\"1\"},{\"user_id\":\"2\"}],"
                        + "\"page\":\"2\",\"pagesize\":\"10\"}}"), UserDO.class);

        assertEquals(200, list.code);
        assertEquals("2", list.page);
        assertEquals("10", list.pagesize);
        assertEquals("2", list.itemList.get(1).user_id);
    }
}
