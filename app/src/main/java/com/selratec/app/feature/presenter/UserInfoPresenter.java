/*
 * Loads the user's profile, loads article lists, and runs the logout confirmation. The two data
 * requests go through UserInfoModel and both deliver to the view's onUserInfoSucceed. Logout needs
 * no server call: it clears stored account data and switches to the login screen.
 */
package com.selratec.app.feature.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.BaseCallbackWrapper;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.feature.view.IUserInfoView;
import com.selratec.app.model.UserInfoModel;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.widgets.CustomDialog;
import com.google.gson.JsonObject;

/**
 * 个人信息
 */
public class UserInfoPresenter extends BasePresenter<IUserInfoView<JsonObject>> {

    public UserInfoPresenter(BaseActivity context) {
        super(context);
    }

    /**
     * Success goes to onUserInfoSucceed; failure and error fall through to BaseCallbackWrapper.
     */
    public void userInfoData() {
        isAttachedView();
        UserInfoModel.newInstance(mContext).userInfoData(new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onUserInfoSucceed(response);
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

    /**
     * 退出登录
     */
    public void requestExit(Context context) {
        //1、使用Builder创建Dialog
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        //2、设置标题
        builder.setTitle("退出登录");
        // The dialog is built on the context passed in, not on mContext, and it does not use the
        // attached view.
        builder.setMessage("您确认退出应用?");
        //设置positive按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order here is: close the dialog, clear the saved account, finish whichever
                // activity is in front, then open LoginActivity with 0. The saved account is gone
                // before the login screen starts.
                dialog.dismiss();
                SharedPreUtils.deleteAccountInfo();
                BaseActivity.getForegroundActivity().finish();
                LoginActivity.newInstance(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //3、调用create方法。show()显示
        CustomDialog dialog = builder.create();
        // Touching outside does not close the dialog, so it ends only through one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 文章
     */
    public void articleItem(String category, String title, String order) {
        isAttachedView();
        // The response goes to onUserInfoSucceed, the same callback userInfoData uses, so a view
        // that makes both requests receives both responses through that one method.
        UserInfoModel.newInstance(mContext).articleItem(category, title, order, new BaseCallbackWrapper<JsonObject>(getView()) {
            @Override
            public void onSuccess(JsonObject response) {
                getView().onUserInfoSucceed(response);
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
