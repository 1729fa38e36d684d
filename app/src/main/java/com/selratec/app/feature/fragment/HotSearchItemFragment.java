/*
 * Displays a fixed list of hot search keywords, read from a string array resource, as tappable
 * entries in a FlowLayout. A tapped keyword goes to the host activity through
 * FragmentInteraction.process. The fragment uses no presenter and needs no content-view setup.
 */
package com.selratec.app.feature.fragment;

import android.app.Activity;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.interaction.FragmentInteraction;
import com.yang.flowlayoutlibrary.FlowLayout;

import java.util.Arrays;
import java.util.List;

public class HotSearchItemFragment extends BaseFragment {

    /**
     * Set only when the attached activity implements FragmentInteraction.
     */
    private FragmentInteraction<String> listener;
    @BindView(R.id.fl_keyword)
    FlowLayout mKeywordView;

    public static HotSearchItemFragment newInstance() {
        HotSearchItemFragment fragment = new HotSearchItemFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentInteraction){
            // Unchecked cast: the host is assumed to accept String keywords.
            listener = (FragmentInteraction<String>) activity;
        }
    }

    @Override
    protected void initView() {
        //配置信息
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.app_sy_hot_key_work));
        mKeywordView.setTextSize(13);//字体大小
        mKeywordView.setTextColor(getResources().getColor(R.color.text_color_hui));//字体颜色
        mKeywordView.setBackgroundResource(R.color.color_white);
        // Zero spacing combined with 10 horizontal and 5 vertical text padding is what separates
        // the entries visually.
        mKeywordView.setHorizontalSpacing(0);//水平方向间距
        mKeywordView.setVerticalSpacing(0);//竖直方向间距
        mKeywordView.setTextPaddingH(10);//文字水平内边距，这样才能看清各个选项
        mKeywordView.setTextPaddingV(5);//文字竖直内边距，这样才能看清各个选项
        mKeywordView.setViews(list, new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                listener.process(key);
            }
        });

    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, because this screen makes no requests.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_hot;
    }

    @Override
    public void initContentView() {

    }
}
