/*
 * Marks an answer as adopted by sending its id to the question adopt model, and passes the JSON
 * reply to the view's onAdoptAnswer. Failures and errors defer to the wrapper's base handlers.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IQuestionAdoptView;
import com.selratec.app.model.QuestionAdoptModel;
import com.google.gson.JsonObject;

public class QuestionAdoptPresenter extends BasePresenter<IQuestionAdoptView<JsonObject>> {

    public QuestionAdoptPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * The id is forwarded unchanged to adoptAnswer. Only the success path reaches a view method.
     */
    public void questionAdoptAnswer(int id) {
        isAttachedView();
        QuestionAdoptModel.newInstance(mContext).adoptAnswer(id, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onAdoptAnswer(jsonObject);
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
