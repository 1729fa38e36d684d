/*
 * Preview of a doctor's answer to a patient question before it is released. newInstance starts the
 * screen from the current activity with the question data and the answer text, and init reads both
 * back. initView fills in the patient, question and doctor details. Alter finishes back to the
 * previous screen, and release hands the question id and the answer to the presenter's
 * releaseDialog. The IReplyView callback onReplySucceed then opens AnswerSucceedActivity with the
 * patient's name.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.feature.presenter.ReplyQuestionPresenter;
import com.selratec.app.feature.view.IReplyView;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

/**
 * description: 问题预览
 */
public class QuestionPreviewActivity extends BaseActivity<IReplyView<JsonObject>, ReplyQuestionPresenter>
        implements IReplyView<JsonObject>, View.OnClickListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView; // 标题

    @BindView(R.id.iv_patient_image)
    CircleImageView mPatientImageView; // 患者头像

    @BindView(R.id.tv_patient_name)
    TextView mPatientNameView; // 患者名字

    @BindView(R.id.tv_iv_question_time)
    TextView mQuestionTimeView; // 提问时间

    @BindView(R.id.tv_question_content)
    TextView mQuestionContentView;  // 提问内容

    @BindView(R.id.iv_doctor_image)
    CircleImageView mDoctorImageView; // 回复医生头像

    @BindView(R.id.tv_doctor_name)
    TextView mDoctorNameView; // 回复医生姓名

    @BindView(R.id.tv_answer_time)
    TextView mAnswerTimeView; // 回复时间

    @BindView(R.id.tv_question_answer)
    TextView mQuestionAnswerView; // 回复内容

    @BindView(R.id.tv_alter)
    TextView mAlterBtn; // 修改

    @BindView(R.id.tv_release)
    TextView mReleaseBtn; // 发布

    /**
     * Read in init; initView dereferences its user, reply_hosp_doctor and create_time, so all of
     * them must be set.
     */
    private AggregationData.AggregationInfoData mQuestionData; // 问题信息

    private String mAnswer; // 答案

    /**
     * Uses AppManager's current activity as the Intent context, so it can be called without a
     * Context argument.
     */
    public static void newInstance(AggregationData.AggregationInfoData question, String answer) {
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), QuestionPreviewActivity.class);
        intent.putExtra("question_data", question);
        intent.putExtra("answer", answer);
        UIUtils.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_preview);
        initWindow(R.color.color_white);
    }

    @Override
    public ReplyQuestionPresenter createPresenter() {
        return new ReplyQuestionPresenter(this);
    }

    @Override
    protected void init() {
        // Read with getSerializableExtra, so the object put by newInstance must arrive as that
        // Serializable type or this cast fails.
        mQuestionData = (AggregationData.AggregationInfoData) getIntent().getSerializableExtra("question_data");
        mAnswer = getIntent().getStringExtra("answer");
    }

    @Override
    protected void initView() {
        mTitleView.setActivity(this);

        Glide.with(this)
                .load(Util.launchUrl(mQuestionData.user.face))
                .into(mPatientImageView);

        mPatientNameView.setText(mQuestionData.user.name);

        mQuestionContentView.setText(mQuestionData.content);

        mQuestionTimeView.setText(mQuestionData.create_time);

        // Keeps the first 11 characters and turns dashes into dots, so "YYYY-MM-DD hh:mm" shows as
        // "YYYY.MM.DD "; a create_time shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        mQuestionTimeView.setText(mQuestionData.create_time.substring(0,11).replace("-","."));


        Glide.with(this)
                .load(Util.launchUrl(mQuestionData.reply_hosp_doctor.face))
                .into(mDoctorImageView);

        mDoctorNameView.setText(mQuestionData.reply_hosp_doctor.name);

        mQuestionAnswerView.setText(mAnswer);
        // The answer time is formatted from the question's create_time in the same way.
        mAnswerTimeView.setText(mQuestionData.create_time.substring(0,11).replace("-","."));

        mAlterBtn.setOnClickListener(this);
        mReleaseBtn.setOnClickListener(this);
    }

    /**
     * Empty because initView already fills every view from the intent data.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alter: // 修改
                // Closing returns to the screen that opened the preview, where the answer can
                // still be edited.
                finish();
                break;
            case R.id.tv_release: // 发布
                // Passes an empty string as the second text argument and the unchanged answer text
                // as the third.
                mPresenter.releaseDialog(this, mQuestionData.id, "", mAnswer);
                break;
        }
    }

    @Override
    public void onReplySucceed(JsonObject dataList) {
        AnswerSucceedActivity.newInstance(mQuestionData.user.name);
    }
}
