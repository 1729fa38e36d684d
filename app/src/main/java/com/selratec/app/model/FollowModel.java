/*
 * Adds and removes follows through the inherited service. Each method runs its call on the RxJava
 * IO scheduler, delivers on the Android main thread and maps the reply's integer status onto the
 * caller's BaseCallbackWrapper: 0 to onSuccess, -10 to userNotLoginState, anything else to
 * onFailure with the reply's message. One instance is shared by all callers.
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
 * 关注和取消关注处理类
 */
public class FollowModel extends BaseModel{
    private static FollowModel modelData;

    public FollowModel(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance on the first call; the context of later calls is unused.
     */
    public static FollowModel newInstance(Context context) {
        if (null == modelData) {
            modelData = newInstance(context, FollowModel.class);
        }

        return modelData;
    }

    /**
     * Sends userId and expertId as given; a repeated follow of the same expert is not guarded
     * here, so the outcome rests on the status in the reply.
     */
    public void addFollow(int userId, int expertId, final BaseCallbackWrapper<JsonObject> callback) {
        service.addFollow(userId,expertId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
     * Unlike addFollow this takes a followId and a type rather than an expert id; all three ints
     * are forwarded unchanged to deleteFollow.
     */
    public void deleteFollow(int userId,int followId,int type, final BaseCallbackWrapper<JsonObject> callback) {
        service.deleteFollow( userId,followId,type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
                // Besides failed calls, an exception thrown while handling a reply above also
                // arrives here and turns into onError.
                MyLog.e("error", throwable.toString());
                callback.onError();
            }
        });
    }
}
