/*
 * Sends a cost update for one question and reports the reply through a callback. One instance is
 * cached statically. The request runs on an io thread, and on the main thread a status of 0 goes
 * to onSuccess, -10 to userNotLoginState, and any other value to onFailure with the reply's
 * "message".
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

public class UpdateCostModel extends BaseModel {
    private static UpdateCostModel modelData;

    public UpdateCostModel(Context context) {
        super(context);

    }

    /**
     * Creates the model on the first call only; later calls return it and do not use their
     * context.
     */
    public static UpdateCostModel newInstance(Context context) {
        if (modelData == null) {
            modelData = (UpdateCostModel) newInstance(context, UpdateCostModel.class);
        }
        return modelData;
    }

    /**
     * update cost
     */
    public void updateCost(int questionId, int pp, final BaseCallbackWrapper<JsonObject> callback) {
        // questionId and pp are passed to the service as ints, unchanged. Thrown errors are logged
        // and reported through onError rather than onFailure.
        service.updateCost(questionId, pp)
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
