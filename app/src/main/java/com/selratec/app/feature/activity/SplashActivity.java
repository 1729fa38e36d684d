/*
 * Shows a full-screen splash pager, then opens the doctor screen or the main screen depending on
 * the saved role. init reads the installed version code and the one last stored under VERSION_KEY.
 * initView needs those values, sp and mPageList, so it must run after init. A newer version code
 * gets four guide pages and updates the stored value, and the user leaves by reaching the fourth
 * page. An unchanged version code gets one page, and a background thread moves the user on after
 * about one second.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.ViewPagerAdapter;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePage;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.feature.page.SplashPage;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    PackageInfo info = null;
    /**
     * Version code of the running install, compared with lastVersion to choose between guide mode
     * and the timed redirect.
     */
    private int currentVersion;
    /**
     * Version code stored under VERSION_KEY when init ran, 0 if none was stored. initView writes
     * the new value to preferences but leaves this field unchanged, so in guide mode the timed
     * redirect in onCreate does not fire.
     */
    private int lastVersion;
    private SharedPreferences sp;
    private List<BasePage> mPageList;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Sleeps on a worker thread so the UI thread is not blocked, then uses runOnUiThread so
        // the redirect and finish happen on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fires only when the version codes match, that is, when no guide
                            // pages were built. Example: stored 4 and installed 5 gives guide mode
                            // and no redirect; on the next launch both are 5 and the redirect
                            // runs.
                            if (currentVersion == lastVersion) {
                                // A missing role reads as -1 and falls through to MainActivity.
                                int role = SharedPreUtils.getInt("role", -1);
                                if (role == 1 || role == 3) {
                                    Intent intent = new Intent(SplashActivity.this, DoctorRoleActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                                // Closes the activity AppManager reports as current, rather than
                                // finishing through this activity directly.
                                AppManager.getAppManager().currentActivity().finish();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void init() {
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersion = info.versionCode;
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        lastVersion = sp.getInt("VERSION_KEY", 0);

        mPageList = new ArrayList<BasePage>();
    }

    @Override
    protected void initView() {
        // The stored value only moves forward, so the guide pages appear once for each newer
        // version code.
        if (currentVersion > lastVersion) {
            sp.edit().putInt("VERSION_KEY", currentVersion).commit();

            // Four pages, so index 3, which onPageSelected checks, is the last one.
            for (int i = 0; i < 4; i++) {
                mPageList.add(new SplashPage(this));
            }

        } else {
            mPageList.add(new SplashPage(this));
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        adapter.setData(mPageList);

        mViewPager.setAdapter(adapter);
        // The first page is initialised here because ViewPager does not call onPageSelected for
        // its starting page. true is passed only in guide mode.
        if (currentVersion > lastVersion) {
            mPageList.get(0).initData(0, true);
        } else {
            mPageList.get(0).initData(0, false);
        }
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for every page the user lands on, including revisits, and always passes true.
        mPageList.get(position).initData(position, true);
        // Index 3 is the last of the four guide pages. In single-page mode this branch is never
        // reached, because only page 0 exists. Like the timed redirect, roles 1 and 3 open the
        // doctor screen.
        if (position >= 3) {
            int role = SharedPreUtils.getInt("role", -1);
            UIUtils.startActivity(role == 1 || role == 3 ? DoctorRoleActivity.class : MainActivity.class);
            finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }
}
