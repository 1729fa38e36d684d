/*
 * Loads a page of doctor questions, filtered by a map of parameters, and routes the result to one
 * of two view lists. The model receives only page and params. The type argument never leaves the
 * presenter and serves only to pick the view callback.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IDoctorAnswersView;
import com.selratec.app.model.QuestionListModel;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 医生问答
 */
public class DoctorAnswerPresenter extends BasePresenter<IDoctorAnswersView<JsonObject>> {
    public DoctorAnswerPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 问题列表
     * @param type 0 待处理，1 已处理
     * @param page 页数
     * @param params 筛选
     */
    public void questionListData(int type, int page, Map<String, String> params) {
        isAttachedView();
        QuestionListModel.newInstance(mContext).questionListData(page, params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Routing by type: 0 goes to awaitProcessQuestionView and 1 goes to
                // processedQuestionView. Any other value, say 2, matches neither branch, so the
                // response is discarded without any view call.
                if (type == 0) {
                    getView().awaitProcessQuestionView(jsonObject);
                } else if (type == 1) {
                    getView().processedQuestionView(jsonObject);
                }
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
