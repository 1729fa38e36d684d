/*
 * Hosts two SearchListFragment pages, tag 0 and tag 1, in a NoScrollViewPager with swiping turned
 * off, so page changes come from the radio group. onCheckedChanged maps the doctor button to page
 * 0 and the expert button to page 1. No presenter is created.
 */
package com.selratec.app.feature.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.FragmentPagerViewAdapter;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_group) RadioGroup mRadioGroup;
    @BindView(R.id.rb_doctor) RadioButton mDoctorBtn;
    @BindView(R.id.rb_expert) RadioButton mExpertBtn;
    @BindView(R.id.view_pager) NoScrollViewPager mViewPager;
    private List<BaseFragment> mFragmentList;
    
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }
    
    @Override
    protected void initView() {
        mViewPager.setNoScroll(true);
        // The doctor button is checked before the listener is registered, so this does not call
        // onCheckedChanged; the pager already starts on page 0.
        if (!mDoctorBtn.isChecked()) {
            mDoctorBtn.setChecked(true);
        }
        //监听单选
        mRadioGroup.setOnCheckedChangeListener(this);
        //切换viewpager
        mFragmentList = new ArrayList<>();
        // List order fixes page indices: index 0 holds tag 0 and index 1 holds tag 1, matching the
        // cases in onCheckedChanged.
        mFragmentList.add(SearchListFragment.newInstance(0)); //搜索频道
        mFragmentList.add(SearchListFragment.newInstance(1));
        //创建一个加载view的适配器
        FragmentPagerViewAdapter adapter = new FragmentPagerViewAdapter(getChildFragmentManager());
        //setData数据
        adapter.setData(mFragmentList);
        mViewPager.setAdapter(adapter);
    }
    
    @Override
    public void initData() {
    
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_doctor:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_expert:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
    
    @Override
    public BasePresenter createPresenter() {
        // Returns null; this fragment makes no requests of its own.
        return null;
    }
    
    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_list;
    }
    
    @Override
    public void initContentView() {
    
    }
}
