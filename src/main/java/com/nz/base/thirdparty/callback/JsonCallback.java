/*
 * Base OkGo callback that parses a CommonResponse-shaped JSON body and routes it to typed hooks.
 * convertResponse reads the body into the subclass's type argument, and onSuccess hands the result
 * to handleResponse. handleResponse picks the data, no-data, message-error or local-error hook
 * from the base flag, while onError maps transport failures to error codes. Only onDataReceived
 * must be implemented.
 */
package com.nz.base.thirdparty.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.nz.base.http.CommonResponse;
import com.valdeza.nzbaselibrary.i.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCallback<T> extends AbsCallback<T> {


    /**
     * 返回码错误
     */
    public void onErrorCode(int status) {
    }

    /**
     * 本地错误
     */
    public void onLocalError(int state) {
    }

    /**
     * 数据逻辑error
     *
     */
    public void onMessageError(T msg, String errMsg) {
    }


    public void onNoData(T msg) {
    }

    /**
     * 有数据返回
     *
     */
    public abstract void onDataReceived(T msg);

    /**
     * 判断json中错误码
     */
    public void handleResponse(T bean) {
        try {
            // The cast assumes T is a CommonResponse. A non-null body of another type throws
            // ClassCastException, which the catch turns into local error 1.
            CommonResponse body = ((CommonResponse) bean);

            //逻辑错误
            if (null != bean) {
                // Checks run in order: ok, then no-data, then any other flag with a base present.
                // For example, flag "-0000001" calls onNoData, and flag "0000002" calls
                // onMessageError with the base message.
                if (body.isResponseOk()) {
                    onDataReceived(bean);
                } else if (body.isResponseNoData()) {
                    onNoData(bean);
                } else if (body.getBase() != null) {
                    onMessageError(bean, body.getBase().getMsg());
                } else {
                    onLocalError(2);
                }
            } else {
                // A null body, such as an empty response or a failed parse, reports local error 2, as
                // does a body without a base.
                onLocalError(2);
                Logger.error("JsonCallback","onJudgeJsonLogic  ERROR_CODE_SERVER_RETURN_UNKNOW_WHOLE");
            }

        } catch (Exception e) {
            Logger.error("JsonCallback","onJudgeJsonLogic  " + e.toString());
            onLocalError(1);
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        handleResponse(response.body());
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) {
        T data = null;
        try {
            if (null != response.body()) {
                Gson gson = new Gson();
                // The concrete subclass must extend a parameterized superclass whose first type
                // argument is a real type, as in new JsonCallback<CommonResponse<Foo>>(){}. With a
                // raw superclass the ParameterizedType cast fails, gets logged and null is
                // returned.
                Type genType = getClass().getGenericSuperclass();
                Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                Type type = params[0];
                JsonReader jr = new JsonReader(response.body().charStream());
                data = gson.fromJson(jr, type);
            }
        } catch (Exception e) {
            Logger.error("JsonCallback","convertResponse  " + e.toString());
        }
        // Any parse failure returns null, which handleResponse reports as local error 2.
        return data;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable e = response.getException();
        if (e != null) {
            e.printStackTrace();
            Logger.error("JsonCallback","onError " + e.toString());
        }

        //网络层错误
        if (response.code() == 500) {
            onErrorCode(4);
        } else {
            onErrorCode(0);
        }
    }

}
