/*
 * Requests aggregated data for a type and a start and end date through AggregationModel, in two
 * variants that call the same model method with the same arguments. They differ only in their
 * callbacks. aggregationData hands the JSON to the view's aggregation method and leaves failures
 * to BaseCallbackWrapper, while aggregationMoreData hands it to the view's aggregationMoreData and
 * handles failures itself.
 */
package com.selratec.app.feature.presenter;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.view.IAggregationView;
import com.selratec.app.log.MyLog;
import com.selratec.app.model.AggregationModel;
import com.selratec.app.utils.UIUtils;
import com.google.gson.JsonObject;

public class AggregationPresenter  extends BasePresenter<IAggregationView<JsonObject>>{


    public AggregationPresenter(BaseActivity activity) {
        super(activity);
    }

    public void aggregationData(int type, String startDate, String endDate) {
        isAttachedView();
        AggregationModel.newInstance(mContext)
                .aggregationData(type, startDate, endDate, new BaseCallbackWrapper<JsonObject>(getView()) {
                    @Override
                    public void onSuccess(JsonObject json) {
                        getView().aggregation(json);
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

    public void aggregationMoreData(int type, String startDate, String endDate) {
        isAttachedView();
        AggregationModel.newInstance(mContext)
                .aggregationData(type, startDate, endDate, new BaseCallbackWrapper<JsonObject>(getView()) {

                    @Override
                    public void onSuccess(JsonObject json) {
                        // Any exception the view throws while taking the data is caught and logged
                        // here, so it does not escape the callback; the view gets no further
                        // notice of it.
                        try {
                            getView().aggregationMoreData(json);
                        }catch (Exception e){
                            MyLog.e("我报错了",e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Unlike aggregationData, this variant shows the server's message as a
                        // toast instead of using the wrapper's default handling.
                        UIUtils.showToastSafe(message);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                    }
                });
    }
}
