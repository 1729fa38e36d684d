package com.selratec.app.base;

import android.widget.EditText;

import com.selratec.app.base.mvp.IView;
import com.selratec.app.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Presenter 基类：holds the activity it works for and the view it reports to. The view is set by
 * attachView and cleared by detachView, so getView is null before and after.
 */
public class BasePresenter<V extends IView> {
    protected BaseActivity mContext;
    private V mView;

    public BasePresenter(BaseActivity activity) {
        this.mContext = activity;
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * Whether a view is attached; requests are sent either way.
     */
    public boolean isAttachedView() {
        return mView != null;
    }

    /**
     * 请求参数：keys[i] maps to values[i], in the order given.
     */
    public Map<String, String> getParameter(String[] keys, String[] values) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    /**
     * 输入框是否为空 (spaces only counts as empty).
     */
    public boolean judgeEmpty(EditText view) {
        return StringUtils.isEmpty(view.getText().toString().trim());
    }

    /**
     * 是否不是手机号：a phone number is 11 digits starting with 1.
     */
    public boolean isNotPhoneNumber(EditText view) {
        return !view.getText().toString().trim().matches("1\\d{10}");
    }
}
