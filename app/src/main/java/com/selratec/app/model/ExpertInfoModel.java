/*
 * Wraps the expert-side requests: applying as an expert, reading one expert's details, editing the
 * description, adding, updating and deleting articles, and replying to a question. Each method
 * passes its arguments straight to the service inherited from BaseModel, runs the call on the
 * RxJava IO scheduler and reports back on the Android main thread. The reply's integer status
 * picks onSuccess, userNotLoginState or onFailure on the caller's BaseCallbackWrapper, and a
 * thrown error ends in onError. All callers share one lazily created instance.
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
 * 专家信息请求处理类
 */
public class ExpertInfoModel extends BaseModel {
    /**
     * Static, so the instance made on the first newInstance call, together with its inherited
     * service, is shared by every caller that asks for this model.
     */
    private static ExpertInfoModel modelData;

    public ExpertInfoModel(Context context) {
        super(context);
    }

    /**
     * Returns the cached instance when one exists; the context is only used on the very first
     * call, through BaseModel's two-argument newInstance.
     */
    public static ExpertInfoModel newInstance(Context context) {

        if (null == modelData) {
            modelData = newInstance(context, ExpertInfoModel.class);
        }

        return modelData;
    }

    /**
     * Sends name, idCard and des as given; none of them is checked for empty or null here.
     */
    public void applyExpert(String name,String idCard,String des,final BaseCallbackWrapper<JsonObject> callback) {
        service.applyExpert(name, idCard, des).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                // A status of 0 is success and hands the full reply on; -10 means the user is not
                // logged in; anything else, such as 1, forwards the reply's message text to
                // onFailure.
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
                // Reached on a failed call and also, under RxJava 2 rules, when the success
                // consumer throws, for example if the callback's own onSuccess fails; the callback
                // then gets onError, possibly after another callback already ran.
                MyLog.e("error", throwable.toString());
                callback.onError();
            }
        });
    }

    /**
     * Calls the service's expertItem with the expert id as a string plus the user id and token, so
     * the caller supplies the token on every call; nothing here reads a stored login.
     */
    public void expertInfo(String expertId, int userId, String token, final BaseCallbackWrapper<JsonObject> callback) {
        // The IO scheduler runs the service call, and observeOn moves the reply and any error onto
        // the main thread before a callback method is invoked.
        service.expertItem(expertId, userId, token).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
     * Sends only the new description; no user id or token is passed from here.
     */
    public void updateDescription(String description, final BaseCallbackWrapper<JsonObject> callback) {
        service.updateDescription(description).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
     * Forwards a caller-built string map as the article data; this method neither adds nor checks
     * any keys.
     */
    public void addArticle(Map<String, String> params, final BaseCallbackWrapper<JsonObject> callback) {
        service.addArticle(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
     * Same map-based flow as addArticle, used for editing; the map goes to updateArticle
     * unchanged.
     */
    public void updateArticle(Map<String, String> params, final BaseCallbackWrapper<JsonObject> callback) {
        service.updateArticle(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
     * Passes articleId, userId and type as plain ints; type is forwarded unchanged, with no range
     * check here.
     */
    public void deleteArticle(int articleId, int userId, int type, final BaseCallbackWrapper<JsonObject> callback) {
        service.deleteArticle(articleId, userId, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
     * Sends the reply text together with images, which is a single string passed as given.
     */
    public void replyQuestion(int questionId,String content,String images,final BaseCallbackWrapper<JsonObject> callback) {
        service.replyQuestion(questionId, content, images).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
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
