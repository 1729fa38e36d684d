/*
 * Provides two listings of experts, the followed list and the public square list. Each listing has
 * a pair of overloads: one takes page, page size and explicit criteria, the other takes page plus
 * a filter map for secondary filtering. Every method builds a new ExpertListModel from mContext,
 * and every success lands in onExpertListSucceed, so all four requests reach the view through one
 * path. Failures and errors use the wrapper's defaults.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IExpertListView;
import com.selratec.app.model.ExpertListModel;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 专家列表
 */
public class ExpertListPresenter extends BasePresenter<IExpertListView<JsonObject>> {
    public ExpertListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取关注列表
     * @param page 页数
     * @param pageSize 每页数量
     * @param type 标签ID
     * @param keyword 搜索内容
     */
    public void expertFollowData(int page, int pageSize, int type, String keyword) {
        isAttachedView();
        // This method and expertListData report through the same callback and the presenter adds
        // no marker, so a view that issues both must tell the results apart itself.
        ExpertListModel.newInstance(mContext).expertFollowData(page, pageSize, type, keyword, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onExpertListSucceed(jsonObject);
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
     * 获取关注列表:二次筛选条件
     * @param page 页数
     * @param params 筛选条件
     */
    public void expertFollowData(int page, Map<String, String> params) {
        isAttachedView();
        // Filter-map overload: the map takes the place of pageSize, type and keyword, and the
        // presenter neither reads nor changes its entries.
        ExpertListModel.newInstance(mContext).expertFollowData(page, params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onExpertListSucceed(jsonObject);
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
     * 获取专家列表(广场)
     * @param page 页数
     * @param pageSize 每页数量
     * @param label 标签ID
     * @param orderType 排序方式
     */
    public void expertListData(int page, int pageSize, int label, boolean orderType) {
        isAttachedView();
        // orderType is a boolean chosen by the caller and forwarded unchanged; the presenter
        // attaches no meaning to true or false.
        ExpertListModel.newInstance(mContext).expertListData(page, pageSize, label, orderType, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onExpertListSucceed(jsonObject);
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
     * 获取专家列表(广场)：二次筛选条件过滤
     * @param page 页数
     * @param params 筛选条件
     */
    public void expertListData(int page, Map<String, String> params) {
        isAttachedView();
        // Square-list counterpart of the filter-map overload above; only the model method it calls
        // differs.
        ExpertListModel.newInstance(mContext).expertListData(page, params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onExpertListSucceed(jsonObject);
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
