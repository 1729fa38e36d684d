/*
 * Sends requests about one question to the shared service: details, a related record by kefu id,
 * answers, doctor info by page and date, a score, remarks on the question or patient, and a page
 * of remarks. A single QuestionModel is cached statically and returned by newInstance. Every
 * method follows the same path. It builds the service call, runs it on an io thread and handles
 * the reply on the Android main thread. A "status" of 0 goes to onSuccess, -10 to
 * userNotLoginState, and any other value to onFailure with the reply's "message". A thrown error
 * is logged and reported through onError.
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

public class QuestionModel extends BaseModel {
    /**
     * Shared instance; it is null until the first newInstance call.
     */
    private static QuestionModel modelData;

    public QuestionModel(Context context) {
        super(context);

    }

    /**
     * Creates the model only while the field is null, so every caller after the first gets the
     * same object, and later context arguments are not used.
     */
    public static QuestionModel newInstance(Context context) {
        if (modelData == null) {
            modelData = (QuestionModel) newInstance(context, QuestionModel.class);
        }
        return modelData;
    }

    /**
     * question info
     */
    public void questionItemData(int info, boolean goOrder, final BaseCallbackWrapper<JsonObject> callback) {
        // The id goes out as text, so an info of 42 becomes "42"; goOrder is passed as a boolean.
        // Because of subscribeOn the request runs on Schedulers.io(), and because of observeOn
        // both consumers run on the main thread.
        service.question(String.valueOf(info), goOrder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject response) throws Exception {
                        // The reply is serialized for each status check, so a non-zero status is
                        // parsed twice before onFailure or userNotLoginState is chosen.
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
                        // Errors here come from the request or its conversion, not from the
                        // server's status field; they bypass onFailure and reach onError.
                        MyLog.e("error", throwable.toString());
                        callback.onError();
                    }
                });
    }

    /**
     * kefu info
     */
    public void kefuInfoItemData(int kefuId, int questionId, boolean goOrder, final BaseCallbackWrapper<JsonObject> callback) {
        // Both ids are converted to strings, for example kefuId 7 and questionId 15 become "7" and
        // "15", and the goOrder flag is sent along with them.
        service.kefu(String.valueOf(kefuId), String.valueOf(questionId), goOrder)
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
     * question answer
     */
    public void questionAnswerData(int info, final BaseCallbackWrapper<JsonObject> callback) {
        // Sends only the question id as text; the reply goes through the same three-way status
        // dispatch.
        service.answer(String.valueOf(info))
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

    /**
     * doctor info
     */
    public void doctorInfoData(int info, int page, String date, final BaseCallbackWrapper<JsonObject> callback) {
        // Unlike the calls above, the id and page stay ints here, and the date string is sent as
        // given.
        service.doctorInfo(info, page, date)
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

    /**
     * 评分
     */
    public void scoreQuestion(int questionId, int score, final BaseCallbackWrapper<JsonObject> callback) {
        // Sends the question id and score unchanged, with no range check in this method.
        service.scoreQuestion(questionId, score)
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

    /**
     * add question remark
     */
    public void addQuestionRemark(int questionId, String remark, final BaseCallbackWrapper<JsonObject> callback) {
        // Written with lambdas instead of anonymous Consumer classes; the scheduling and dispatch
        // are the same as in the other methods.
        service.addQuestionRemark(questionId, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A status of 0 runs onSuccess, -10 runs userNotLoginState, and anything else
                    // runs onFailure with the "message" text.
                    if (JsonUtil.getMsgInt(response.toString(), "status") == 0) {
                        callback.onSuccess(response);
                    } else if (JsonUtil.getMsgInt(response.toString(), "status") == -10) {
                        callback.userNotLoginState();
                    } else {
                        callback.onFailure(JsonUtil.getMsg(response.toString(), "message"));
                    }
                }, throwable -> {
                    // Only the throwable's text is logged before onError is called.
                    MyLog.e("error", throwable.toString());
                    callback.onError();
                });
    }

    /**
     * add patient remark
     */
    public void addPatientRemark(int questionId, String remark, final BaseCallbackWrapper<JsonObject> callback) {
        // Same request shape as addQuestionRemark, but it calls the service's patient-remark
        // endpoint.
        service.addPatientRemark(questionId, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (JsonUtil.getMsgInt(response.toString(), "status") == 0) {
                        callback.onSuccess(response);
                    } else if (JsonUtil.getMsgInt(response.toString(), "status") == -10) {
                        callback.userNotLoginState();
                    } else {
                        callback.onFailure(JsonUtil.getMsg(response.toString(), "message"));
                    }
                }, throwable -> {
                    MyLog.e("error", throwable.toString());
                    callback.onError();
                });
    }

    /**
     * pull remark
     */
    public void pullRemark(int questionId, int page, final BaseCallbackWrapper<JsonObject> callback) {
        // Fetches one page of remarks for the question; the page number is passed through without
        // adjustment.
        service.pullQuestionRemark(questionId, page)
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
