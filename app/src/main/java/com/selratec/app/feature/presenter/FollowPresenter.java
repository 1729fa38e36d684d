/*
 * Adds and removes a follow relation between a user and an expert, and reports each outcome to its
 * own view method, addFollow or deleteFollow. Both calls go through a new FollowModel from
 * mContext. Removal needs a follow ID as well as the user and expert IDs, and failure and error
 * defer to the wrapper.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IFollowView;
import com.selratec.app.model.FollowModel;
import com.google.gson.JsonObject;

/**
 * 关注
 */
public class FollowPresenter extends BasePresenter<IFollowView<JsonObject>> {
    public FollowPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 添加关注
     * @param userId 关注人ID
     * @param expertId 专家ID
     */
    public void addFollow(int userId, int expertId) {
        isAttachedView();
        FollowModel.newInstance(mContext).addFollow(userId, expertId, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // This calls the view's addFollow, found through getView(), not this presenter's
                // method of the same name.
                getView().addFollow(jsonObject);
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
     * 删除关注
     * @param userId 关注人ID
     * @param expertId 专家ID
     * @param followId 关注ID
     */
    public void deleteFollow(int userId, int expertId, int followId) {
        isAttachedView();
        // followId is passed along with userId and expertId; the presenter does not derive any one
        // of them from the others.
        FollowModel.newInstance(mContext).deleteFollow(userId, expertId, followId, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().deleteFollow(jsonObject);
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
