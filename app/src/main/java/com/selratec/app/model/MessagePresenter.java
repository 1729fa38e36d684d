/*
 * Asks the shared UserInfoModel for a page of messages and passes a successful JSON reply to the
 * view's onMessageSucceed. The failure and error overrides only call BaseCallbackWrapper's own
 * handling.
 */
package com.selratec.app.model;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IMessageView;
import com.google.gson.JsonObject;

public class MessagePresenter extends BasePresenter<IMessageView<JsonObject>> {

    public MessagePresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * message list
     */
    public void messageList(int page, int sort, int read) {
        // The wrapper is built with the current view; page, sort and read are passed to the model
        // unchanged.
        UserInfoModel.newInstance(mContext).messageList(page, sort, read, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject data) {
                getView().onMessageSucceed(data);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }
}
