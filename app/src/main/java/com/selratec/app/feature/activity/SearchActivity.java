/*
 * Provides a search screen whose content area switches between a hot-search list and a results
 * fragment. An empty search box shows HotSearchItemFragment, and a search action or a keyword
 * picked in a fragment shows SearchFragment. The current keyword is kept in mKeyword, which the
 * text watcher and process keep up to date. Fragments read it through getKeyword.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.feature.fragment.HotSearchItemFragment;
import com.selratec.app.feature.fragment.SearchFragment;
import com.selratec.app.interaction.FragmentInteraction;
import com.selratec.app.utils.UIUtils;

/**
 * Description: 搜索页面
 */
public class SearchActivity extends BaseActivity<IView, BasePresenter<IView>> implements View.OnClickListener, FragmentInteraction<String> {


    @BindView(R.id.et_search)
    EditText mSearchView; //搜索框
    @BindView(R.id.btn_cancel)
    TextView mCancelBtn; //取消搜索按钮
    @BindView(R.id.fl_content)
    FrameLayout mContentView;

    /**
     * Updated on every text change and by process, so it always matches the search box.
     */
    private String mKeyword;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initWindow(R.color.white);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        // The hot-search list is shown first, before the user types anything.
        replaceFragment(R.id.fl_content, HotSearchItemFragment.newInstance(), HotSearchItemFragment.newInstance().getClass().getSimpleName());
        initEvent();
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mCancelBtn.setOnClickListener(this);
        //搜索按钮事件
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions return false, so the system still handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchView.getText().toString().length() <= 0) {
                        UIUtils.showToastSafe("请输入您要搜索的内容");
                        // Returning true with empty text consumes the action, so the keyboard
                        // stays open and the fragment stays the same.
                        return true;
                    }
                    /**
                     * 点击事件，进行搜索并跳转到其他界面，关闭软键盘
                     */
                    if (textView.getText().length() <= 0) {
                        replaceFragment(R.id.fl_content, HotSearchItemFragment.newInstance(), HotSearchItemFragment.newInstance().getClass().getSimpleName());
                    } else { //如果不为空
                        replaceFragment(R.id.fl_content, SearchFragment.newInstance(), SearchFragment.newInstance().getClass().getSimpleName());
                    }
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            mSearchView.getWindowToken(),
                            0);
                    // Returning true marks the search action as handled after the keyboard has
                    // been hidden.
                    return true;
                }
                return false;
            }
        });
        //输入文字监听，如果内容为空就显示热搜条目Fragment
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mKeyword = editable.toString();
                if (editable.length() <= 0) {
                    // Clearing the box, by hand or through setText, brings back the hot-search
                    // list; non-empty text leaves the current fragment in place until a search is
                    // done.
                    replaceFragment(R.id.fl_content, HotSearchItemFragment.newInstance(), HotSearchItemFragment.newInstance().getClass().getSimpleName());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel: //取消
                finish();
                break;
        }
    }

    @Override
    public void process(String[] argument) {
        // argument must have at least one element; its first entry is the keyword.
        mKeyword = argument[0];
        // setText also fires the text watcher, which sets mKeyword again to the same text.
        mSearchView.setText(argument[0]);
        replaceFragment(R.id.fl_content, SearchFragment.newInstance(), SearchFragment.newInstance().getClass().getSimpleName());
    }

    public String getKeyword() {
        // Returns the latest text from the search box, or the keyword passed to process; it is
        // null before either has run.
        return mKeyword;
    }
}
