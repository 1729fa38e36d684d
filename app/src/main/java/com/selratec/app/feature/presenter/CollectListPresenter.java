/*
 * Loads one page of collected items of a given type through CollectListModel. The type picks both
 * the request and, on success, which of four view methods receives the JSON reply.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.ICollectListView;
import com.selratec.app.model.CollectListModel;
import com.google.gson.JsonObject;

public class CollectListPresenter extends BasePresenter<ICollectListView<JsonObject>> {

    public CollectListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * type is final so the anonymous callback can read it when the reply arrives; the same value
     * that selects the request also selects the success handler.
     */
    public void collectList(int page, int pageSize, final int type) {
        isAttachedView();
        CollectListModel.newInstance(mContext).collectList(page, pageSize, type, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject json) {
                // Types 0 and 3 go to the ask list, 2 and 42 to answers, 14 and 16 to articles, 15
                // and 17 to videos; any other type's response is dropped without notice.
                if (type == 0 || type == 3) {
                    getView().onCollectAskListSucceed(json);
                } else if (type == 2 || type == 42) {
                    getView().onCollectAnswerSucceed(json);
                } else if (type == 14 || type == 16) {
                    getView().onCollectArticleSucceed(json);
                } else if (type == 15 || type == 17) {
                    getView().onCollectVideoSucceed(json);
                }
            }
            // Failures and errors go to BaseCallbackWrapper's defaults for every type, including
            // types that have no success handler.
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
