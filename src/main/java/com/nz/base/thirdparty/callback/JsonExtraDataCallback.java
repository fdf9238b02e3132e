/*
 * Variant of JsonCallback's routing for responses whose payload must be present: an ok flag with
 * null data becomes local error 3 instead of reaching onDataReceived. The remaining branches keep
 * the parent's order of checks.
 */
package com.nz.base.thirdparty.callback;

import com.nz.base.http.CommonResponse;
import com.valdeza.nzbaselibrary.i.Logger;

/**
 * 解析json中包含extra data(额外数据域)进场使用此类。
 */
public abstract class JsonExtraDataCallback<T> extends JsonCallback<T> {

    @Override
    public void handleResponse(T bean) {
        try {
            CommonResponse body = ((CommonResponse) bean);

            //逻辑错误
            if (null != bean) {
                if (body.isResponseOk()) {
                    // Subclasses can therefore assume getData() is non-null inside onDataReceived.
                    if (body.getData() != null) {
                        onDataReceived(bean);
                    } else {
                        onLocalError(3);
                    }
                } else if (body.isResponseNoData()) {
                    onNoData(bean);
                } else if (body.getBase() != null) {
                    onMessageError(bean, body.getBase().getMsg());
                } else {
                    onLocalError(1);
                }
            } else {
                // The codes differ from the parent's: a null body, or one without a base, gives 1
                // here and an exception gives 2.
                onLocalError(1);
                Logger.error("JsonExtraDataCallback",
                        "onJudgeJsonLogic  ERROR_CODE_SERVER_RETURN_UNKNOW_WHOLE");
            }

        } catch (Exception e) {
            Logger.error("JsonExtraDataCallback","onJudgeJsonLogic  " + e.toString());
            onLocalError(2);
        }
    }
}
