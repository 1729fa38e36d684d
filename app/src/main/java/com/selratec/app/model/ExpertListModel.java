/*
 * Fetches the list of followed experts and the expert list, each in two forms: fixed paging and
 * filter arguments, or a page number plus a caller-built string map. All four methods hand their
 * arguments to the inherited service, run the call on the IO scheduler, deliver on the main thread
 * and map the reply's status onto the BaseCallbackWrapper the same way. One cached instance is
 * shared.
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
 * 专家列表及关注请求类
 */
public class ExpertListModel extends BaseModel  {
    /**
     * Single shared instance; it stays null until newInstance first runs.
     */
    private static ExpertListModel modelData;

    public ExpertListModel(Context context) {
        super(context);
    }

    /**
     * The first call builds the instance via BaseModel's helper; any context passed in later is
     * not used.
     */
    public static ExpertListModel newInstance(Context context) {
        if (modelData == null) {
            modelData = newInstance(context, ExpertListModel.class);
        }
        return modelData;
    }

    /**
     * Calls the service's userFollow with paging values plus the user id and token supplied by the
     * caller; nothing here reads a stored login.
     */
    public void expertFollowData(int page, int pageSize, int userId, String token, final BaseCallbackWrapper<JsonObject> callback) {
        service.userFollow(page, pageSize, userId, token).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // 0 yields onSuccess with the whole reply, -10 yields userNotLoginState,
                        // and any other status, for example 2, gives onFailure with the reply's
                        // message field.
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
                        // Logs the throwable and reports onError; exceptions thrown in the success
                        // consumer above also land here under RxJava 2.
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });

    }

    /**
     * Map overload: the page number stays a separate argument while all other values come from
     * params, which is sent to userFollow as given.
     */
    public void expertFollowData(int page, Map<String,String> params, final BaseCallbackWrapper<JsonObject> callback) {
        service.userFollow(page,params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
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
     * urgent is passed as a boolean and expertTag as an int; both go to expertList unchanged along
     * with page and pageSize.
     */
    public void expertListData(int page, int pageSize, int expertTag, boolean urgent, final BaseCallbackWrapper<JsonObject> callback) {
        service.expertList(page, pageSize, expertTag, urgent).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
     * Map form of expertListData; only page is a typed argument.
     */
    public void expertListData(int page,Map<String,String> params, final BaseCallbackWrapper<JsonObject> callback) {
        service.expertList(page,params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
