/*
 * Shows a fixed profile page for one of four preset doctors and lets a logged-in user follow or
 * unfollow that doctor. The "position" intent extra picks the doctor id and the local images and
 * text in initView. initData then asks DoctorPresenter for the doctor's details, and the reply
 * sets mDoctor and the follow button. Follow clicks go through the main FollowPresenter, whose
 * addFollow and deleteFollow callbacks update mDoctor.is_follow and the button.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.feature.presenter.DoctorPresenter;
import com.selratec.app.feature.presenter.FollowPresenter;
import com.selratec.app.feature.view.IDoctorInfoView;
import com.selratec.app.feature.view.IFollowView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

public class DoctorProjectActivity extends BaseActivity<IFollowView<JsonObject>, FollowPresenter> implements IFollowView<JsonObject>,
        IDoctorInfoView<JsonObject>, View.OnClickListener{

    @BindView(R.id.top_title_view)
    TopTitleView mTitleView;
    @BindView(R.id.rl_top)
    RelativeLayout mTopLayout;
    @BindView(R.id.tv_gz)
    TextView mGzBtn;

    @BindView(R.id.iv_user_img)
    ImageView mUserImage;
    @BindView(R.id.tv_adept)
    TextView mAdeptView;
    @BindView(R.id.tv_info)
    TextView mInfoView;
    @BindView(R.id.tv_adept_info)
    TextView mAdeptInfoView;

    @BindView(R.id.rl_direct)
    RelativeLayout mDirectLayout;
    @BindView(R.id.tv_service_one)
    TextView mServiceOneView;
    @BindView(R.id.tv_service_three)
    TextView mServiceThreeView;

    @BindView(R.id.iv_image)
    ImageView mImageView;

    /**
     * Null until onDoctorInfoSucceed parses the details reply; a follow click does nothing while
     * it is null.
     */
    private ExpertListData mDoctor;
    private DoctorPresenter mDoctorPresenter;

    /**
     * Stays 0 when position is not 1 to 4, and that 0 is then sent with the details and follow
     * requests.
     */
    private int doctorId;
    private int mPosition;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_project);
        initWindow(R.color.color_white);
    }

    @Override
    public FollowPresenter createPresenter() {
        return new FollowPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        // Defaults to -1 when the extra is missing. That value matches none of the branches in
        // initView, so only the layout's own content shows.
        mPosition = getIntent().getIntExtra("position", -1);
        mDoctorPresenter = new DoctorPresenter(this);
        // This second presenter is not the one from createPresenter, so it is attached here with
        // this activity as its view and detached again in onDestroy.
        mDoctorPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDoctorPresenter != null) {
            mDoctorPresenter.detachView();
        }
    }

    @Override
    protected void initView() {
        mGzBtn.setOnClickListener(this);
        // The banner height depends on its measured width, which is known only after a layout
        // pass, so the size is set from a one-shot global layout listener.
        mTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that the layout triggered by setLayoutParams below does not
                // call this listener again.
                mTopLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mTopLayout.getLayoutParams();
                // Sets the height to half the width: a 1080-pixel-wide banner becomes 3 * 1080 / 6
                // = 540 pixels tall.
                params1.height =3 * mTopLayout.getMeasuredWidth() / 6;
                mTopLayout.setLayoutParams(params1);
            }
        });

        // Each branch pairs a doctor id with its banner image, texts and bottom image; only
        // position 4 also sets the first service text.
        if(mPosition == 1){
            doctorId = 99;
            mUserImage.setImageResource(R.mipmap.sy_project_banner7);
            mAdeptView.setText(R.string.app_sy_adept07);
            mInfoView.setText(R.string.app_sy_info07);
            mAdeptInfoView.setText(R.string.app_sy_adept_info07);
            mServiceThreeView.setText(R.string.app_sy_direct07);
            mImageView.setImageResource(R.mipmap.sy_banner07_buttom);
        }else if(mPosition == 2){
            doctorId = 8192;
            mUserImage.setImageResource(R.mipmap.sy_project_banner8);
            mAdeptView.setText(R.string.app_sy_adept08);
            mInfoView.setText(R.string.app_sy_info08);
            mAdeptInfoView.setText(R.string.app_sy_adept_info08);
            mServiceThreeView.setText(R.string.app_sy_direct08);
            mImageView.setImageResource(R.mipmap.sy_banner08_buttom);
        }else if(mPosition == 3){
            doctorId = 8312;
            mUserImage.setImageResource(R.mipmap.sy_project_banner4);
            mAdeptView.setText(R.string.app_sy_adept04);
            // Unlike the other branches, this profile text is built in code from an HTML string,
            // and Html.fromHtml turns the p and br tags into paragraph spacing and a line break.
            mInfoView.setText(Html.fromHtml("<p>王某某，山东中医药大学第二附属医院妇产科主任医师，教授，医学硕士。从事妇产科工作近三十年，坚持病人的利益高于一切。多次去北京、广州等地培训、进修，业务技能不断提高，尤其擅长妇科腔镜、经阴等微创手术，中西医结合治疗盆腔炎、月经紊乱、妇科肿瘤、中老年妇女的围绝经期激素替代治疗。<br>\n" +
                    "主编《妇产科及生殖医学疾病治疗及护理》著作一部，参编多部。撰写《血管内皮生长基因单核苷酸多态性与多囊卵巢综合征易感性研究》等十几篇论文均在国家级核心期刊发表。实用新型专利2项。</p>"));
            mAdeptInfoView.setText(R.string.app_sy_adept_info04);
            mServiceThreeView.setText(R.string.app_sy_direct04);
            mImageView.setImageResource(R.mipmap.sy_banner04_buttom);
        }else if(mPosition == 4){
            doctorId = 90;
            mUserImage.setImageResource(R.mipmap.sy_project_banner6);
            mAdeptView.setText(R.string.app_sy_adept06);
            mInfoView.setText(R.string.app_sy_info06);
            mAdeptInfoView.setText(R.string.app_sy_adept_info06);
            mServiceOneView.setText(R.string.app_sy_service_one06);
            mServiceThreeView.setText(R.string.app_sy_direct06);
            mImageView.setImageResource(R.mipmap.sy_banner06_buttom);
        }
    }

    @Override
    public void initData() {
        // Sends whatever doctorId initView chose, so initView must have run before this.
        mDoctorPresenter.doctorInfoData(doctorId, 1, "true");
    }

    @Override
    public void addFollow(JsonObject data) {
        MyLog.e("关注医生成功", data.toString());
        // Keeps the cached flag in step with the server so the next click sends a delete instead
        // of another add.
        mDoctor.is_follow = true;
        mGzBtn.setBackgroundResource(R.drawable.me_gz_bg_style);
        mGzBtn.setText(R.string.app_sy_str_followed);
        UIUtils.showToastSafe("关注成功");
    }

    @Override
    public void deleteFollow(JsonObject data) {
        MyLog.e("取消关注医生成功", data.toString());
        mDoctor.is_follow = false;
        mGzBtn.setBackgroundResource(R.drawable.me_gz_yellow_bg_style);
        mGzBtn.setText(R.string.app_sy_str_follow);
        UIUtils.showToastSafe("取消关注");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_gz:
                // An empty stored user_id is treated as not logged in, which opens login instead
                // of sending a request.
                if(!StringUtils.isEmpty(SharedPreUtils.getString("user_id",""))){
                    if (mDoctor != null) {
                        if (mDoctor.is_follow) {
                            // Picks the request from the cached is_follow flag, so the button
                            // toggles correctly only after the details reply has loaded mDoctor.
                            mPresenter.deleteFollow(doctorId, 1, 0);
                        } else {
                            mPresenter.addFollow(1, doctorId);
                        }
                    }
                }else {
                    LoginActivity.newInstance(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDoctorInfoSucceed(JsonObject data) {
        MyLog.e("获取到的医生详细信息", data.toString());
        String msg = JsonUtil.getMsg(data.toString(), "data");
        // The inner "data" string is parsed into ExpertListData, and its is_follow flag decides
        // the button's starting style and label.
        mDoctor = JsonUtil.getResult(msg, ExpertListData.class);
        if (mDoctor.is_follow) {
            mGzBtn.setBackgroundResource(R.drawable.me_gz_bg_style);
            mGzBtn.setText(R.string.app_sy_str_followed);
        } else {
            mGzBtn.setBackgroundResource(R.drawable.me_gz_yellow_bg_style);
            mGzBtn.setText(R.string.app_sy_str_follow);
        }
    }
}
