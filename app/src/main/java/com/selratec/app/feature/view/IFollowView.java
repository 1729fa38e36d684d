/*
 * View contract with callbacks for a follow being added and a follow being deleted.
 */
package com.selratec.app.feature.view;

import com.selratec.app.base.mvp.IView;

public interface IFollowView<T> extends IView {

    void addFollow(T t);

    void deleteFollow(T t);
}
