/*
 * Requests the expert tag list, which takes no arguments, through the inherited service, running
 * the call on the IO scheduler and delivering on the main thread. The reply's status decides
 * whether the callback gets onSuccess, userNotLoginState or onFailure, and a thrown error gives
 * onError. One instance is cached.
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
 * 专家标签列表请求类
 */
public class ExpertTagsModel extends BaseModel{
    private static ExpertTagsModel modelData;

    public ExpertTagsModel(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used to build the cached instance.
     */
    public static ExpertTagsModel newInstance(Context context) {
        if (modelData == null) {
            modelData = newInstance(context, ExpertTagsModel.class);
        }
        return modelData;
    }

    public void expertTagsData(final BaseCallbackWrapper<JsonObject> callback) {
        service.expertTag().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                // Status 0 passes the full reply to onSuccess; -10 signals a logged-out user; any
                // other value sends the message field to onFailure.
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
                MyLog.e("error", throwable.toString());
                callback.onError();
            }
        });
    }
}
