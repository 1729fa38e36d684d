/*
 * Tabbed screen of collected items: newInstance starts it with a type and a list of tab titles as
 * extras. init reads both extras, and initView builds the fragment list from the type and gives it
 * to a FragmentPagerViewAdapter together with the titles. It then links the TabLayout to the
 * ViewPager. Fragments and titles are paired by position, so a tab shows only when both lists have
 * an entry for it.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.FragmentPagerViewAdapter;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.feature.fragment.CollectFragment;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity<IView,BasePresenter<IView>>
        implements IView, ViewPager.OnPageChangeListener{

    @BindView(R.id.top_title_view)
    TopTitleView mTitleView;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private List<BaseFragment> mFragmentList;

    /**
     * Tab titles, index-matched to mFragmentList.
     */
    private ArrayList mTabTitle;

    private int mType;


    /**
     * Starts from AppManager's current activity. The "USER_ASK_MOLD" and "TAB_ARRAY" keys must
     * match those read in init.
     */
    public static void newInstance(int type,ArrayList<String> titles) {
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), CollectActivity.class);
        intent.putExtra("USER_ASK_MOLD",type);
        intent.putExtra("TAB_ARRAY",titles);
        UIUtils.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initWindow(R.color.white);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    public BasePresenter<IView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        // Defaults to -1 when the extra is absent, in which case initView adds no fragments.
        mType = getIntent().getIntExtra("USER_ASK_MOLD",-1);
        mTabTitle = getIntent().getStringArrayListExtra("TAB_ARRAY");
    }

    @Override
    protected void initView() {
        mFragmentList = new ArrayList<>();
        // Only type 4 fills the pager; any other value leaves mFragmentList empty.
        if(mType == 4){
            initDoctorCollectView();
        }
        UIUtils.setUpIndicatorWidth(mTabLayout, 50, 50);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                mViewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab的逻辑
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //再次选中tab的逻辑
            }
        });
        // setData and setPageTitle come before setAdapter, and setupWithViewPager comes last, so
        // the tabs are built from the adapter's titles.
        FragmentPagerViewAdapter fragmentPagerViewAdapter = new FragmentPagerViewAdapter(getSupportFragmentManager());
        fragmentPagerViewAdapter.setData(mFragmentList);
        fragmentPagerViewAdapter.setPageTitle(mTabTitle);
        mViewPager.setAdapter(fragmentPagerViewAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    // 医生收藏加载对应的Fragment
    private void initDoctorCollectView() {
        // With type 4 and titles ["A", "B"], tab "A" shows CollectFragment.newInstance(2) and tab
        // "B" shows newInstance(42).
        mFragmentList.add(CollectFragment.newInstance(2));
        mFragmentList.add(CollectFragment.newInstance(42));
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
