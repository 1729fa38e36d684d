/*
 * Shows a tabbed pager whose fragments depend on a mode integer passed in the launching intent.
 * init reads the mode and the tab titles. initView fills the fragment list for mode 1, 3 or 7,
 * gives it to a pager adapter, and then builds the tab strip over that same pager. Each query
 * fragment gets its request as a JSON string built from parallel key and value arrays through the
 * presenter. Titles and fragments come from separate sources, so the caller must supply one title
 * for each fragment the chosen mode adds.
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
import com.selratec.app.feature.fragment.AskExpertAdoptListFragment;
import com.selratec.app.feature.fragment.AskExpertListFragment;
import com.selratec.app.feature.fragment.CollectFragment;
import com.selratec.app.feature.fragment.DoctorListFragment;
import com.selratec.app.feature.fragment.ExpertListItemFragment;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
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

public class AskExpertActivity extends BaseActivity<IView, BasePresenter<IView>> implements IView, ViewPager.OnPageChangeListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;

    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;

    @BindView(R.id.division)
    View mDivisionView;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Fragments in pager order; tab i selects fragment i.
     */
    private List<BaseFragment> mFragmentList;

    private String[] mTabArray;

    /**
     * Reused across fragments. Each key set is serialized to a JSON string right away, so
     * reassigning it later does not change fragments already built.
     */
    private String[] parameterKey;

    private List<String> mTabData;

    private String mUserId;

    /**
     * Mode read from the intent; it is -1 when the extra is absent.
     */
    private int mTag;



    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_expert);
        initWindow(R.color.color_white);
    }

    @Override
    public BasePresenter<IView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {
        mTag = getIntent().getIntExtra("USER_ASK_MOLD", -1);
        mTabArray = getIntent().getStringArrayExtra("TAB_ARRAY");
        // Arrays.asList needs a non-null array, so the intent must carry TAB_ARRAY.
        mTabData = Arrays.asList(mTabArray);
        mTitleView.setActivity(this);
        // Falls back to an empty string when no user id is stored; only the concern mode sends it.
        mUserId = SharedPreUtils.getString("user_id", "");
    }

    @Override
    protected void initView() {
        mFragmentList = new ArrayList<>();
        mViewPager.addOnPageChangeListener(this);
        // Any mode other than 1, 3 or 7 leaves the list empty, so the pager shows no pages.
        switch (mTag) {
            case 1:
                initAskExpertView();
                break;
            case 3:
                initCollectView();
                break;
            case 7:
                initConcernView();
                break;
        }
        FragmentPagerViewAdapter fragmentPagerViewAdapter = new FragmentPagerViewAdapter(getSupportFragmentManager());
        fragmentPagerViewAdapter.setData(mFragmentList);
        // The list has to be filled before this point, because the adapter is built from it here.
        mViewPager.setAdapter(fragmentPagerViewAdapter);
        initTabLayout();
    }


    @Override
    public void initData() {

    }


    private void initCollectView() {
        mTitleView.setTitle("我的收藏");
        mDivisionView.setVisibility(View.GONE);
        // Adds six fragments, so mode 3 needs six tab titles. The integers are passed to
        // newInstance as given.
        mFragmentList.add(CollectFragment.newInstance(0));
        mFragmentList.add(CollectFragment.newInstance(3));
        mFragmentList.add(CollectFragment.newInstance(14));
        mFragmentList.add(CollectFragment.newInstance(15));
        mFragmentList.add(CollectFragment.newInstance(16));
        mFragmentList.add(CollectFragment.newInstance(17));
    }


    /*我的关注*/
    private void initConcernView() {
        mTitleView.setTitle("我的关注");
        mDivisionView.setVisibility(View.GONE);
        parameterKey = new String[]{"pageSize","user_id","type"};
        // Both fragments use the same keys: page size 10, the stored user id, and a type of 1 for
        // the doctor list and 2 for the expert list.
        String[] mParameterValue = new String[]{String.valueOf(10),mUserId,String.valueOf(1)};
        mFragmentList.add(DoctorListFragment.newInstance(7,
                JsonUtil.toJson(mPresenter.getParameter(parameterKey,mParameterValue))));

        mParameterValue = new String[]{String.valueOf(10),mUserId,String.valueOf(2)};
        mFragmentList.add(ExpertListItemFragment.newInstance(7,
                JsonUtil.toJson(mPresenter.getParameter(parameterKey,mParameterValue))));
    }

    /*我的问达人*/
    private void initAskExpertView() {
        mTitleView.setTitle("我的问达人");
        // Only this mode shows the divider; the other two hide it.
        mDivisionView.setVisibility(View.VISIBLE);
        parameterKey = new String[]{"pageSize","type","is_me","is_temp_reply","is_answer_count_sign"};
        String[] mParameterValue = new String[]{String.valueOf(10),String.valueOf(3),"true",String.valueOf(0),"true"};
        // Adds three fragments with different filter sets. The first has no adopt key. The second
        // adds adopt 0 and is_temp_reply 1. The third uses adopt 1 with the adoption sign flag and
        // goes to a different fragment class.
        mFragmentList.add(AskExpertListFragment.newInstance(JsonUtil.toJson(mPresenter.getParameter(parameterKey,mParameterValue))));

        parameterKey = new String[]{"pageSize","type","is_me","adopt","is_temp_reply","is_answer_count_sign"};
        mParameterValue = new String[]{String.valueOf(10),String.valueOf(3),"true",String.valueOf(0),String.valueOf(1),"true"};
        mFragmentList.add(AskExpertListFragment.newInstance(JsonUtil.toJson(mPresenter.getParameter(parameterKey,mParameterValue))));

        parameterKey = new String[]{"pageSize","type","is_me","adopt","is_answer_adopt_sign","is_answer_count_sign"};
        mParameterValue = new String[]{String.valueOf(10),String.valueOf(3),"true",String.valueOf(1),"true","true"};
        mFragmentList.add(AskExpertAdoptListFragment.newInstance(JsonUtil.toJson(mPresenter.getParameter(parameterKey,mParameterValue))));
    }



    private void initTabLayout() {
        mTabLayout.setBackgroundResource(R.color.color_white);
        final CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles, not from mFragmentList, which is why the
                // two must match in length.
                return mTabData == null ? 0 : mTabData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context,final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTabData.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // The normal and selected colours are equal, so only the indicator line marks the
                // current tab.
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so the click listener can capture the tab position it was
                        // built for.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE stretches the underline across the whole tab width.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#41c6cb"));
                return indicator;
            }
        });

        // Adjust mode makes the tabs share the strip width equally. Mode 3, with six tabs, leaves
        // it off so each tab keeps its own width and the strip can scroll.
        if (mTag != 3) {
            navigator.setAdjustMode(true);
        }
        mTabLayout.setNavigator(navigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so it keeps
        // pace with both swipes and tab clicks.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }



    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
