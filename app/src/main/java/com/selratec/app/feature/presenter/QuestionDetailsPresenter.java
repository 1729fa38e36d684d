/*
 * Reuses UserQuestionDetailsPresenter's behaviour, adding only a constructor that forwards the
 * activity.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;

public class QuestionDetailsPresenter extends UserQuestionDetailsPresenter {

    public QuestionDetailsPresenter(BaseActivity mContext) {
        super(mContext);
    }

}
