package com.selratec.app.widgets.payUI.listeners;

/**
 * 完成输入密码
 */
public interface InputPassWordFinshListener {

    /**
     * 完成输入密码，回调生成一段String密码
     * @param passWord
     */
    public void onInputPassWordFinsh(String passWord);

}
