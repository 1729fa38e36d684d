/*
 * Resets a password from a phone number, a new password and an SMS code through the inherited
 * service, running the call on the IO scheduler and answering on the main thread. One cached
 * instance serves all callers.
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
 * 重置密码处理类
 */
public class ForgetPasswordModel extends BaseModel{
    private static ForgetPasswordModel modelData;

    public ForgetPasswordModel(Context context) {
        super(context);
    }

    public static ForgetPasswordModel newInstance(Context context) {
        if (null == modelData) {
            modelData = newInstance(context, ForgetPasswordModel.class);
        }
        return modelData;
    }

    /**
     * All three strings are forwarded unchanged; none is checked here.
     */
    public void updatePassword(String phone, String password, String smsCode, final BaseCallbackWrapper<JsonObject> callback) {
        service.updatePassword(phone, password, smsCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) throws Exception {
                // Only status 0 counts as success. There is no -10 branch in this method, so a
                // not-logged-in status also goes to onFailure with the reply's message instead of
                // userNotLoginState.
                if (JsonUtil.getMsgInt(jsonObject.toString(), "status") == 0) {
                        callback.onSuccess(jsonObject);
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
