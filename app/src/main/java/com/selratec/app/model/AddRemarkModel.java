/*
 * Attaches a remark to an item chosen by a source code and an id, through the inherited service,
 * and turns the reply into a BaseCallbackWrapper call. Work is subscribed on the io scheduler and
 * delivered on the Android main thread, so the wrapper is always invoked on the UI thread.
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
 * @Description 添加备注，文章或者问题
 */
public class AddRemarkModel extends BaseModel {

    private static AddRemarkModel modelData = null;

    public AddRemarkModel(Context context) {
        super(context);
    }

    public static AddRemarkModel newInstance(Context context) {
        // One instance is cached in a static field; the context given on the first call is used
        // and later contexts are ignored.
        if (modelData == null) {
            modelData = (AddRemarkModel) newInstance(context, AddRemarkModel.class);
        }
        return modelData;
    }

    public void addRemark(int source, int remarkId, String remark, final BaseCallbackWrapper<JsonObject> callback) {
        service.addRemark(source, remarkId, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        // For example, {"status":0} reaches onSuccess, {"status":-10} reaches
                        // userNotLoginState, and {"status":2,"message":"m"} reaches
                        // onFailure("m").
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
                        // A stream error bypasses status handling; it is logged when MyLog allows
                        // it and then reported through the argument-free onError.
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });
    }
}
