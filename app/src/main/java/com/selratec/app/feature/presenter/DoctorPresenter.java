/*
 * Fetches a page of doctor data narrowed by department ID and a good-at string, and passes the
 * JsonObject to onDoctorInfoSucceed. The request goes through QuestionModel. Errors use the
 * wrapper's default handling, but failures are shown directly as a toast.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IDoctorInfoView;
import com.selratec.app.model.QuestionModel;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

/**
 * 医生数据
 */
public class DoctorPresenter extends BasePresenter<IDoctorInfoView<JsonObject>> {
    public DoctorPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 医生数据
     * @param page 页数
     * @param hospitalId 科室ID
     * @param goodAt 擅长疾病
     */
    public void doctorInfoData(int page, int hospitalId, String goodAt) {
        isAttachedView();
        QuestionModel.newInstance(mContext).doctorInfoData(page, hospitalId, goodAt, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onDoctorInfoSucceed(jsonObject);
            }

            // Replaces the wrapper's failure handling: the server message is toasted through
            // UIUtils.showToastSafe, and super.onFailure is not called.
            @Override
            public void onFailure(String message) {
                UIUtils.showToastSafe(message);
            }

            @Override
            public void onError() {
                super.onError();
            }
        });
    }
}
