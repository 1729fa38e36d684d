/*
 * Fetches a list of questions of a given type, filtered by a caller-built map, and reports the
 * reply through a callback. One instance is cached statically. The request runs on an io thread,
 * and on the main thread a status of 0 goes to onSuccess, -10 to userNotLoginState, and any other
 * value to onFailure.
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

public class QuestionListModel extends BaseModel {
    private static QuestionListModel modelData;

    public QuestionListModel(Context context) {
        super(context);

    }

    /**
     * Creates the cached model on the first call only; the context given in later calls is not
     * used.
     */
    public static QuestionListModel newInstance(Context context) {
        if (modelData == null) {
            modelData = (QuestionListModel) newInstance(context, QuestionListModel.class);
        }
        return modelData;
    }

    /**
     * find question
     */
    public void questionListData(int type, Map<String, String> map, final BaseCallbackWrapper<JsonObject> callback) {
        // The type and map go to the service unchanged. Thrown errors are logged and reported
        // through onError.
        service.questionListData(type, map)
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
