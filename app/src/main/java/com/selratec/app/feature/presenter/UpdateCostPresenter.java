/*
 * Sends a cost id and a type to the update cost model and passes the JSON reply to the view's
 * onUpdateCostSucceed. Failures and errors defer to the wrapper's base handlers.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IUpdateCostView;
import com.selratec.app.model.UpdateCostModel;
import com.google.gson.JsonObject;

public class UpdateCostPresenter extends BasePresenter<IUpdateCostView<JsonObject>> {

    public UpdateCostPresenter(BaseActivity mContext) {
        super(mContext);
    }

    /**
     * costId and type are forwarded unchanged to UpdateCostModel.updateCost. Only success reaches
     * a view method.
     */
    public void updateCost(int costId, int type) {
        isAttachedView();
        UpdateCostModel.newInstance(mContext).updateCost(costId, type, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onUpdateCostSucceed(jsonObject);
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
