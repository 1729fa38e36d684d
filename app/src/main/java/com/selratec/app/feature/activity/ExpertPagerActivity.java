/*
 * Shows one expert's profile header, a follow toggle and three paged lists of that expert's
 * content, opened through newInstance with an id, a type and an optional callback. The id travels
 * in the Intent, but the type and the callback sit in static fields, so a later newInstance call
 * replaces them for any screen that is still open. init reads the id and attaches a second
 * presenter for follow requests. initData asks the info presenter for the expert, and
 * onExpertInfoSucceed parses the reply, builds the tab titles and fills the header. Only then does
 * it create the pager, because the tab request parameters need the expert's user_id. Leaving
 * through the title back view or the back key calls the callback's onPullData before the screen
 * closes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.FragmentPagerViewAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BaseFragment;
import com.selratec.app.bean.ExpertInfoData;
import com.selratec.app.feature.fragment.ArticleFragment;
import com.selratec.app.feature.fragment.ExpertAggregationFragment;
import com.selratec.app.feature.fragment.VideoFragment;
import com.selratec.app.feature.presenter.ExpertInfoPresenter;
import com.selratec.app.feature.presenter.FollowPresenter;
import com.selratec.app.feature.view.IExpertInfoView;
import com.selratec.app.feature.view.IFollowView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.selratec.app.widgets.TopTitleView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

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
 * Acts as the view for two presenters: ExpertInfoPresenter comes through the base class and
 * FollowPresenter is attached by hand in init, so this class receives the info, addFollow and
 * deleteFollow callbacks.
 */
public class ExpertPagerActivity extends BaseActivity<IExpertInfoView<JsonObject>, ExpertInfoPresenter> implements IExpertInfoView<JsonObject>,
        IFollowView<JsonObject>,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.user_image)
    CircleImageView mUserImageView;
    @BindView(R.id.tv_username)
    TextView mUserNameView;
    @BindView(R.id.tv_gz)
    TextView mGzBtn;
    @BindView(R.id.tv_user_info)
    TextView mUserInfoView;
    @BindView(R.id.tv_fans)
    TextView mFansView;
    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private ExpertInfoData mExpertInfoData; // 达人信息

    /**
     * Scratch arrays reused by initViewPager: each tab overwrites both before its request JSON is
     * built, so the keys and values must stay the same length and in matching order.
     */
    private String[] mParameterKey;
    private String[] mParameterValue;
    private FollowPresenter mFollowPresenter;
    /**
     * Expert id from the Intent extra "id"; it is -1 when the extra is missing, and initData still
     * sends it as "-1".
     */
    private int mId;
    /**
     * Kept static so that newInstance can hand them over without putting them in the Intent; the
     * callback is cleared only when this screen finishes.
     */
    private static ExpertItemInterfaces sListening;
    private static int sType;

    /**
     * Stores the type and the callback before starting the screen, so they are already in place
     * when initData reads sType; the foreground activity serves as the Intent's context.
     */
    public static void newInstance(int id, int type, ExpertItemInterfaces listening) {
        sType = type;
        sListening = listening;
        Intent mIntent = new Intent(getForegroundActivity(), ExpertPagerActivity.class);
        mIntent.putExtra("id", id);
        UIUtils.startActivity(mIntent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_pager);
        initWindow(R.color.color_white);
    }

    @Override
    public ExpertInfoPresenter createPresenter() {
        return new ExpertInfoPresenter(this);
    }

    @Override
    protected void init() {
        mId = getIntent().getIntExtra("id", -1);
        // The follow presenter is created and attached here rather than by the base class, which
        // is why onDestroy detaches it itself.
        mFollowPresenter = new FollowPresenter(this);
        mFollowPresenter.attachView(this);
        mTitleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies the opener through onPullData before finishing; a null callback is
                // skipped.
                if (sListening != null) {
                    sListening.onPullData();
                }
                finish();
            }
        });
        setLoadSir(getString(R.string.app_expert));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFollowPresenter != null) {
            mFollowPresenter.detachView();
        }
        // Only a real finish drops the static callback; a destroy caused by a configuration change
        // keeps it for the recreated screen.
        if (isFinishing()) {
            sListening = null;
        }
    }

    @Override
    protected void initView() {
        // These listeners are wired up before the expert data loads, and onClick relies on the
        // mExpertInfoData that onExpertInfoSucceed sets.
        mViewPager.addOnPageChangeListener(this);
        mGzBtn.setOnClickListener(this);
    }

    /**
     * Tab titles read by the navigator adapter; a null list means zero tabs.
     */
    private List<String> mDataList;
    private String[] CHANNELS;
    private List<BaseFragment> mFragmentList;

    /**
     * Builds the three pages in the same order as the CHANNELS titles, so tab index i shows
     * fragment i. Each page gets a JSON string of its request parameters, which the presenter
     * builds by pairing mParameterKey with mParameterValue. pageSize is 10 and expert_id comes
     * from mExpertInfoData, so this method must run after the info reply has been parsed.
     */
    private void initViewPager() {
        //页面
        mFragmentList = new ArrayList<>();

        // 请求参数：每页条数、达人id、是否返回用户收藏标记
        mParameterKey = new String[]{"pageSize", "expert_id", "is_user_collect_sign"};
        mParameterValue = new String[]{String.valueOf(10), String.valueOf(mExpertInfoData.user_id), String.valueOf(true)};
// 最新
        mFragmentList.add(ExpertAggregationFragment.newInstance(JsonUtil.toJson(mPresenter.getParameter(mParameterKey, mParameterValue))));

        // 请求参数：每页条数、达人id、文章分类id、是否返回用户收藏标记
        mParameterKey = new String[]{"pageSize", "expert_id", "article_category_id", "is_user_collect_sign"};
        // Uses the same keys as the first page plus article_category_id; the second and third
        // pages differ only in the value of that id.
        mParameterValue = new String[]{String.valueOf(10), String.valueOf(mExpertInfoData.user_id), String.valueOf(14), String.valueOf(true)};

// 经验
        mFragmentList.add(ArticleFragment.newInstance(-1, JsonUtil.toJson(mPresenter.getParameter(mParameterKey, mParameterValue))));

        // 请求参数：每页条数、达人id、文章分类id、是否返回用户收藏标记
        mParameterKey = new String[]{"pageSize", "expert_id", "article_category_id", "is_user_collect_sign"};
        mParameterValue = new String[]{String.valueOf(10), String.valueOf(mExpertInfoData.user_id), String.valueOf(15), String.valueOf(true)};

// 视频
        mFragmentList.add(VideoFragment.newInstance(-1, JsonUtil.toJson(mPresenter.getParameter(mParameterKey, mParameterValue))));


        FragmentPagerViewAdapter pagerAdapter = new FragmentPagerViewAdapter(getSupportFragmentManager());
        pagerAdapter.setData(mFragmentList);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * 设置头部TabLayout
     */
    private void initTabLayout() {
        // 设置背景颜色
        mTabLayout.setBackgroundResource(R.color.color_white);

        // The navigator takes its titles and its indicator from this adapter; getCount reads
        // mDataList, so the list must be set before setNavigator is called.
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);

                // 设置显示标题
                pagerTitleView.setText(mDataList.get(index));

                // 设置标题默认文字颜色
                pagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // 设置标题选中时文字颜色
                pagerTitleView.setSelectedColor(Color.parseColor("#41c6cb"));

                // OnTitleViewClick点击事件
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                //设置底部线条的样式
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);

                //设置线条的颜色
                indicator.setColors(Color.parseColor("#41c6cb"));
                return indicator;
            }
        });

        // Adjust mode makes the navigator size the titles to fill its width instead of scrolling
        // them.
        commonNavigator.setAdjustMode(true);
        mTabLayout.setNavigator(commonNavigator);
        // Binding forwards the pager's scrolling and selection to the indicator, so the indicator
        // follows both swipes and title taps.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void initData() {
        // The third argument is the string "true"; sType holds whatever the most recent
        // newInstance call stored.
        mPresenter.expertInfo(String.valueOf(mId), sType, String.valueOf(true));
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onExpertInfoSucceed(JsonObject result) {
        MyLog.e("获取到的达人信息", result.toString());

        // The reply's data object is taken out as a JSON string and mapped onto ExpertInfoData.
        // The tab titles append the two counts; for example, 3 articles and 1 video give "经验 3"
        // and "视频 1".
        String jsonObject = JsonUtil.getMsg(result.toString(), "data");
        mExpertInfoData = JsonUtil.getResult(jsonObject, ExpertInfoData.class);
        CHANNELS = new String[]{"最新", "经验 " + mExpertInfoData.article_post_count, "视频 " + mExpertInfoData.article_post_video_count};
        mDataList = Arrays.asList(CHANNELS);
        initTabLayout(); // 初始化头标

        Glide.with(this).load(Util.launchUrl(mExpertInfoData.face)).into(mUserImageView);
        mUserNameView.setText(mExpertInfoData.name);
        mFansView.setText(String.format(getString(R.string.app_sy_fans), mExpertInfoData.fans));
        mUserInfoView.setText(String.format(getString(R.string.app_sy_description), mExpertInfoData.description));
        // The button's background and text follow is_follow; addFollow and deleteFollow set the
        // same two states.
        if (mExpertInfoData.is_follow) {
            mGzBtn.setBackgroundResource(R.drawable.me_gz_bg_style);
            mGzBtn.setText(R.string.app_sy_str_followed);
        } else {
            mGzBtn.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
            mGzBtn.setText(R.string.app_sy_str_follow);
        }

        loadService.showSuccess();

        // The pages are built last because their parameters use mExpertInfoData.user_id.
        initViewPager();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        // Only the follow button is handled here. The current is_follow decides which request goes
        // out: if the expert is followed, deleteFollow is sent, otherwise addFollow, each with
        // user_id passed as an Integer.
        switch (v.getId()) {
            case R.id.tv_gz:
                if (mExpertInfoData.is_follow) {
                    mFollowPresenter.deleteFollow(Integer.valueOf(mExpertInfoData.user_id), 2, 0);
                } else {
                    mFollowPresenter.addFollow(2, Integer.valueOf(mExpertInfoData.user_id));
                }
                break;
        }
    }

    @Override
    public void addFollow(JsonObject result) {
        // The flag is updated so that the next tap on the button sends the opposite request.
        mExpertInfoData.is_follow = true;
        mGzBtn.setBackgroundResource(R.drawable.me_gz_bg_style);
        mGzBtn.setText(R.string.app_sy_str_followed);
        UIUtils.showToastSafe("关注成功");
    }

    @Override
    public void deleteFollow(JsonObject result) {
        mExpertInfoData.is_follow = false;
        mGzBtn.setBackgroundResource(R.drawable.me_gz_blue_bg_style);
        mGzBtn.setText(R.string.app_sy_str_follow);
        UIUtils.showToastSafe("取消关注成功");
    }

    /**
     * Callback passed to newInstance; onPullData runs when the user leaves through the title back
     * view or the back key.
     */
    public interface ExpertItemInterfaces {
        void onPullData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key, not its auto-repeats, notifies the callback and
        // finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (sListening != null) {
                sListening.onPullData();
            }
            UIUtils.finishActivity(this);
        }
        return false;
    }
}
