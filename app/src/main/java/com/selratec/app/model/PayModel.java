/*
 * Sends payment and order requests to the shared service and maps each reply onto one callback. A
 * single PayModel lives in a static field and is returned by newInstance. payOrder and yuePayOrder
 * forward a parameter map that the caller builds, and fetchOrder sends a test flag, a question id
 * and a note. Each request runs on an io thread, and its result is handled on the main thread. A
 * status of 0 means success, -10 means the user is not logged in, and any other status is a
 * failure that carries the reply's "message". Thrown errors are logged and sent to onError.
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

public class PayModel extends BaseModel {
    /**
     * Shared instance; it is null until newInstance first runs.
     */
    private static PayModel modelData;

    public PayModel(Context context) {
        super(context);

    }

    /**
     * Only the first call creates the model; later calls return it and ignore their context.
     */
    public static PayModel newInstance(Context context) {
        if (modelData == null) {
            modelData = (PayModel) newInstance(context, PayModel.class);
        }
        return modelData;
    }


    /**
     * pay
     */
    public void payOrder(Map<String, String> params, final BaseCallbackWrapper<JsonObject> callback) {
        // The map is handed to the service as given, so the caller decides every key and value
        // sent. The work runs on Schedulers.io(), and the results come back on the main thread.
        service.payOrder(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject response) throws Exception {
                        // Exactly one of onSuccess, userNotLoginState or onFailure runs for each
                        // reply, chosen by its "status" value.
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
                        // Request and conversion errors skip the status check; the error text is
                        // logged and onError is called with no details.
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });
    }

    /**
     * yue pay
     */
    public void yuePayOrder(Map<String, String> params, final BaseCallbackWrapper<JsonObject> callback) {
        // Same flow as payOrder, but the map goes to the service's yuePayOrder call.
        service.yuePayOrder(params)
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
     * fetch order
     */
    public void fetchOrder(boolean test, int questionId, String orderNote, final BaseCallbackWrapper<JsonObject> callback) {
        // The three arguments go to the service unchanged, and the reply goes through the same
        // status dispatch.
        service.fetchOrder(test, questionId, orderNote)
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
