/*
 * Shows two pages of answer lists in a ViewPager with a tab strip above them. init sets the tab
 * titles and the parameter names, initView builds one AnswersListFragment per tab from those names
 * plus a value array, and initTabLayout connects the strip to the pager. The tab list and the
 * fragment list must stay in the same order, since tab index i selects pager page i. initView uses
 * the presenter from createPresenter to build the request parameters, so it must exist by then.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.selratec.app.feature.fragment.AnswersListFragment;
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

public class MeExpertReplyActivity extends BaseActivity<IView, BasePresenter<IView>> implements IView, ViewPager.OnPageChangeListener {

    private List<String> mTabData;
    private List<BaseFragment> mFragmentList;
    /**
     * key holds five parameter names, and each value array is written to line up with it index by
     * index.
     */
    private String[] key, value;

    @BindView(R.id.topTitleView)
    TopTitleView mTitleView;

    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_expert_reply);

        initWindow(R.color.color_white);

    }

    @Override
    public BasePresenter<IView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);

        // Titles are in order: index 0 goes with the adopt 0 fragment and index 1 with the adopt 1
        // fragment built in initView.
        mTabData = Arrays.asList("未采纳", "被采纳");

        key = new String[]{"pageSize", "adopt", "type", "is_expert_reply", "is_answer_count_sign"};
    }

    @Override
    protected void initView() {

        mViewPager.addOnPageChangeListener(this);

        mFragmentList = new ArrayList<>();
        // First page: pageSize 10, adopt 0, type 3 and both flags true.
        value = new String[]{String.valueOf(10), String.valueOf(0), String.valueOf(3), "true", "true"};
        // The parameters are turned into JSON before value is reassigned below, so each fragment
        // gets its own string.
        mFragmentList.add(AnswersListFragment.newInstance(10, JsonUtil.toJson(mPresenter.getParameter(key, value))));
        // The second page differs only in adopt, which is 1.
        value = new String[]{String.valueOf(10), String.valueOf(1), String.valueOf(3), "true", "true"};
        mFragmentList.add(AnswersListFragment.newInstance(10, JsonUtil.toJson(mPresenter.getParameter(key, value))));

        FragmentPagerViewAdapter fragmentPagerViewAdapter = new FragmentPagerViewAdapter(getSupportFragmentManager());
        fragmentPagerViewAdapter.setData(mFragmentList);
        mViewPager.setAdapter(fragmentPagerViewAdapter);

        initTabLayout();
    }

    private void initTabLayout() {

        mTabLayout.setBackgroundResource(R.color.color_white);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while mTabData is still null, so the strip draws no titles before
                // init.
                return mTabData == null ? 0 : mTabData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

                simplePagerTitleView.setText(mTabData.get(index));
                // Normal and selected colors are the same, so only the indicator line shows which
                // tab is selected.
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the line as wide as the whole title view.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#41c6cb"));
                return indicator;
            }
        });

        // Adjust mode spreads the tabs evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        mTabLayout.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's page events to the strip, so swipes move the
        // indicator.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void initData() {

    }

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
}
