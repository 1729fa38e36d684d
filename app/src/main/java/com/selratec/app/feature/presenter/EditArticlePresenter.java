/*
 * Publishes, updates and deletes articles, building a new ExpertInfoModel from mContext for each
 * call. Publish and update take the article fields as a string map that goes straight to the
 * model. Delete takes an article ID plus two int options. Publish and update both report success
 * through onAddArticleSucceed, so the view handles them alike, while delete has its own
 * onDeleteArticle callback.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IEditArticleView;
import com.selratec.app.model.ExpertInfoModel;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 编辑文章：发布修改删除
 */
public class EditArticlePresenter extends BasePresenter<IEditArticleView<JsonObject>> {
    public EditArticlePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 添加文章
     * @param params 文章信息
     */
    public void addArticle(Map<String, String> params) {
        isAttachedView();
        ExpertInfoModel.newInstance(mContext).addArticle(params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onAddArticleSucceed(jsonObject);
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
     * 更新文章
     * @param params 文章信息
     */
    public void updateArticle(Map<String, String> params) {
        isAttachedView();
        ExpertInfoModel.newInstance(mContext).updateArticle(params, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Update success reuses onAddArticleSucceed, so the view receives it through the
                // same method as a newly published article.
                getView().onAddArticleSucceed(jsonObject);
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
     * 删除文章
     * @param articleId 文章ID
     * @param isAutomatic 删除方式
     * @param type 提示类型
     */
    public void deleteArticle(int articleId, int isAutomatic, int type) {
        // isAutomatic and type are forwarded untouched; the presenter does not check their values,
        // so any int reaches the model.
        ExpertInfoModel.newInstance(mContext).deleteArticle(articleId, isAutomatic, type, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                getView().onDeleteArticle(jsonObject);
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
