/*
 * Hosts the doctor-role home screen: a three-button tab bar above three fragments in one
 * container. On a fresh start the fragments are created and loaded, with the first one shown;
 * after a recreation the ones that already exist are looked up instead. The fragments and buttons
 * go into static arrays indexed by currentItem, and each tab change shows the fragment at that
 * index. The message tab opens DoctorMessageActivity rather than switching fragments.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.feature.fragment.DoctorAnswerFragment;
import com.selratec.app.feature.fragment.DoctorMeFragment;
import com.selratec.app.feature.fragment.DoctorRoleMessageFragment;
import com.selratec.app.feature.fragment.HomeFragment;
import com.selratec.app.utils.UIUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 达人端(医生端)
 */
public class DoctorRoleActivity extends BaseActivity<IView, BasePresenter<IView>> implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tab_group)
    RadioGroup mTabGroup;
    @BindView(R.id.rb_inquiry)
    RadioButton mInquiryBtn;
    @BindView(R.id.rb_message)
    RadioButton mMessageBtn;
    @BindView(R.id.rb_doctor_me)
    RadioButton mMeBtn;
    /**
     * Index into mFragments and mRadioButtons; the tabs set it only to 0 or 2.
     */
    public int currentItem = 0;

    /**
     * These arrays are static and shared by all instances; the owning instance clears them when it
     * is destroyed.
     */
    public static SupportFragment[] mFragments = new SupportFragment[3];
    public static RadioButton[] mRadioButtons = new RadioButton[3];


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_role);
        initWindow(R.color.color_white);
    }

    @Override
    protected void onDestroy() {
        // Checked before base teardown; if a newer instance has already refilled the arrays, this
        // one leaves them alone.
        boolean ownsArrays = mRadioButtons[0] == mInquiryBtn;
        super.onDestroy();
        if (ownsArrays) {
            Arrays.fill(mFragments, null);
            Arrays.fill(mRadioButtons, null);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No data of its own is loaded here, so a plain BasePresenter is enough.
        return new BasePresenter(this);
    }

    @Override
    protected void init() {
        // When fragments survive a recreation they are looked up rather than reloaded. Only the
        // DoctorAnswerFragment lookup decides which branch runs.
        SupportFragment homeFragment = findFragment(DoctorAnswerFragment.class);
        if (homeFragment == null) {
            // Fresh fragments go into fl_role_root, and index 0, the answers fragment, is shown
            // first.
            mFragments[0] = DoctorAnswerFragment.newInstance();
            mFragments[1] = DoctorRoleMessageFragment.newInstance();
            mFragments[2] = DoctorMeFragment.newInstance();

            // 初始化各fragment
            loadMultipleRootFragment(R.id.fl_role_root, 0, mFragments[0], mFragments[1], mFragments[2]);

        } else {
            // Existing fragments are looked up; mRadioButtons is filled below for both branches.
            mFragments[0] = findFragment(DoctorAnswerFragment.class);
            mFragments[1] = findFragment(DoctorRoleMessageFragment.class);
            mFragments[2] = findFragment(DoctorMeFragment.class);
        }
        mRadioButtons[0] = mInquiryBtn;
        mRadioButtons[1] = mMessageBtn;
        mRadioButtons[2] = mMeBtn;
        // Starts on the answers tab.
        mInquiryBtn.setChecked(true);
    }

    @Override
    protected void initView() {
        mTabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_inquiry:
                currentItem = 0;
                break;
            case R.id.rb_message:
                // 消息页不切换，保持当前页
                currentItem = currentItem;
                // The notifications open as a screen of their own.
                UIUtils.startActivity(DoctorMessageActivity.class);
                break;
            case R.id.rb_doctor_me:
                currentItem = 2;
                break;
        }
        // Both arrays must have been filled by init before any tab change arrives.
        mRadioButtons[currentItem].setChecked(true);
        showHideFragment(mFragments[currentItem]);
    }
}
