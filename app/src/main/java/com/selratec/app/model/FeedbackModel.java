/*
 * Sends the user's feedback text through the inherited service on the IO scheduler and reports the
 * result on the main thread via a BaseCallbackWrapper, chosen by the reply's status field. All
 * callers share one cached instance.
 */
package com.selratec.app.model;

import android.content.Context;

import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈处理类
 */

public class FeedbackModel extends BaseModel{
    private static FeedbackModel modelData;

    public FeedbackModel(Context context) {
        super(context);
    }

    /**
     * Builds the instance once via BaseModel's helper; contexts passed on later calls are ignored.
     */
    public static FeedbackModel newInstance(Context context) {
        if (null == modelData) {
            modelData = newInstance(context, FeedbackModel.class);
        }

        return modelData;
    }

    /**
     * content is sent as given; an empty string is not rejected here.
     */
    public void userFeedback(String content, final BaseCallbackWrapper<JsonObject> callback) {
        service.userFeedback(content).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                if (JsonUtil.getMsgInt(jsonObject.toString(), "status") == 0) {
                        callback.onSuccess(jsonObject);
                } else if(JsonUtil.getMsgInt(jsonObject.toString(), "status") == -10){
                    callback.userNotLoginState();
                } else {
                    callback.onFailure(JsonUtil.getMsg(jsonObject.toString(), "message"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed call, or an exception thrown in the success consumer, ends in onError
                // after logging.
                MyLog.e("error", throwable.toString());
                callback.onError();
            }
        });
    }
}
