/*
 * Lets a page tell the page before it whether to reload its data.
 */
package com.selratec.app.engine;

/**
 * 通知上一页刷新数据
 */
public interface CommonPullDataInterfaces {
    void onPullData(boolean flag);
}
