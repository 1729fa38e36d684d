/*
 * Pages through the articles of one category: it passes slug, page number, page size and a refresh
 * flag to ClassifyModel.articleData and hands the JSON reply to the view's onListDataSucceed.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IClassifyView;
import com.selratec.app.model.ClassifyModel;
import com.google.gson.JsonObject;

public class ClassifyPresenter extends BasePresenter<IClassifyView<JsonObject>> {

    public ClassifyPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The refresh flag is only passed on to the model. This class treats every reply the same way
     * and leaves failures and errors to BaseCallbackWrapper.
     */
    public void articleData(int slug, int page, int per_page, boolean refresh) {
        isAttachedView();
        ClassifyModel.newInstance(mContext)
                .articleData(slug, page, per_page, refresh, new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject json) {
                        getView().onListDataSucceed(json);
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
