/*
 * Sends add-favourite and remove-favourite requests for an item given by an ID and a type, and
 * reports each success to the attached ICollectView. Each method builds a new CollectModel from
 * mContext and passes both ints through unchanged. The response comes back through a
 * BaseCallbackWrapper created around getView(). Success goes to a view method specific to the
 * action, while failure and error are handed to the wrapper's own handling through super.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.ICollectView;
import com.selratec.app.model.CollectModel;
import com.google.gson.JsonObject;

/**
 * 收藏
 */
public class CollectPresenter extends BasePresenter<ICollectView<JsonObject>> {
    public CollectPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 添加收藏
     * @param collectId 收藏ID
     * @param collectType 收藏类型
     */
    public void addCollect(int collectId, int collectType) {
        isAttachedView();
        // onSuccess calls getView() again when the response arrives, rather than reusing the
        // reference given to the wrapper's constructor.
        CollectModel.newInstance(mContext).addCollect(collectId, collectType, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onAddCollectSucceed(jsonObject);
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

    /**
     * 删除收藏
     * @param collectId 收藏ID
     * @param collectType 收藏类型
     */
    public void deleteCollect(int collectId, int collectType) {
        isAttachedView();
        // Mirrors addCollect with the same arguments; only the model call and the view callback
        // differ.
        CollectModel.newInstance(mContext).deleteCollect(collectId, collectType, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onDeleteCollectSucceed(jsonObject);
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
