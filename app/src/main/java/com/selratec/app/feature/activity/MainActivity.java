/*
 * Hosts four tab fragments behind a RadioGroup and switches between them by showing one and hiding
 * the rest. init either creates and loads the four fragments or picks up the ones the fragment
 * manager restored, and initView attaches the tab listener. onCheckedChanged maps the checked
 * button id to an index into two static arrays, one of fragments and one of buttons. Because those
 * arrays and currentItem are static, every instance of this activity shares them, and they outlive
 * it.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.feature.fragment.AdvisoryFragment;
import com.selratec.app.feature.fragment.ExpertFragment;
import com.selratec.app.feature.fragment.HomeFragment;
import com.selratec.app.feature.fragment.MeFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends BaseActivity implements IView, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tab_group)
    RadioGroup mTabGroup;

    @BindView(R.id.rb_home)
    RadioButton mHomeBtn;

    @BindView(R.id.rb_advisory)
    RadioButton mAdvisoryBtn;

    @BindView(R.id.rb_expert)
    RadioButton mExpertBtn;

    @BindView(R.id.rb_me)
    RadioButton mMeBtn;

    /**
     * Index order is fixed: 0 home, 1 advisory, 2 expert, 3 me, matching mRadioButtons and the
     * cases in onCheckedChanged.
     */
    public static SupportFragment[] mFragments = new SupportFragment[4];

    public static int currentItem = 0;

    public static RadioButton[] mRadioButtons = new RadioButton[4];

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initWindow(R.color.color_white);

    }

    @Override
    public void init() {
        // A found HomeFragment means the fragments were restored after recreation, so they are
        // looked up rather than added a second time.
        SupportFragment firstFragment = findFragment(HomeFragment.class);
        if (firstFragment == null) {
            mFragments[0] = HomeFragment.newInstance();
            mFragments[1] = AdvisoryFragment.newInstance();
            mFragments[2] = ExpertFragment.newInstance();
            mFragments[3] = MeFragment.newInstance();

            // All four go into fl_root at once with index 0 shown, and later switches only show
            // and hide them.
            loadMultipleRootFragment(R.id.fl_root, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3]);
        } else {
            // This branch refills only mFragments; mRadioButtons is refilled below for both
            // branches.
            mFragments[0] = findFragment(HomeFragment.class);
            mFragments[1] = findFragment(AdvisoryFragment.class);
            mFragments[2] = findFragment(ExpertFragment.class);
            mFragments[3] = findFragment(MeFragment.class);
        }

        mRadioButtons[0] = mHomeBtn;
        mRadioButtons[1] = mAdvisoryBtn;
        mRadioButtons[2] = mExpertBtn;
        mRadioButtons[3] = mMeBtn;

        // Checking home marks tab 0, and if the listener is already attached this also runs
        // onCheckedChanged for rb_home.
        mHomeBtn.setChecked(true);

    }

    @Override
    public void initView() {
        mTabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (mRadioButtons[0] == mHomeBtn) {
            for (int i = 0; i < mRadioButtons.length; i++) {
                mRadioButtons[i] = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                currentItem = 0;
                break;
            case R.id.rb_advisory:
                currentItem = 1;
                break;
            case R.id.rb_expert:
                currentItem = 2;
                break;
            case R.id.rb_me:
                currentItem = 3;
                break;
            // An unknown id leaves currentItem at its previous value.
            default:
                break;
        }
        System.out.println("mRadioButtons[currentItem]" + mRadioButtons[currentItem]);
        System.out.println("mFragments[currentItem]" + mFragments[currentItem]);
        if (mRadioButtons[currentItem] != null && mFragments[currentItem] != null) {
            mRadioButtons[currentItem].setChecked(true);
            showHideFragment(mFragments[currentItem]);
        } else {
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
