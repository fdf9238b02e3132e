/*
 * Feeds canned HTTP 200 replies with JSON bodies into JsonCallback and JsonExtraDataCallback
 * through onResponse, and records which handler each reply reaches. Each test builds an anonymous
 * callback whose four handlers append a tag to the shared heard list. It then compares the whole
 * list once at the end, so the order of the reply calls is part of the expected result.
 */
package com.valdeza.telephonebook;

import com.nz.base.http.CommonResponse;
import com.nz.base.thirdparty.callback.JsonCallback;
import com.nz.base.thirdparty.callback.JsonExtraDataCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

public class JsonCallbackTest extends AppTestCase {

    /**
     * JUnit 4 makes a new instance for each test method, so this list starts empty in both tests.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void repliesReachTheirHandlers() {
        JsonCallback<CommonResponse<String>> plain = new JsonCallback<CommonResponse<String>>() {
            @Override public void onDataReceived(CommonResponse<String> msg) { heard.add("data " + msg.getData()); }
            @Override public void onNoData(CommonResponse<String> msg) { heard.add("none"); }
            @Override public void onMessageError(CommonResponse<String> msg, String err) { heard.add("msg " + err); }
            @Override public void onLocalError(int state) { heard.add("local " + state); }
        };
        // An all-zero flag with data reaches onDataReceived, "-0000001" reaches onNoData, and flag
        // "1" reaches onMessageError with the msg text. A body that is not JSON reaches
        // onLocalError with state 2.
        reply(plain, "{\"base\":{\"flag\":\"0000000\"},\"data\":\"x\"}");
        reply(plain, "{\"base\":{\"flag\":\"-0000001\"}}");
        reply(plain, "{\"base\":{\"flag\":\"1\",\"msg\":\"bad\"}}");
        reply(plain, "not json");
        assertEquals("[data x, none, msg bad, local 2]", heard.toString());
    }

    @Test
    public void extraDataRepliesNeedData() {
        JsonExtraDataCallback<CommonResponse<String>> extra = new JsonExtraDataCallback<CommonResponse<String>>() {
            @Override public void onDataReceived(CommonResponse<String> msg) { heard.add("data " + msg.getData()); }
            @Override public void onNoData(CommonResponse<String> msg) { heard.add("none"); }
            @Override public void onMessageError(CommonResponse<String> msg, String err) { heard.add("msg " + err); }
            @Override public void onLocalError(int state) { heard.add("local " + state); }
        };
        reply(extra, "{\"base\":{\"flag\":\"0000000\"},\"data\":\"x\"}");
        // Unlike the plain callback, a success flag with no data field goes to onLocalError with
        // state 3 here, not to onNoData.
        reply(extra, "{\"base\":{\"flag\":\"0000000\"}}");
        reply(extra, "{\"base\":{\"flag\":\"-0000001\"}}");
        reply(extra, "{\"base\":{\"flag\":\"2\",\"msg\":\"bad\"}}");
        // A truncated object gives state 1 in this callback, while the plain test's non-JSON text
        // gave state 2.
        reply(extra, "{");
        assertEquals("[data x, local 3, none, msg bad, local 1]", heard.toString());
    }

    private static void reply(JsonCallback<?> callback, String json) {
        // The call is null, so the callbacks must not touch it. OkHttp's Response.Builder.build
        // throws unless request, protocol and message are set. Code 200 makes the reply a success,
        // so only the body decides the handler.
        callback.onResponse(null, new Response.Builder()
                .request(new Request.Builder().url("http://localhost/api").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build());
    }
}
