/*
 * Sends the three kinds of login request through the shared service and turns each server reply
 * into exactly one callback. A single LoginModel is kept in a static field and handed out by
 * newInstance. Each login method builds its request, runs it on an RxJava io thread and observes
 * the result on the Android main thread. It then sorts the JSON reply by its "status" field: 0
 * goes to onSuccess, -10 to userNotLoginState, and any other value to onFailure with the reply's
 * "message" text. A thrown error is logged and reported through onError.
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

public class LoginModel extends BaseModel {
    /**
     * Shared instance; it stays null until the first newInstance call fills it.
     */
    private static LoginModel modelData;

    public LoginModel(Context context) {
        super(context);

    }

    /**
     * Creates the instance once through the inherited newInstance(Context, Class) and casts it.
     * Every later call returns that same object and does not use its context argument.
     */
    public static LoginModel newInstance(Context context) {
        if (modelData == null) {
            modelData = (LoginModel) newInstance(context, LoginModel.class);
        }
        return modelData;
    }


    /**
     * 用户登录
     */
    public void userLogin(int loginType, String username, String password, final BaseCallbackWrapper<JsonObject> callback) {
        // The login type is sent as text, so a loginType of 1 goes out as "1".
        // subscribeOn(Schedulers.io()) runs the request off the main thread, and observeOn
        // delivers both consumers on the main thread, so the callbacks can update views.
        service.userLogin(String.valueOf(loginType), username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject response) throws Exception {
                        // The reply is serialized and parsed for "status"; when that is not 0 it
                        // is parsed again for the -10 check.
                        if(JsonUtil.getMsgInt(response.toString(), "status") == 0){
                            callback.onSuccess(response);
                        }else if(JsonUtil.getMsgInt(response.toString(), "status") == -10){
                            callback.userNotLoginState();
                        }else{
                            callback.onFailure(JsonUtil.getMsg(response.toString(), "message"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport and conversion errors arrive here instead of in onFailure;
                        // only the throwable's text is logged, under the tag "error".
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });
    }

    /**
     * phone login
     */
    public void phoneLogin(int loginType, String phone, String validateCode, final BaseCallbackWrapper<JsonObject> callback) {
        // Same flow as userLogin, with the phone number and validation code in place of the user
        // name and password.
        service.phoneLogin(String.valueOf(loginType), phone, validateCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject response) throws Exception {
                        if(JsonUtil.getMsgInt(response.toString(), "status") == 0){
                            callback.onSuccess(response);
                        }else if(JsonUtil.getMsgInt(response.toString(), "status") == -10){
                            callback.userNotLoginState();
                        }else{
                            callback.onFailure(JsonUtil.getMsg(response.toString(), "message"));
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
     * wx login
     */
    public void wxLogin(int loginType, String code, final BaseCallbackWrapper<JsonObject> callback) {
        // Sends only the type, as text, and the code; the reply goes through the same three-way
        // status dispatch as the other logins.
        service.wxLogin(String.valueOf(loginType), code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject response) throws Exception {
                        if(JsonUtil.getMsgInt(response.toString(), "status") == 0){
                            callback.onSuccess(response);
                        }else if(JsonUtil.getMsgInt(response.toString(), "status") == -10){
                            callback.userNotLoginState();
                        }else{
                            callback.onFailure(JsonUtil.getMsg(response.toString(), "message"));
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
