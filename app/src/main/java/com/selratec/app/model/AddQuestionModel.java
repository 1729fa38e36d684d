/*
 * Posts a question, given as a map of form fields, through the inherited service and maps the
 * reply onto a BaseCallbackWrapper. The request is subscribed on RxJava's io scheduler while
 * results are observed on the Android main thread, so the callback runs on the UI thread.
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
 * @Description 添加问题
 */
public class AddQuestionModel extends BaseModel{

    private static AddQuestionModel modelData = null;

    public AddQuestionModel(Context context) {
        super(context);
    }

    public static AddQuestionModel newInstance(Context context) {
        // Lazily builds one shared instance; later calls return it and ignore their context
        // argument.
        if (modelData == null) {
            modelData = (AddQuestionModel) newInstance(context, AddQuestionModel.class);
        }
        return modelData;
    }

    public void addQuestion(Map<String, String> parameters, final BaseCallbackWrapper<JsonObject> callback){
       service.addQuestion(parameters)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        // Status 0 passes the whole reply to onSuccess, -10 calls
                        // userNotLoginState, and any other value, e.g. 3, calls onFailure with the
                        // reply's "message" field.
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
                        // Request errors skip the status checks entirely; the error is logged only
                        // when MyLog is enabled, then onError is called with no details.
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });
    }
}
