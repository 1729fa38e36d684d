/*
 * Shows a two-page, swipeable message screen with a tab strip above it. init fills the list of tab
 * titles. initView builds a pager that holds two MessageFragment pages and a navigator whose tabs
 * come from that title list. ViewPagerHelper.bind then ties the strip to the pager, so swipes move
 * the indicator and tab taps change the page. Tab i and page i must refer to the same channel, so
 * the title array and the fragment list have to keep the same order and length.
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
import com.selratec.app.feature.fragment.MessageFragment;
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

public class MessageActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.title_view)
    TopTitleView mTitleView;


    /**
     * The pages shown by the pager: position 0 is built with argument 1 and position 1 with
     * argument 2.
     */
    private List<BaseFragment> mFragmentList;
    /**
     * Tab titles in page order; mDataList is a fixed-size list view over this array.
     */
    private String[] CHANNELS;
    private List<String> mDataList;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initWindow(R.color.color_white);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        CHANNELS = new String[]{"系统通知","达人通知"};
        // Arrays.asList backs the list with CHANNELS, and the navigator reads the two titles from
        // it by index.
        mDataList=Arrays.asList(CHANNELS);
    }


    @Override
    protected void initView() {
        initViewPager();
        initTabLayout();
    }

    private void initViewPager() {
        // The order of these adds fixes the page order, which must match the title order in
        // CHANNELS.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(MessageFragment.newInstance(1));
        mFragmentList.add(MessageFragment.newInstance(2));
        FragmentPagerViewAdapter adapter = new FragmentPagerViewAdapter(getSupportFragmentManager());
        adapter.setData(mFragmentList);
        mViewPager.setAdapter(adapter);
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

    private void initTabLayout() {
        mTabLayout.setBackgroundResource(R.color.color_white);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while mDataList is unset, so no title views are requested; with the
                // two titles set, exactly two tabs are built.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // A color-transition title blends from the normal color to the selected color as a
                // page scroll moves toward or away from its tab.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#41c6cb"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each listener keeps its own tab number; tapping tab 1
                        // moves the pager to page 1.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the underline span the full width of the tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setColors(Color.parseColor("#41c6cb"));
                return linePagerIndicator;
            }
        });

        // Adjust mode spreads the tabs evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        mTabLayout.setNavigator(commonNavigator);
        // Without this binding, the indicator would not follow pager swipes, and tab taps would
        // not update the indicator.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }


    @Override
    public BasePresenter createPresenter() {
        // No presenter is created, so this screen does no loading of its own.
        return null;
    }

    @Override
    public void initData() {

    }
}
