/*
 * Sends a request to adopt an answer, identified by an exam id, and reports the outcome through a
 * BaseCallbackWrapper. One instance is cached statically. The request runs on an io thread, and a
 * reply status of 0, -10 or any other value is routed to onSuccess, userNotLoginState or onFailure
 * on the main thread.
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

public class QuestionAdoptModel extends BaseModel {
    private static QuestionAdoptModel modelData;

    public QuestionAdoptModel(Context context) {
        super(context);

    }

    /**
     * Creates the cached model once; later calls return it and do not use the context passed in.
     */
    public static QuestionAdoptModel newInstance(Context context) {
        if (modelData == null) {
            modelData = (QuestionAdoptModel) newInstance(context, QuestionAdoptModel.class);
        }
        return modelData;
    }


    /**
     * adopt answer
     */
    public void adoptAnswer(int examId, final BaseCallbackWrapper<JsonObject> callback) {
        // The exam id is passed unchanged. A thrown error is logged under "error" and reported
        // through onError instead of onFailure.
        service.adoptAnswer(examId)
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
