/*
 * Requests paged doctor listings in three forms: a service-staff list by page and page size, a
 * doctor list by page, page size, level and department ID, and a doctor list by page plus a filter
 * map. Each builds a new DocotrListModel from mContext. All three deliver success to the same
 * onDoctorInfoSucceed, so the callback alone does not say which request produced a result.
 * Failures and errors use the wrapper's defaults.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IDoctorView;
import com.selratec.app.model.DocotrListModel;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 医生列表
 */
public class DoctorListPresenter extends BasePresenter<IDoctorView<JsonObject>> {
    public DoctorListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 客服列表
     * @param page 页数
     * @param pageSize 每页数量
     */
    public void kufuList(int page, int pageSize) {
        isAttachedView();
        // Shares its view callback with both doctorList overloads, so a view that mixes these
        // requests has to track which one is pending itself.
        DocotrListModel.newInstance(mContext).kufuList(page, pageSize, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onDoctorInfoSucceed(jsonObject);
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
     * 医生数据
     * @param page 页数
     * @param pageSize 每页数量
     * @param level 级别
     * @param hospital 科室ID
     */
    public void doctorList(int page, int pageSize, int level, int hospital) {
        isAttachedView();
        // All four ints go to the model unchanged and in order, so swapping level and hospital at
        // a call site still compiles.
        DocotrListModel.newInstance(mContext).doctorList(page, pageSize, level, hospital, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onDoctorInfoSucceed(jsonObject);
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
     * 问答医生数据列表：二次筛选条件
     * @param page 页数
     * @param params 筛选
     */
    public void doctorList(int page, Map<String, String> params) {
        isAttachedView();
        // Takes a filter map in place of pageSize, level and hospital; the presenter hands the map
        // to the model without reading or changing its entries.
        DocotrListModel.newInstance(mContext).doctorList(page, params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onDoctorInfoSucceed(jsonObject);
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
