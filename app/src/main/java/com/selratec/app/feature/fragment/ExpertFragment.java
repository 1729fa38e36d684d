/*
 * Hosts two child fragments, HotFragment and ExpertListFragment, in a ViewPager and keeps the
 * pager and two radio buttons in step. Checking a button moves the pager, and selecting a page
 * checks the matching button. The edit icon shows only for stored role 4; it opens login when no
 * user_id is stored and ExpertManageActivity otherwise. When its view is destroyed, the child
 * FragmentManager field is cleared by reflection.
 */
package com.selratec.app.feature.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.FragmentPagerViewAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.feature.activity.ExpertManageActivity;
import com.selratec.app.feature.activity.LoginActivity;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.NoPreloadViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 达人列表页面
 */
public class ExpertFragment extends BaseFragment<IView, BasePresenter<IView>> implements IView, RadioGroup
        .OnCheckedChangeListener,
        ViewPager.OnPageChangeListener, NoPreloadViewPager.OnPageChangeListener {

    @BindView(R.id.rg_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_hot)
    RadioButton mHotBtn;
    @BindView(R.id.rb_expert)
    RadioButton mExpertBtn;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.iv_edit)
    ImageView mEditBtn;

    /**
     * Index 0 is the hot tab and index 1 the expert tab, the same order onCheckedChanged and
     * onPageSelected rely on.
     */
    private ArrayList<BaseFragment> mFragmentList;

    public static ExpertFragment newInstance() {
        return new ExpertFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class builds and binds the views in its onCreate, so mViewPager is bound here.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void initContentView() {
        setLoadSir();
        // Content is shown at once because nothing in this fragment issues a request.
        loadService.showSuccess();
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(mContext);
    }

    @Override
    protected void initView() {
        // INVISIBLE keeps the icon's layout space when the role is not 4.
        mEditBtn.setVisibility(SharedPreUtils.getInt("role", -1) == 4 ? View.VISIBLE : View.INVISIBLE);
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user_id is treated as logged out.
                if (StringUtils.isEmpty(SharedPreUtils.getString("user_id", ""))) {
                    LoginActivity.newInstance(0);
                } else {
                    UIUtils.startActivity(ExpertManageActivity.class);
                }
            }
        });

        // ViewPager raises limits below 1 to 1, so one neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setOnPageChangeListener(this);
        initTabLayout();
    }

    private void initTabLayout() {
        mRadioGroup.setOnCheckedChangeListener(this);

        mFragmentList = new ArrayList<>();
        mFragmentList.add(HotFragment.newInstance());
        mFragmentList.add(ExpertListFragment.newInstance());

        // The child manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentPagerViewAdapter adapter = new FragmentPagerViewAdapter(getChildFragmentManager());
        adapter.setData(mFragmentList);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void reload(View v) {
        // Reloading only returns the pager to its first page.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_hot://热门
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_expert://达人
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Every position other than 0 checks the expert button.
        if (position == 0) {
            mHotBtn.setChecked(true);
            mExpertBtn.setChecked(false);
        } else {
            mHotBtn.setChecked(false);
            mExpertBtn.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 通过反射清空子 FragmentManager
        try {
            // Reads the private field by name on the support Fragment class; a missing field or
            // failed access is rethrown unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);

        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_expert;
    }
}
