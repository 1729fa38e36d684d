/*
 * Looks up one expert's profile from a phone number, an expert ID and an expert type, and hands
 * the result to onExpertInfoSucceed. All three values reach a new ExpertInfoModel together. The
 * presenter does not choose between them, and failure and error defer to the wrapper.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IExpertInfoView;
import com.selratec.app.model.ExpertInfoModel;
import com.google.gson.JsonObject;

/**
 * 专家信息：根据 expertId / expertType / phone  获取专家信息
 */
public class ExpertInfoPresenter extends BasePresenter<IExpertInfoView<JsonObject>> {
    public ExpertInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 根据 expertId / expertType / phone  获取专家信息
     * @param phone 手机号
     * @param expertId 专家ID
     * @param expertType 专家类型
     */
    public void expertInfo(String phone, int expertId, String expertType) {
        isAttachedView();
        // phone and expertType are strings while expertId is an int; none of them is validated
        // before the call.
        ExpertInfoModel.newInstance(mContext).expertInfo(phone, expertId, expertType, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onExpertInfoSucceed(jsonObject);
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
