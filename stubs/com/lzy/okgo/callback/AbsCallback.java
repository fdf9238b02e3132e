// Stand-in for the OkGo library (not served for this build): an okhttp3 callback that converts the
// response and reports it to onSuccess, or the failure to onError.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class AbsCallback<T> implements Callback {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onError(Response.<T>error(e, null));
    }

    @Override
    public void onResponse(Call call, okhttp3.Response rawResponse) {
        if (!rawResponse.isSuccessful()) {
            onError(Response.<T>error(new IOException("HTTP " + rawResponse.code()), rawResponse));
            return;
        }
        T body;
        try {
            body = convertResponse(rawResponse);
        } catch (Throwable e) {
            onError(Response.<T>error(e, rawResponse));
            return;
        }
        onSuccess(Response.success(body, rawResponse));
    }
}
