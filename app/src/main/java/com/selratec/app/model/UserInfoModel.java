/*
 * Wraps the account and message calls of the inherited service in methods that each send one
 * request and report the outcome to a BaseCallbackWrapper. Every method follows the same path: the
 * request runs on the io scheduler, its JSON reply is delivered on the Android main thread, and
 * the reply's integer "status" picks the callback. Status 0 goes to onSuccess with the whole
 * object, -10 goes to userNotLoginState, and any other value goes to onFailure with the reply's
 * "message" text. Throwables from the stream are logged and end in onError. newInstance keeps one
 * instance in a static field, and uploadFile is the only method that builds its own multipart
 * request body.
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

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能：用户信息model
 * <p/>
 */
public class UserInfoModel extends BaseModel {
    /**
     * Holds the instance that newInstance hands out; it is created on the first call and never
     * cleared in this class.
     */
    private static UserInfoModel modelData;

    /**
     * Public, so callers can still build separate instances besides the one cached in modelData.
     */
    public UserInfoModel(Context context) {
        super(context);
    }

    /**
     * Returns the cached model, creating it only while modelData is still null; the context passed
     * on any later call is ignored.
     */
    public static UserInfoModel newInstance(Context context) {
        if (modelData == null) {
            // BaseModel.newInstance receives the class token, and its result is cast back to
            // UserInfoModel, so it must build an instance of the class it is given.
            modelData = (UserInfoModel) BaseModel.newInstance(context, UserInfoModel.class);
        }
        return modelData;
    }

    /**
     * description：获取用户信息
     *
     * @param mCallback
     */
    public void userInfoData(final BaseCallbackWrapper<JsonObject> mCallback) {
        // Sends the request with no arguments; subscribeOn puts the network work on the io
        // scheduler wherever it sits in the chain, and observeOn makes both consumers below run on
        // the main thread, so the callback can touch views directly.
        service.userInfo()
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   // Each test turns the reply back into a string with toString
                                   // and parses "status" from it; e.g. a reply with status -10
                                   // fails this test and reaches userNotLoginState, while status 3
                                   // falls through to onFailure.
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       // -10 is matched before the generic else, so it never
                                       // reaches onFailure, and the reply's message is not passed
                                       // along in this case.
                                       mCallback.userNotLoginState();
                                   } else {
                                       // getMsg reads the "message" field of the serialized reply;
                                       // the callback receives only that text, not the rest of the
                                       // reply.
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Any Throwable ends here, including one thrown inside the
                                   // success consumer above, because RxJava's lambda observer
                                   // disposes and routes an exception from onNext to onError;
                                   // onError carries no detail, so this log line is the only
                                   // record of the cause.
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Sends phone and captcha to service.bindPhone in that order and dispatches the reply exactly
     * like userInfoData.
     */
    public void bindPhone(String phone,String captcha,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.bindPhone(phone,captcha)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Builds a multipart upload: the file's bytes become one part, destFileName travels as a
     * separate text body, and both go to service.uploadFile with the file part first.
     */
    public void uploadFile(File file, String destFileName, final BaseCallbackWrapper<JsonObject> mCallback) {

        // The whole file becomes the body, typed multipart/form-data; OkHttp opens the file only
        // when the request is written on the io thread, so a file that is missing by then ends in
        // onError, not onFailure.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);


        // With a null media type the text part carries no Content-Type, and OkHttp encodes the
        // string as UTF-8.
        RequestBody fileName = RequestBody.create(null, destFileName);


        // Names the form field "filename" and puts file.getName() in the part's
        // Content-Disposition; e.g. uploading photos/pic.jpg with destFileName avatar.jpg sends a
        // part whose filename is pic.jpg plus a separate body holding avatar.jpg.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("filename", file.getName(), requestBody);

        service.uploadFile(photo,fileName).
                observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Passes amount, type and pay_password through as strings unchanged; no parsing or range check
     * of the amount happens in this method.
     */
    public void updateAmount(String amount,String type,String pay_password,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.updateAmount(amount,type,pay_password)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Sends the new pay password to service.payPassword; the service method's name differs from
     * this one, which matters when tracing the request.
     */
    public void updatePayPassword(String payPassword,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.payPassword(payPassword)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Takes no arguments; the whole reply goes to onSuccess, so callers pick the amount fields out
     * of it themselves.
     */
    public void userAmount(final BaseCallbackWrapper<JsonObject> mCallback) {
        service.userAmount()
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Forwards access_token as the only argument to service.bindWechat; it is not checked for null
     * or empty here.
     */
    public void bindWechat(String access_token,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.bindWechat(access_token)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               // Errors here are logged and then reported to mCallback through
                               // onError.
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Both ints go to the service in the same order, pageSize before page, so swapping them at a
     * call site still compiles but asks for other data; e.g. userBill(20, 2, cb) passes pageSize
     * 20 and page 2.
     */
    public void userBill(int pageSize,int page,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.userBill(pageSize,page)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Like the other calls, it hands the whole reply to onSuccess rather than pulling a number out
     * of it.
     */
    public void messageCount(final BaseCallbackWrapper<JsonObject> mCallback) {
        service.messageCount()
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Adds status to the paging pair; all three ints reach service.messageList in this order, e.g.
     * messageList(10, 1, 0, cb) passes pageSize 10, page 1 and status 0.
     */
    public void messageList(int pageSize,int page, int status,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.messageList(pageSize,page,status)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * All six profile fields go out in one call in the order shown, so a caller changing one field
     * must still supply a value for each of the others; gender is the only int.
     */
    public void updateUserInfo(String nickname,String headPic,int gender,String birthday,String address,String summary,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.updateUserInfo(nickname,headPic,gender,birthday,address,summary)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Passes oldPwd then newPwd unchanged; any comparison or hashing of the two is not done in
     * this method.
     */
    public void updateUserPassword(String oldPwd,String newPwd,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.updateUserPassword(oldPwd,newPwd)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }

    /**
     * Passes articleId, type and webPage through unchanged, and the reply is dispatched on status
     * exactly as in the user calls above.
     */
    public void articleItem(String articleId,String type,String webPage,final BaseCallbackWrapper<JsonObject> mCallback) {
        service.articleItem(articleId,type,webPage)
                .observeOn(AndroidSchedulers.mainThread())//指定观察者线程
                .subscribeOn(Schedulers.io())   //发送线程
                .subscribe(new Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject user) throws Exception {
                                   if (JsonUtil.getMsgInt(user.toString(), "status") == 0) {
                                       mCallback.onSuccess(user);
                                   } else if (JsonUtil.getMsgInt(user.toString(), "status") == -10) {
                                       mCallback.userNotLoginState();
                                   } else {
                                       mCallback.onFailure(JsonUtil.getMsg(user.toString(), "message"));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   MyLog.e("error", throwable.toString());
                                   mCallback.onError();
                               }
                           }
                );
    }
}
