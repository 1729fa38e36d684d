/*
 * Requests the user's message count from the user info model and hands the returned JSON object to
 * the attached view. Failure and error callbacks defer to the callback wrapper's base handlers.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IMessageCountView;
import com.selratec.app.model.UserInfoModel;
import com.google.gson.JsonObject;

public class MessageCountPresenter extends BasePresenter<IMessageCountView<JsonObject>> {

    public MessageCountPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * isAttachedView runs before getView is read to build the wrapper. getView is read again
     * inside onSuccess, so the view used is the one present when the reply arrives.
     */
    public void messageCount() {
        isAttachedView();
        UserInfoModel.newInstance(mContext).messageCount(new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onMessageCountSucceed(jsonObject);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }
}
