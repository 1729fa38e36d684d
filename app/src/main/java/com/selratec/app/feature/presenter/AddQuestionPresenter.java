/*
 * Sends a new question's parameters through AddQuestionModel and reports the server's JSON reply
 * to the attached view. Success goes to onAddQuestionSucceed, failures are left to
 * BaseCallbackWrapper's default handling, and errors show a toast.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IAddQuestionView;
import com.selratec.app.model.AddQuestionModel;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

import java.util.Map;

public class AddQuestionPresenter extends BasePresenter<IAddQuestionView<JsonObject>>{

    public AddQuestionPresenter(BaseActivity activity) {
        super(activity);
    }



    public void addQuestion(Map<String, String> params) {
        isAttachedView();
        AddQuestionModel.newInstance(mContext)
                .addQuestion(params,new BaseCallbackWrapper<JsonObject>(getView()){

                    @Override
                    public void onSuccess(JsonObject json) {
                        getView().onAddQuestionSucceed(json);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                    }

                    // This override does not call super, so the toast asking the user to check the
                    // network and retry is the only reaction to an error here.
                    @Override
                    public void onError() {
                        UIUtils.showToastSafe("添加问题失败，请检查网络后稍后再试");
                    }
                });
    }
}
