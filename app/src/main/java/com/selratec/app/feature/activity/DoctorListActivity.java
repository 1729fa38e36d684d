/*
 * Hosts three DoctorListFragment pages in a ViewPager under a MagicIndicator tab strip with three
 * fixed titles. init reads the "doctor_list" extra into mMold and an optional AddQuestionData.
 * initViewPager builds the pages in the order 2, 1, 0, giving each either a JSON string of
 * question parameters or an empty string, and initTabLayout ties the tabs to the pager. A child
 * result of 200 is passed on and closes this screen.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.FragmentPagerViewAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.bean.AddQuestionData;
import com.selratec.app.feature.fragment.DoctorListFragment;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.widgets.TopTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * description：医生列表
 */
public class DoctorListActivity extends BaseActivity<IView, BasePresenter<IView>> {
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ntb_title)
    TopTitleView mTitleView;
    /**
     * Tab titles in page order; getTitleView reads them by index through mDataList.
     */
    private String[] CHANNELS;
    private List<String> mDataList;
    private List<BaseFragment> mFragmentList;
    /**
     * Chooses the start page; defaults to 0 when the extra is missing.
     */
    private int mMold;
    /**
     * Optional; when it is absent every page gets an empty parameter string.
     */
    private AddQuestionData mAddQuestionData;
    private String mImages;
    private int mTopId, mSex;
    private String mAge, mContent;
    /**
     * Reused for each page's parameter set, so each page overwrites the previous arrays.
     */
    private String[] mKey, mValue;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        initWindow(R.color.color_white);
        // Page i holds the fragment created with number 2 - i, so mMold 0 opens page 2, whose
        // fragment was built with 0. This relies on init having set mMold and on the pager having
        // its adapter before these lines run.
        if (mMold == 0) {
            mViewPager.setCurrentItem(2);
        } else if (mMold == 1) {
            mViewPager.setCurrentItem(1);
        } else if (mMold == 2) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Used here only for getParameter, which turns the key and value arrays into the map that
        // is serialized for each page.
        return new BasePresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        CHANNELS = new String[]{"免费咨询", "1元特惠", "医生在线"};
        mDataList = Arrays.asList(CHANNELS);
        mMold = getIntent().getIntExtra("doctor_list", 0);
        mAddQuestionData = getIntent().getParcelableExtra("question_info");
        if (mAddQuestionData != null) {
            //获取到数据
            mTopId = mAddQuestionData.getTopId();
            mImages = mAddQuestionData.getImages();
            mAge = mAddQuestionData.getAge();
            mContent = mAddQuestionData.getContent();
            mSex = mAddQuestionData.getSex();
        }
    }

    @Override
    protected void initView() {
        initViewPager();
        initTabLayout();
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        // With question data, page 0 gets the six fields serialized with type "1", and pages 1 and
        // 2 get the same fields with type "2". Integers go through String.valueOf, so top_id 5 is
        // sent as "5".
        if (mAddQuestionData != null) {
            mKey = new String[]{"top_id", "images", "age", "sex", "content", "type"};
            mValue = new String[]{String.valueOf(mTopId), mImages, mAge, String.valueOf(mSex), mContent, String.valueOf(1)};
            mFragmentList.add(DoctorListFragment.newInstance(2, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
        } else {
            mFragmentList.add(DoctorListFragment.newInstance(2, ""));
        }
        if (mAddQuestionData != null) {
            mKey = new String[]{"top_id", "images", "age", "sex", "content", "type"};
            mValue = new String[]{String.valueOf(mTopId), mImages, mAge, String.valueOf(mSex), mContent, String.valueOf(2)};
            mFragmentList.add(DoctorListFragment.newInstance(1, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
        } else {
            mFragmentList.add(DoctorListFragment.newInstance(1, ""));
        }
        if (mAddQuestionData != null) {
            mKey = new String[]{"top_id", "images", "age", "sex", "content", "type"};
            mValue = new String[]{String.valueOf(mTopId), mImages, mAge, String.valueOf(mSex), mContent, String.valueOf(2)};
            mFragmentList.add(DoctorListFragment.newInstance(0, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
        } else {
            mFragmentList.add(DoctorListFragment.newInstance(0, ""));
        }
        // The adapter's page order is the order of mFragmentList, which lines up with CHANNELS.
        FragmentPagerViewAdapter mTabAdapter = new FragmentPagerViewAdapter(getSupportFragmentManager());
        mTabAdapter.setData(mFragmentList);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adjust mode spreads the tabs across the width. Normal and selected title colors are equal,
     * so only the line indicator marks the current tab.
     */
    private void initTabLayout() {
        mTabLayout.setBackgroundResource(R.color.color_white);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the list not being set yet, in which case the navigator shows no
                // tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the click handler can capture it; a tap jumps to the
                        // matching page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                indicator.setColors(Color.parseColor("#41c6cb"));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        mTabLayout.setNavigator(commonNavigator);
        // Keeps the indicator in step with swipes as well as taps.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is forwarded; any other result leaves this screen open.
        if (resultCode == 200) {
            // the result has to be set before finishing, otherwise it is not delivered
            setResult(200);
            finish();
        }
    }
}
