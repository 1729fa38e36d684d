/*
 * Sends the paged kufu and doctor list requests through the service inherited from BaseModel and
 * turns each JSON reply into a call on a BaseCallbackWrapper. One cached instance serves all
 * callers. Every request runs the service call on the RxJava IO scheduler and calls back on the
 * Android main thread, choosing the callback from the reply's integer status field.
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

import java.util.Map;

/**
 * 医生及客服列表请求类
 */
public class DocotrListModel extends BaseModel {
    private static DocotrListModel modelData;

    public DocotrListModel(Context context) {
        super(context);
    }

    /**
     * Builds the shared instance through BaseModel's two-argument helper only on the first call;
     * after that the context argument is ignored and the cached object is returned.
     */
    public static DocotrListModel newInstance(Context context) {
        if (modelData == null) {
            modelData = newInstance(context, DocotrListModel.class);
        }

        return modelData;
    }

    public void kufuList(int page,int pageSize,final BaseCallbackWrapper<JsonObject> callback) {
        // subscribeOn affects the upstream wherever it sits in the chain, so the service call runs
        // on an IO thread while observeOn delivers both consumers below on the main thread.
        service.kufuList(page,pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                // Status 0 passes the whole reply to onSuccess, -10 calls userNotLoginState with
                // no payload, and any other value, say 3, sends the reply's message field to
                // onFailure; the reply is turned into a string again for each lookup.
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
                // Only the throwable's text is logged, and onError gets no detail. In RxJava 2 an
                // exception thrown inside the success consumer, by JsonUtil or by the callback
                // itself, is also routed here, so onError can follow another callback.
                MyLog.e("error", throwable.toString());
                callback.onError();
            }
        });
    }

    public void doctorList(int typeId, int isExpert, int page, int pageSize, final BaseCallbackWrapper<JsonObject> callback) {
        service.doctorList(typeId, isExpert, page, pageSize ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
                MyLog.e("error", throwable.toString());
                callback.onError();
            }
        });
    }

    /**
     * Overload that sends typeId with a caller-built string map in place of the fixed isExpert and
     * paging arguments.
     */
    public void doctorList(int typeId,Map<String, String> params,final BaseCallbackWrapper<JsonObject> callback) {
        service.doctorList(typeId,params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
                MyLog.e("error", throwable.toString());
                callback.onError();
            }
        });
    }
}
