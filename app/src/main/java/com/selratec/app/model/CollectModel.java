/*
 * Adds or removes a user's collection mark on an article through the inherited service. Both
 * methods share one pattern: subscribe on RxJava's io scheduler, observe on the Android main
 * thread, then branch on the reply's integer status to call one BaseCallbackWrapper method.
 * Nothing is stored locally, so the caller must update its own view of the collected state from
 * the callback it receives.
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
 * @Description 收藏数据model，添加取消收藏
 */
public class CollectModel extends BaseModel {

    private static CollectModel modelData = null;

    public CollectModel(Context context) {
        super(context);
    }

    public static CollectModel newInstance(Context context) {
        // A single instance is cached statically; only the context from the first call is used.
        if (modelData == null) {
            modelData = (CollectModel) newInstance(context, CollectModel.class);
        }
        return modelData;
    }

    public void addCollect(int userid, int articleid, final BaseCallbackWrapper<JsonObject> callback){
        // Sends the user id and article id to the add endpoint; the same pair is what
        // deleteCollect later sends to remove the mark.
        service.addCollect(userid, articleid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        // Status 0 reports success with the whole reply, -10 goes to
                        // userNotLoginState, and any other value, e.g. 7, goes to onFailure with
                        // the reply's "message".
                        if (JsonUtil.getMsgInt(object.toString(), "status") == 0) {
                            callback.onSuccess(object);
                        } else if (JsonUtil.getMsgInt(object.toString(), "status") == -10) {
                            callback.userNotLoginState();
                        } else {
                            callback.onFailure(JsonUtil.getMsg(object.toString(), "message"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request skips the status checks; it is logged when logging is
                        // on and then onError is called.
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });
    }

    /**
     * Mirrors addCollect exactly except for the service call, so both operations report through
     * the same callback paths.
     */
    public void deleteCollect(int userid, int articleid, final BaseCallbackWrapper<JsonObject> callback){
        service.deleteCollect(userid, articleid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        // Same mapping as in addCollect: 0 for success, -10 for not logged in,
                        // anything else for failure with the message text.
                        if (JsonUtil.getMsgInt(object.toString(), "status") == 0) {
                            callback.onSuccess(object);
                        } else if (JsonUtil.getMsgInt(object.toString(), "status") == -10) {
                            callback.userNotLoginState();
                        } else {
                            callback.onFailure(JsonUtil.getMsg(object.toString(), "message"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors here are handled as in addCollect: an optional log line, then
                        // onError with no argument.
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });
    }
}
