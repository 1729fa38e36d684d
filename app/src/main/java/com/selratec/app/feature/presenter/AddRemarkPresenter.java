/*
 * Posts a remark on a question, given its id, a type and the text, through AddRemarkModel, and
 * hands the JSON reply to the view's onAddRemarkSucceed.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IAddRemarkView;
import com.selratec.app.model.AddRemarkModel;
import com.google.gson.JsonObject;

public class AddRemarkPresenter extends BasePresenter<IAddRemarkView<JsonObject>>{

    public AddRemarkPresenter(BaseActivity activity) {
        super(activity);
    }


    public void addRemark(int questionId, int type, String content) {
        isAttachedView();
        AddRemarkModel.newInstance(mContext)
                .addRemark(questionId, type, content, new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject json) {
                        getView().onAddRemarkSucceed(json);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                    }
                });
    }
}
