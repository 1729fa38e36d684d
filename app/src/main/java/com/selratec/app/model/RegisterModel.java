/*
 * Sends a registration request with a phone number, password and validation code, and reports the
 * reply through a callback. One instance is cached statically. The request runs on an io thread,
 * and on the main thread a status of 0, -10 or any other value goes to onSuccess,
 * userNotLoginState or onFailure.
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

public class RegisterModel extends BaseModel {
    private static RegisterModel modelData;

    public RegisterModel(Context context) {
        super(context);

    }

    /**
     * Creates the cached model once; later calls ignore their context and return the same object.
     */
    public static RegisterModel newInstance(Context context) {
        if (modelData == null) {
            modelData = (RegisterModel) newInstance(context, RegisterModel.class);
        }
        return modelData;
    }


    /**
     * 用户注册
     */
    public void registerUser(String phone, String password, String validateCode, final BaseCallbackWrapper<JsonObject> callback) {
        // The three strings go to the service's register call unchanged. A thrown error is logged
        // under "error" and reported through onError.
        service.register(phone, password, validateCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject response) throws Exception {
                        if (JsonUtil.getMsgInt(response.toString(), "status") == 0) {
                            callback.onSuccess(response);
                        } else if (JsonUtil.getMsgInt(response.toString(), "status") == -10) {
                            callback.userNotLoginState();
                        } else {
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
