/*
 * Full-screen photo browser that pages through image paths passed as one comma-separated
 * "PHOTO_PATH" extra, starting at the "index" extra. init builds the path list, and initView then
 * feeds it to a BrowseAdapter in the ViewPager. The shared-element callback maps the page showing
 * when the screen exits to the adapter's primary item, so the return animation targets that photo.
 * Each exit route (finish after transition, back press, hardware back key) puts the current page
 * as "index" in a RESULT_OK intent before finishing.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.selratec.app.R;
import com.selratec.app.adapter.BrowseAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 废弃代码
 */
@Deprecated
public class BrowseActivity extends BaseActivity<IView,BasePresenter<IView>> {

    private ViewPager browseViewPager;

    private View spaceView;

    /**
     * Starting page read from the intent; 0 when the extra is absent.
     */
    private int index;
    private BrowseAdapter browseAdapter;
    /**
     * Replaced in init by a fixed-size list from Arrays.asList, so entries can be read but not
     * added or removed.
     */
    private List<String> photoPathList=new ArrayList<>();

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for full-screen viewing; on API 21 and up its color is also set
        // just below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_browse);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0以上设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_white));
        }
        // Holds back the enter transition; it runs only once supportStartPostponedEnterTransition
        // is called.
        supportPostponeEnterTransition();
        // The pager and adapter must exist before the shared-element callback and the page
        // listener read browseViewPager, browseAdapter and spaceView.
        initView();
        initSharedElement();
        initListener();
    }


    @Override
    public BasePresenter<IView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {
        // The "PHOTO_PATH" extra must be present. For example "a.jpg,b.jpg,c.jpg" gives three
        // pages, and each path is also used as a transition name.
        photoPathList = Arrays.asList(getIntent().getStringExtra("PHOTO_PATH").split(","));
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        browseViewPager = findViewById(R.id.browseViewPager);
        spaceView = findViewById(R.id.spaceView);
        browseAdapter = new BrowseAdapter(this, photoPathList);
        browseViewPager.setAdapter(browseAdapter);
        // Opens on the page the caller tapped; index must be below the number of paths.
        browseViewPager.setCurrentItem(index);
    }

    /**
     * 通过重新布局view的margin属性，改变ViewPager左右内间距
     */
    private void  initListener() {
        // Built once from spaceView's current parameters and reused on every scroll callback,
        // which only changes its start margin.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(spaceView.getLayoutParams());
        browseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //逻辑 间距=屏幕宽度-偏移像素-spaceView宽度*偏移比例
                int temeDis = ( UIUtils.getScreenWidth()-positionOffsetPixels - (int) (spaceView.getMeasuredWidth()*positionOffset));
                // Worked example: screen width 1080, positionOffsetPixels 540, positionOffset 0.5
                // and spaceView width 100 give 1080 - 540 - 50 = 490 as the start margin.
                params.setMarginStart(temeDis);
                spaceView.setLayoutParams(params);
            }
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置Activity跳转的共享View的名称
     */
    @TargetApi(21)
    private void initSharedElement() {
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Uses the path of the page showing now, not the one the screen opened on, so the
                // return animation targets the photo last viewed.
                String transitionName = photoPathList.get(browseViewPager.getCurrentItem());
                // Drops any default mappings so that only the current photo's view is shared.
                sharedElements.clear();
                sharedElements.put(transitionName, browseAdapter.getPrimaryItem());
            }
        });
    }

    /**
     * ActivityCompat.finishAfterTransition正常退出
     */
    @Override
    public void supportFinishAfterTransition() {
        // Returns the page the user ended on, so the caller can scroll to the matching item.
        Intent data = new Intent();
        data.putExtra("index", browseViewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

    @Override
    public void onBackPressedSupport() {
        Intent data = new Intent();
        data.putExtra("index", browseViewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

    /**
     * 实体返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 limits this to the first key event, so holding back does not start the
        // exit again.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            Intent data = new Intent();
            data.putExtra("index", browseViewPager.getCurrentItem());
            setResult(RESULT_OK, data);
            super.supportFinishAfterTransition();
        }
        return false;
    }

    @Override
    protected void initData() {

    }
}
