/*
 * Supplies the question-detail screen with data from QuestionModel: the question, customer-service
 * info, answers, doctor info, and submitting a score. Each method sends one request and passes the
 * JSON response to its own view callback, except doctorInfoData, which reports through
 * onUserInfoSucceed. Failures and errors are otherwise left to BaseCallbackWrapper.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUserQuestionDetailsView;
import com.selratec.app.model.QuestionModel;
import com.google.gson.JsonObject;

/**
 * 问答详情
 */
public class UserQuestionDetailsPresenter extends BasePresenter<IUserQuestionDetailsView<JsonObject>> {
    public UserQuestionDetailsPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * 问题数据
     */
    public void questionItemData(int id, boolean type) {
        isAttachedView();
        // The id and the boolean type are forwarded unchanged. Success goes to onQuestionSucceed.
        QuestionModel.newInstance(mContext).questionItemData(id, type, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onQuestionSucceed(response);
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

    /**
     * 客服信息
     */
    public void kefuInfoItemData(int id, int problemId, boolean type) {
        isAttachedView();
        // Needs both an id and a problemId along with the type flag. Success goes to
        // onKefuSucceed.
        QuestionModel.newInstance(mContext).kefuInfoItemData(id, problemId, type, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onKefuSucceed(response);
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

    /**
     * 问题回答
     */
    public void questionAnswerData(int id) {
        isAttachedView();
        // Success goes to onAnswerSucceed.
        QuestionModel.newInstance(mContext).questionAnswerData(id, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onAnswerSucceed(response);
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

    /**
     * 医生信息
     */
    public void doctorInfoData(int id, int problem_id, String keyword) {
        isAttachedView();
        // Success goes to onUserInfoSucceed rather than a doctor-specific callback, so the view
        // handles this response in that method.
        QuestionModel.newInstance(mContext).doctorInfoData(id, problem_id, keyword, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onUserInfoSucceed(response);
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

    /**
     * 用户对问题评分
     */
    public void scoreQuestion(int problem_id, int score) {
        isAttachedView();
        // Only onSuccess and onFailure are overridden; on an error, BaseCallbackWrapper's default
        // onError runs unchanged. Success goes to onScoreQuestion.
        QuestionModel.newInstance(mContext).scoreQuestion(problem_id, score, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onScoreQuestion(response);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }
}
