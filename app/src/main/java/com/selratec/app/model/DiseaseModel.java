/*
 * Fetches the disease classification list, which takes no parameters, through the inherited
 * service and reports it to a BaseCallbackWrapper. The call is subscribed on the io scheduler and
 * observed on the Android main thread. Each reply body is logged, then its status picks the
 * success, not-logged-in or failure callback.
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
 *  疾病分类数据
 */
public class DiseaseModel extends BaseModel {

    private static DiseaseModel modelData = null;

    public DiseaseModel(Context context) {
        super(context);
    }

    public static DiseaseModel newInstance(Context context) {
        // Returns the cached instance after the first call, ignoring any later context.
        if (modelData == null) {
            modelData = (DiseaseModel) newInstance(context, DiseaseModel.class);
        }
        return modelData;
    }

    public void diseaseClassifyData(final BaseCallbackWrapper<JsonObject> callback){
        service.diseaseClassifyData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject object) throws Exception {
                        // Writes the full reply at error level, but only while MyLog is enabled.
                        MyLog.e("疾病分类数据", object.toString());
                        // Status 0 gives onSuccess, -10 gives userNotLoginState, and any other
                        // value, e.g. 2, gives onFailure with the "message" field.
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
                        // Request errors bypass the status checks, are logged when allowed, and
                        // end in onError.
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });
    }
}
