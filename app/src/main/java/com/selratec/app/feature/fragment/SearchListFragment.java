/*
 * Builds a tabbed pager of search results for the keyword held by the host SearchActivity. The tag
 * argument picks a channel: tag 0 or 1 selects four tab titles and four child list fragments, each
 * given the keyword, mostly inside a JSON string of query parameters. initData runs the steps in
 * order: it reads the keyword, fills the titles, builds the pages with initViewPager and only then
 * builds the indicator with initTabLayout, whose titles come from mDataList. Tab index and page
 * index stay in step because titles and pages are added in the same order.
 */
package com.selratec.app.feature.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.FragmentPagerViewAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.feature.activity.SearchActivity;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;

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

public class SearchListFragment extends BaseFragment<IView, BasePresenter<IView>> implements IView {
    
    @BindView(R.id.tab_layout) MagicIndicator mTabLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    /**
     * Set in onAttach only when the host is a SearchActivity; initData reads it, so the host must
     * be one.
     */
    private SearchActivity mActivity;
    private String keyword;
    private int mPosition, mTag;
    /**
     * CHANNELS holds the tab titles; mKey and mValue are reused for each page's query and rebuilt
     * before every use.
     */
    private String[] CHANNELS, mKey, mValue;
    private List<String> mDataList;
    private List<BaseFragment> mFragmentList;
    
    public static SearchListFragment newInstance(int tag) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    protected void initView() {
    
    }
    
    @Override
    public void initContentView() {
    
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * A plain presenter, used here only to turn key and value arrays into request parameters.
     */
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(mContext);
    }
    
    @Override
    public void initData() {
        //获取搜索词
        keyword = mActivity.getKeyword();
        //tag 判断频道
        mTag = getArguments().getInt("tag", -1);
        //0 表示搜索医生频道   1 表示搜索达人频道
        if (mTag == 0) {
            // For a tag other than 0 or 1, CHANNELS and mDataList stay null, so the indicator
            // reports zero tabs.
            CHANNELS = new String[]{"医生", "医生问答", "文章科普", "视频课堂"};
            mDataList = Arrays.asList(CHANNELS);
        } else if (mTag == 1) {
            CHANNELS = new String[]{"达人", "达人问答", "达人经验", "达人视频"};
            mDataList = Arrays.asList(CHANNELS);
        }
        // 切换viewpager
        initViewPager();
        
        //初始化 tabLayout
        initTabLayout();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SearchActivity) {
            mActivity = (SearchActivity) activity;
        }
    }
    
    private void initViewPager() {
        //初始化fragmentlist
        mFragmentList = new ArrayList<>();
        //判断tag 切换频道
        if (mTag == 0) {
            // Doctor-channel pages are built only when the keyword is non-empty; the expert
            // channel below builds its pages whatever the keyword.
            if (!StringUtils.isEmpty(keyword)) {
                //医生列表
                mKey = new String[]{"pageSize", "q"};
                // The arrays line up by index, so here pageSize pairs with 10 and q with the
                // keyword; the result reaches the child fragment as a JSON string.
                mValue = new String[]{String.valueOf(10), keyword};
                mFragmentList.add(DoctorListFragment.newInstance(8, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
                //医生问答
                mKey = new String[]{"pageSize", "q", "type", "is_answer_count_sign", "review"};
                // The questions query adds type, an answer-count flag and review to the keyword
                // search.
                mValue = new String[]{String.valueOf(10), keyword, String.valueOf(2), "true", String.valueOf(1)};
                mFragmentList.add(AnswersListFragment.newInstance(8, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
                //文章科普
                mKey = new String[]{"pageSize", "q", "article_category_id"};
                mValue = new String[]{String.valueOf(10), keyword, String.valueOf(16)};
                // The article and video pages share keys and differ only in the
                // article_category_id value.
                mFragmentList.add(ArticleFragment.newInstance(8, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
                //视频课堂
                mKey = new String[]{"pageSize", "q", "article_category_id"};
                mValue = new String[]{String.valueOf(10), keyword, String.valueOf(17)};
                mFragmentList.add(VideoFragment.newInstance(8, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
            }
        } else if (mTag == 1) {
            //达人列表
            mFragmentList.add(ExpertListItemFragment.newInstance(8, keyword));
            //达人问答
            mKey = new String[]{"pageSize", "q", "type", "is_answer_count_sign"};
            mValue = new String[]{String.valueOf(10), keyword, String.valueOf(3), "true"};
            // The expert list above receives the bare keyword instead of a JSON query; this
            // questions query uses another type value and leaves out review.
            mFragmentList.add(AnswersListFragment.newInstance(8, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
            //达人经验
            mKey = new String[]{"pageSize", "q", "article_category_id"};
            mValue = new String[]{String.valueOf(10), keyword, String.valueOf(14)};
            mFragmentList.add(ArticleFragment.newInstance(8, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
            //达人视频
            mKey = new String[]{"pageSize", "q", "article_category_id"};
            mValue = new String[]{String.valueOf(10), keyword, String.valueOf(15)};
            mFragmentList.add(VideoFragment.newInstance(8, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
        }
        //设置 fragment数据
        FragmentPagerViewAdapter adapter = new FragmentPagerViewAdapter(getChildFragmentManager());
        // Page order must follow CHANNELS so that tab index i opens page i.
        adapter.setData(mFragmentList);
        mViewPager.setAdapter(adapter);
        //tabLayout 和 viewpager关联
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll offsets are forwarded so the indicator line moves with the drag.
                mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            
            @Override
            public void onPageSelected(int position) {
                // mPosition records the selected page; the indicator follows selection through
                // ViewPagerHelper.bind in initTabLayout.
                mPosition = position;
                mViewPager.setCurrentItem(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                mTabLayout.onPageScrollStateChanged(state);
            }
        });
    }
    
    //设置标题
    private void initTabLayout() {
        mTabLayout.setBackgroundResource(R.color.color_white);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero tabs when no channel was chosen.
                return mDataList == null ? 0 : mDataList.size();
            }
            
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //获取title标题
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Normal and selected colors are the same, so titles do not change color on
                // selection; only the line indicator marks the current tab.
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to the page at the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_NORMAL);
                linePagerIndicator.setColors(Color.parseColor("#41c6cb"));
                return linePagerIndicator;
            }
        });
        // Adjust mode spreads the titles across the full width of the indicator.
        commonNavigator.setAdjustMode(true);
        mTabLayout.setNavigator(commonNavigator);
        // Bound after initViewPager has run, so the pager already has its adapter and the
        // indicator follows its page changes.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }
    
    @Override
    public int getContentViewId() {
        return R.layout.layout_search_doctor_page;
    }
}
