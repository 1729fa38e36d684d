/*
 * Drives a doctor's profile screen. Whenever the fragment is reloaded or becomes visible with a
 * stored token, it asks UserInfoPresenter for the user record, then passes that record's id to
 * DoctorPresenter, whose reply fills the avatar and banner and ends the loading state. Three
 * presenters share this fragment as their view: createPresenter attaches the two extra ones and
 * onDestroy detaches them. A background task builds a QR code bitmap once, and the promote item
 * can show it only after both the bitmap and the doctor info exist. An avatar change goes from the
 * popup to the camera or gallery, then through UpdateInfoPresenter's upload into a profile update,
 * and ends with a fresh user-info request.
 */
package com.selratec.app.feature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.bean.UserInfoData;
import com.selratec.app.feature.activity.CollectActivity;
import com.selratec.app.feature.activity.DoctorPatientActivity;
import com.selratec.app.feature.activity.DoctorUpdatePhoneActivity;
import com.selratec.app.feature.activity.FeedbackActivity;
import com.selratec.app.feature.activity.SetMoneyActivity;
import com.selratec.app.feature.pop.AlterUserIconPopup;
import com.selratec.app.feature.presenter.DoctorPresenter;
import com.selratec.app.feature.presenter.UpdateInfoPresenter;
import com.selratec.app.feature.presenter.UserInfoPresenter;
import com.selratec.app.feature.view.IDoctorInfoView;
import com.selratec.app.feature.view.IUpdateUserInfoView;
import com.selratec.app.feature.view.IUserInfoView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.PermissionUtils;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.DoctorBannerView;
import com.selratec.app.widgets.PromoteDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 我的
 */

public class DoctorMeFragment extends BaseFragment<IUserInfoView<JsonObject>, UserInfoPresenter> implements IUserInfoView<JsonObject>,
        IDoctorInfoView<JsonObject>, IUpdateUserInfoView<JsonObject>,
        View.OnClickListener, AlterUserIconPopup.EventClickListener {

    @BindView(R.id.doctor_info_view)
    DoctorBannerView mDoctorBannerView;

    @BindView(R.id.iv_user_icon)
    CircleImageView mUserIconView;

    @BindView(R.id.rl_user_image)
    RelativeLayout mUserImageBtn;

    @BindView(R.id.tv_binding_phone)
    SuperTextView mBindingPhonrBtn;

    @BindView(R.id.tv_set_money)
    SuperTextView mSetMoneyBtn;

    @BindView(R.id.tv_me_collect)
    SuperTextView mCollectBtn;

    @BindView(R.id.tv_me_patient)
    SuperTextView mPatientBtn;

    @BindView(R.id.tv_me_promote)
    SuperTextView mPromoteBtn;

    @BindView(R.id.tv_me_address)
    SuperTextView mAddressBtn;

    @BindView(R.id.tv_me_lab)
    SuperTextView mLabBtn;

    @BindView(R.id.tv_opinion)
    SuperTextView mOpinionBtn;

    @BindView(R.id.btn_exit_login)
    Button mExitLoginBtn;

    /**
     * Created and attached in createPresenter and detached in onDestroy; its reply to
     * doctorInfoData arrives in onDoctorInfoSucceed.
     */
    private DoctorPresenter mDoctorPresenter;

    /**
     * Set by onUserInfoSucceed; the patient list and profile update both read it. The patient list
     * does nothing if tapped before it arrives, while the profile update fails.
     */
    private UserInfoData mUserInfo;
    /**
     * Parsed from the "data" member of the doctor-info reply; the avatar, the banner and the
     * promote dialog all read it.
     */
    private ExpertListData mDoctorInfo;

    /**
     * Read again from shared preferences on every reload and visibility change; an empty token
     * skips the user-info request entirely.
     */
    private String mUserToken;

    /**
     * Cached after the first build, so later taps reuse the same dialog with the doctor info and
     * QR code it was built from.
     */
    private PromoteDialog mDialog;
    private QRCodeAsyncTask mAsyncTask;
    /**
     * Written only by QRCodeAsyncTask.onPostExecute on the main thread, and stays null until that
     * task produces a bitmap.
     */
    private Bitmap QRCode;

    /**
     * The "url" member inside the upload reply's "data"; an empty value stops the profile update.
     */
    private String mUserImageUrl;

    /**
     * Receives camera and gallery results, uploads the image and sends the profile update; its
     * replies arrive in onUploadFile and onUpdateUserInfo.
     */
    private UpdateInfoPresenter mUpdatePresenter;

    public static DoctorMeFragment newInstance() {
        return new DoctorMeFragment();
    }

    @Override
    public void initContentView() {
        setLoadSir();
    }

    @Override
    public void reload(View view) {
        // Same token check and request as onVisible, so the retry path and the normal path load
        // data the same way.
        mUserToken = SharedPreUtils.getString("TOKEN", "");
        if (!StringUtils.isEmpty(mUserToken)) {
            mPresenter.userInfoData();
        }
    }

    @Override
    public UserInfoPresenter createPresenter() {
        // The extra presenters are built and attached here, before the UserInfoPresenter is
        // returned, so they already exist when onDestroy detaches them.
        mDoctorPresenter = new DoctorPresenter(mContext);
        mDoctorPresenter.attachView(this);

        mUpdatePresenter = new UpdateInfoPresenter(mContext);
        mUpdatePresenter.attachView(this);

        return new UserInfoPresenter(mContext);

    }

    @Override
    protected void initView() {
        // INVISIBLE hides the banner's action layout but keeps the space it takes in the layout.
        mDoctorBannerView.getActionLayout().setVisibility(View.INVISIBLE);
        initEvent();
    }

    private void initEvent() {
        mUserImageBtn.setOnClickListener(this);
        mBindingPhonrBtn.setOnClickListener(this);
        mSetMoneyBtn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mPatientBtn.setOnClickListener(this);
        mPromoteBtn.setOnClickListener(this);
        mAddressBtn.setOnClickListener(this);
        mLabBtn.setOnClickListener(this);
        mOpinionBtn.setOnClickListener(this);
        mExitLoginBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        createQRCode();
    }

    @SuppressLint("StaticFieldLeak")
    private void createQRCode() {
        // mContext must be a BaseActivity or this cast throws; the task keeps the activity only
        // through a SoftReference.
        mAsyncTask = new QRCodeAsyncTask((BaseActivity) mContext);
        mAsyncTask.execute();
    }

    @Override
    protected void onVisible() {
        mUserToken = SharedPreUtils.getString("TOKEN", "");
        if (!StringUtils.isEmpty(mUserToken)) {
            mPresenter.userInfoData();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_doctor_me;
    }

    @Override
    public void onUserInfoSucceed(JsonObject result) {
        MyLog.e("医生端 获取到的用户信息", result.toString());

        mUserInfo = JsonUtil.getResult(result.toString(), UserInfoData.class);
        // The doctor-info request needs the id from this reply, so the two loads always run in
        // this order: user info first, doctor info second.
        mDoctorPresenter.doctorInfoData(mUserInfo.data.id, 1, "true");
    }

    @Override
    public void onDoctorInfoSucceed(JsonObject result) {
        // The "data" member is pulled out as a string first, then parsed as ExpertListData.
        mDoctorInfo = JsonUtil.getResult(JsonUtil.getMsg(result.toString(), "data"), ExpertListData.class);

        // 个人头像
        Glide.with(mContext).load(Util.launchUrl(mDoctorInfo.face))
                .into(mUserIconView);

        // The banner is filled before showSuccess, so the page leaves its loading state with the
        // doctor info already shown.
        mDoctorBannerView.flushView(mDoctorInfo);
        loadService.showSuccess();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_login:
                // Exit is requested only when a user_id is stored; with none, the tap does
                // nothing.
                if (!StringUtils.isEmpty(SharedPreUtils.getString("user_id", ""))) {
                    mPresenter.requestExit(mContext);
                }
                break;
            case R.id.rl_user_image:
                // The popup opens only if both permissions are already granted; otherwise this tap
                // does nothing.
                if (PermissionUtils.checkCameraPermission(mContext) && PermissionUtils.checkFilePermission(mContext)) {
                    new AlterUserIconPopup(this, mUserImageBtn);
                }
                break;
            case R.id.tv_binding_phone:
                UIUtils.startActivity(DoctorUpdatePhoneActivity.class);
                break;
            case R.id.tv_set_money:
                UIUtils.startActivity(SetMoneyActivity.class);
                break;
            case R.id.tv_me_collect:
                // Opens the collection screen with code 4 and two tab titles, in this order.
                ArrayList<String> titles = new ArrayList<>();
                titles.add("问答");
                titles.add("内容");
                CollectActivity.newInstance(4, titles);
                break;
            case R.id.tv_me_patient:
                if (mUserInfo != null) {
                    DoctorPatientActivity.newInstance(mUserInfo.data.id);
                }
                break;
            case R.id.tv_me_promote:
                // The dialog is built once, when the QR code and the doctor info exist, and cached.
                if (mDialog == null && QRCode != null && mDoctorInfo != null) {
                    // Built from mDoctorInfo and QRCode as they are now; later changes to either
                    // do not reach the cached dialog.
                    PromoteDialog.Builder promoteDialog = new PromoteDialog.Builder(mContext);
                    promoteDialog.setUserInfo(mDoctorInfo);
                    promoteDialog.setQRCode(QRCode);
                    mDialog = promoteDialog.create();
                }
                if (QRCode != null && mDialog != null) {
                    mDialog.show();
                }
                break;
            case R.id.tv_opinion:
                UIUtils.startActivity(FeedbackActivity.class);
                break;
		    default:
			    break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDoctorPresenter != null) {
            mDoctorPresenter.detachView();
        }

        if (mUpdatePresenter != null) {
            mUpdatePresenter.detachView();
        }

        if (mAsyncTask != null) {
            // cancel(true) may interrupt the background work, and a cancelled AsyncTask skips
            // onPostExecute, so QRCode is not written after destroy.
            mAsyncTask.cancel(true);
        }
    }

    /**
     * An inner, non-static class, so it can write the fragment's QRCode field from onPostExecute.
     */
    class QRCodeAsyncTask extends AsyncTask<Void, Void, Bitmap> {

        private SoftReference<Context> softReference;

        public QRCodeAsyncTask(BaseActivity context) {
            softReference = new SoftReference<>(context);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // The launcher icon is decoded and placed as the logo in the centre of the code.
            Bitmap logoBitmap = BitmapFactory.decodeResource(softReference.get().getResources(), R.mipmap.ic_launcher);
            // Encodes a fixed text into a black code whose side comes from 190 passed through
            // UIUtils.dip2px and then BGAQRCodeUtil.dp2px.
            return QRCodeEncoder.syncEncodeQRCode("http://www.baidu.com", BGAQRCodeUtil.dp2px(softReference.get(), UIUtils.dip2px(190)), Color.parseColor("#000000"), logoBitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result leaves QRCode unset, which keeps the promote dialog hidden.
            if (bitmap != null) {
                QRCode = bitmap;
            }
        }
    }

    /**
     * Each granted code repeats its own request through the matching method; code 4 also falls
     * through to code 7, so a camera grant is followed by a read-storage request.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    cameraPermission();
                    // falls through to the read-storage request
                case 7:
                    readExternalPermission();
                    break;
                case 8:
                    writeExternalPermission();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The request codes 4, 7 and 8 here must match the cases in mPermissionGrant.
     */
    public void cameraPermission() {
        PermissionUtils.requestPermission(mContext, 4, mPermissionGrant);
    }

    public void readExternalPermission() {
        PermissionUtils.requestPermission(mContext, 7, mPermissionGrant);
    }

    public void writeExternalPermission() {
        PermissionUtils.requestPermission(mContext, 8, mPermissionGrant);
    }

    @Override
    public void onOpenCamera() {
        // Request code 0 is the camera and 1 is the gallery; both results reach onActivityResult,
        // which passes them to mUpdatePresenter as they are.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
    }

    @Override
    public void onOpenGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UpdateInfoPresenter handles the codes and the image, and its upload reply comes back
        // through onUploadFile.
        mUpdatePresenter.setActivityResultImageFile(requestCode, resultCode, data);
    }

    @Override
    public void onUploadFile(JsonObject result) {
        MyLog.e("上传图片返回数据", result.toString());
        mUserImageUrl = JsonUtil.getMsg(JsonUtil.getMsg(result.toString(), "data"), "url");
        if (!StringUtils.isEmpty(mUserImageUrl)) {
            // Sends the current nickname, sex, birthday and location unchanged with only the new
            // avatar URL, so mUserInfo must already be loaded.
            mUpdatePresenter.updateUserInfo(mUserInfo.data.nick_name, mUserImageUrl, mUserInfo.data.sex, mUserInfo.data.birthday, mUserInfo.data.location_id, mUserInfo.data.location_name);
        }
    }

    @Override
    public void onUpdateUserInfo(JsonObject result) {
        MyLog.e("更新用户数据成功", result.toString());
        // Fetching the user info again restarts the user-then-doctor chain, which reloads the new
        // avatar into mUserIconView.
        mPresenter.userInfoData();
    }
}
