/*
 * Result callback with a typed success value, a message-bearing failure, a bare error and a
 * completion hook.
 */
package com.selratec.app.base.mvp;

/**
 * Mvp 回调接口
 *
 */

public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(String msg);

    void onError();

    void onComplete();

}
