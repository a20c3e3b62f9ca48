/*
 * Sends ApiRequests through RequestSubmitter to the local server and records the order in which
 * the callback is called. Failure paths are forced by pointing a request's URL at a closed port or
 * at a path that answers with a picture. Two more tests call the request executor and
 * ListResultParser directly. They check how the executor's pool size follows the network type and
 * which fields the parser reads out of a list reply.
 */
package com.brasabex.hgcang.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.loginregister.data.UserDO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** The request path: ApiRequest through RequestSubmitter to the stand-in server and back to the callback. */
public class ApiRequestTest extends AppTestBase {

    /** Writes down what reaches it, in order. */
    static class Recorder implements ResponseCallback {
        /**
         * Callback names in arrival order; the tests compare whole sequences, so an extra or
         * missing call fails them.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onStart() { calls.add("start"); }
        @Override public void onSuccess(ApiResponse response) { calls.add("success"); }
        @Override public void onFailure(int code, String msg) { calls.add("failure " + code + " " + msg); }
        /**
         * The argument-less failure is recorded without a code, so the expected lists show which
         * overload was called.
         */
        @Override public void onFailure() { calls.add("failure"); }
        @Override public void onFinish() { calls.add("finish"); }
    }

    /**
     * Arguments are read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static ApiRequest request(ResponseCallback callback, HaiRequestApiInfo api, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return new ApiRequest(callback).addParams(params).setApiInfo(api);
    }

    /** Submits the request and runs the main looper until its callback has finished. */
    private void run(ApiRequest request, List<?> calls) {
        // Waiting for "finish" covers both success and failure, and fails after waitFor's 20
        // seconds if the callback never finishes.
        RequestSubmitter.submitRequest(request);
        waitFor(() -> calls.contains("finish"));
    }

    @Test
    public void refusedConnectionReachesOnFailure() {
        Recorder r = new Recorder();
        ApiRequest request = request(r, HaiRequestApiInfo.LOGIN, "phone", "13800138000", "password", "hai123456");
        // Nothing listens on port 1 of the loopback address, so the connection is refused before
        // any reply.
        request.getParamHolder().setUrl("http://127.0.0.1:1/?fenlicore_c=User&fenlicore_a=login");
        run(request, r.calls);

        // The argument-less onFailure comes between start and finish, with no coded failure.
        assertEquals(Arrays.asList("start", "failure", "finish"), r.calls);
    }

    @Test
    public void answerThatIsNotJsonReachesOnFailure() {
        Recorder r = new Recorder();
        ApiRequest request = request(r, HaiRequestApiInfo.LOGIN, "phone", "13800138000", "password", "hai123456");
        // the server answers this path with a picture
        request.getParamHolder().setUrl("http://127.0.0.1:" + ApiServer.PORT + "/img/logo.png?fenlicore_c=User&fenlicore_a=login");
        run(request, r.calls);

        assertEquals(Arrays.asList("start", "failure", "finish"), r.calls);
    }

    /** The request executor takes plain tasks, and follows the network from 2G to Wi-Fi. */
    @Test
    public void executorTakesPlainTasksAndFollowsTheNetwork() throws Exception {
        HaiThreadPoolExecutorFactory.PriorityExecutor executor = HaiThreadPoolExecutorFactory.getInstance();
        // A Callable's value comes back through the Future, and a Runnable yields null.
        assertEquals("done", executor.submit(() -> "done").get(5, TimeUnit.SECONDS));
        assertNull(executor.submit(() -> { }).get(5, TimeUnit.SECONDS));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The receiver is built and called directly with the connectivity action; nothing is
        // broadcast.
        HaiThreadPoolExecutorFactory.NetworkBroadcastReceiver receiver = new HaiThreadPoolExecutorFactory.NetworkBroadcastReceiver();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // On a 2G mobile network the pool is capped at one thread.
        assertEquals(1, executor.getMaximumPoolSize());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Wi-Fi sizes the pool at twice the processor count plus one: on 4 processors, 9 for both
        // core and maximum size.
        int wifi = Runtime.getRuntime().availableProcessors() * 2 + 1;
        assertEquals(wifi, executor.getCorePoolSize());
        assertEquals(wifi, executor.getMaximumPoolSize());
    }

    @Test
    public void listResultParserReadsItemsAndPageFields() {
        // The parser takes a JSON object and the item class, and its result is cast to a
        // ListResult.
        @SuppressWarnings("unchecked")
        ListResult<UserDO> list = (ListResult<UserDO>) new ListResultParser().parse(JSON.parseObject(
                "{\"code\":200,\"msg\":\"ok\",\"result\":{\"item_list\":[{\"user_id\":\"1\"},{\"user_id\":\"2\"}],"
                        + "\"page\":\"2\",\"pagesize\":\"10\"}}"), UserDO.class);

        assertEquals(200, list.code);
        // Page and page size stay strings, as they are in the reply.
        assertEquals("2", list.page);
        assertEquals("10", list.pagesize);
        // The item_list array becomes itemList, in its order: the second item carries user id "2".
        assertEquals("2", list.itemList.get(1).user_id);
    }
}
