/*
 * Loads the articles of one class, given its id and a map of extra request parameters, through
 * ArticleListModel, and passes the JSON reply to the view's onArticleSucceed.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IArticleView;
import com.selratec.app.model.ArticleListModel;
import com.google.gson.JsonObject;

import java.util.Map;

public class ArticlePresenter extends BasePresenter<IArticleView<JsonObject>> {


    public ArticlePresenter(BaseActivity activity) {
        super(activity);
    }

    public void articleListData(int classId, Map<String, String> params) {
        isAttachedView();
        ArticleListModel.newInstance(mContext)
                .articleListData(classId, params, new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject json) {
                        getView().onArticleSucceed(json);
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
