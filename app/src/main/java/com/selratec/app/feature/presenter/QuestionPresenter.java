/*
 * Loads one page of the question list through the question list model and passes the JSON reply to
 * the view's onQuestionSucceed. Failures and errors defer to the wrapper's base handlers.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IQuestionView;
import com.selratec.app.model.QuestionListModel;
import com.google.gson.JsonObject;

import java.util.Map;

public class QuestionPresenter extends BasePresenter<IQuestionView<JsonObject>> {

    public QuestionPresenter(BaseActivity mContext) { super(mContext); }

    /**
     * page and params are forwarded unchanged to the model, so any filtering is decided by the
     * caller's map. Each call delivers a single page to the view.
     */
    public void questionListData(int page, Map<String, String> params) {
        isAttachedView();
        QuestionListModel.newInstance(mContext).questionListData(page, params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onQuestionSucceed(jsonObject);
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
