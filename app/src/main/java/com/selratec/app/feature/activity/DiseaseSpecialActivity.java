/*
 * Topic page for one disease category, opened with "name" and "id" extras. It shows the name as
 * its title and three swipeable tabs, for doctors, Q&A and articles. Each tab is a fragment given
 * a JSON parameter string built from the category id. init reads the extras and the tab labels;
 * initView then builds the pager before the tab strip and binds the two, so tapping a title and
 * swiping stay in step. initData does nothing, and the presenter is used only to build parameters.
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
import com.selratec.app.feature.fragment.ArticleFragment;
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
 * 疾病专题页
 */
public class DiseaseSpecialActivity extends BaseActivity<IView, BasePresenter<IView>> implements IView {

    @BindView(R.id.ntb_title)
    TopTitleView mTitleView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;

    private String title_name;
    /**
     * Category id from the caller, or -1 when the extra is missing; it is sent as tag_id as it
     * stands.
     */
    private int mId;
    private List<BaseFragment> mFragmentList;
    /**
     * Reused for each fragment in turn; the i-th key is written beside the i-th value.
     */
    private String[] mKey;
    private String[] mValue;
    private String[] CHANNELS;
    private List<String> mDataList;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        initWindow(R.color.color_white);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {
        title_name = getIntent().getStringExtra("name");
        // -1 stands for a missing extra and is passed on to all three fragments.
        mId = getIntent().getIntExtra("id", -1);

        mTitleView.setActivity(this);

        // The label order must match the order in which initViewPager adds fragments, because the
        // pager and the tab strip both address pages by index.
        CHANNELS = new String[]{"医生", "问答", "文章"};
        mDataList = Arrays.asList(CHANNELS);
    }

    @Override
    protected void initView() {
        mTitleView.setTitle(title_name);

        // initTabLayout binds the strip to mViewPager, so the pager and its adapter are set up
        // before it.
        initViewPager();
        initTabLayout();
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        //1.医生
        mKey = new String[]{"pageSize", "tag_id"};
        // pageSize is 10 for every tab; with id 12, for example, the values become "10" and "12".
        mValue = new String[]{String.valueOf(10), String.valueOf(mId)};
        mFragmentList.add(DoctorListFragment.newInstance(4, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
        //2.问答
        mKey = new String[]{"pageSize", "tag_id", "review"};
        // The Q&A tab also sends review as "1".
        mValue = new String[]{String.valueOf(10), String.valueOf(mId), String.valueOf(1)};
        mFragmentList.add(AnswersListFragment.newInstance(4, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));
        //3.文章
        mKey = new String[]{"pageSize", "tag_id", "article_category_id"};
        // The article categories go as one comma-separated string, not as separate values.
        mValue = new String[]{String.valueOf(10), String.valueOf(mId), "14,15,16,17"};
        mFragmentList.add(ArticleFragment.newInstance(4, JsonUtil.toJson(mPresenter.getParameter(mKey, mValue))));

        // Page i of the pager is mFragmentList.get(i): 0 doctors, 1 Q&A, 2 articles.
        FragmentPagerViewAdapter pagerViewAdapter = new FragmentPagerViewAdapter(getSupportFragmentManager());
        pagerViewAdapter.setData(mFragmentList);
        mViewPager.setAdapter(pagerViewAdapter);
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
        //创建CommonNavigator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Falls back to 0 titles when mDataList is null; init sets it to three labels
                // before this runs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // index runs from 0 to getCount() - 1, matching the fragment positions.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // Normal and selected colours are equal, so titles keep one colour and only the
                // indicator line marks the selected tab.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to the same index; the binding below
                        // moves the indicator to match.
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
        // Adjust mode spreads the three titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        mTabLayout.setNavigator(commonNavigator);
        // Keeps the indicator position in step with the pager while the user swipes.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void initData() {

    }
}
