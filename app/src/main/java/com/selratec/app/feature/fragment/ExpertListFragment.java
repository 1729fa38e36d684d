/*
 * Shows a tabbed list of experts: a fixed first tab "我的关注" plus one tab per tag fetched from the
 * server. initView creates the title list and binds the MagicIndicator navigator to the ViewPager.
 * initData and reload reset the titles to the single fixed entry and ask the presenter for tags.
 * onExpertTagsSucceed appends each tag name, builds one ExpertListItemFragment per title, then
 * installs a navigator adapter that reads the same title list. Title index i and page index i must
 * therefore always describe the same tab.
 */
package com.selratec.app.feature.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.FragmentPagerViewAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.TagsData;
import com.selratec.app.feature.presenter.ExpertPagePresenter;
import com.selratec.app.feature.view.IExpertView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
 * 达人
 */

public class ExpertListFragment extends BaseFragment<IExpertView<JsonObject>, ExpertPagePresenter>
        implements IExpertView<JsonObject> {

    /** 选项卡指示器 */
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    /** 内容显示区域 */
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /** 标签导航器 */
    private CommonNavigator mCommonNavigator;
    /** 标签名集合 */
    private List<String> mDataList;
    /** 标签数据对象 */
    private TagsData mTagsData;
    /** Fragment集合 */
    private List<BaseFragment> mFragmentList;

    /**
     * Takes no arguments; the tags come from the network in initData, not from a bundle.
     */
    public static ExpertListFragment newInstance() {
        return new ExpertListFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_expert_pager;
    }

    @Override
    public void initContentView() {

    }

    @Override
    public void reload(View view) {
        // Clearing first matters because onExpertTagsSucceed appends to this list; without it a
        // second load would repeat every tag title.
        mDataList.clear();
        mDataList.add("我的关注");
        // 达人页标签
        mPresenter.expertTagsData();
    }

    @Override
    public ExpertPagePresenter createPresenter() {
        return new ExpertPagePresenter(mContext);
    }

    @Override
    protected void initView() {
        // initData and reload both clear this list, so it has to exist before either of them runs.
        mDataList = new ArrayList<>();
        // 初始化tab
        initTabLayout();
    }

    /**
     * 初始化tab
     */
    private void initTabLayout() {
        mTabLayout.setBackgroundResource(R.color.color_white);
        mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setAdjustMode(true);
        mTabLayout.setNavigator(mCommonNavigator);
        // Binding forwards pager scroll and selection events to the indicator, so the highlighted
        // tab follows swipes as well as clicks.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void initData() {
        // Same sequence as reload: reset to the fixed first title, then request tags, whose
        // callback appends the rest.
        mDataList.clear();
        mDataList.add("我的关注");
        // 达人页标签
        mPresenter.expertTagsData();
    }

    /**
     * 达人页标签成功回调
     *
     * @param result
     */
    @Override
    public void onExpertTagsSucceed(JsonObject result) {
        MyLog.e("达人标签", result.toString());
        // 下面数据
        String data = JsonUtil.getMsg(result.toString(), "data");
        // 解析数据
        mTagsData = JsonUtil.getResult(data, TagsData.class);
        // Tag names go after the fixed title, e.g. two tags A and B give [我的关注, A, B], size 3.
        for (TagsData.TagInfo tagInfo : mTagsData.data) {
            mDataList.add(tagInfo.name);
        }
        // 初始化方法
        initViewPager(mTagsData.data);
        // The adapter is set only after the titles and pages exist; getCount returns the size of
        // the same list, so tab count equals page count.
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title is read by the same index the click handler passes to the pager,
                // keeping tab i tied to page i.
                simplePagerTitleView.setText(mDataList.get(index));
                // Normal and selected colours are identical, so titles do not change colour; only
                // the line indicator marks the current tab.
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The indicator line is sized to the title's content rather than the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#7b7c7e"));
                return linePagerIndicator;
            }
        });
    }

    /**
     * dataList holds only the server tags, without the fixed first title, so its indices run one
     * behind mDataList.
     */
    private void initViewPager(List<TagsData.TagInfo> dataList) {
        // 创建Fragment
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if (i == 0) {
                // Tag 7 is the value ExpertListItemFragment treats as the follow-list mode.
                BaseFragment baseFragment = ExpertListItemFragment.newInstance(7, null);
                mFragmentList.add(baseFragment);
            } else {
                // The offset skips the fixed tab: page 1 uses dataList.get(0).id, page 2 uses
                // dataList.get(1).id.
                BaseFragment baseFragment = ExpertListItemFragment.newInstance(dataList.get(i - 1).id, null);
                mFragmentList.add(baseFragment);
            }
        }

        // The child fragment manager is used because these pages live inside this fragment.
        FragmentPagerViewAdapter mAdapter = new FragmentPagerViewAdapter(getChildFragmentManager());
        mAdapter.setData(mFragmentList);
        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
