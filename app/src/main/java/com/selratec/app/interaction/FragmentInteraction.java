/*
 * Generic callback that accepts zero or more T values through one varargs method.
 */
package com.selratec.app.interaction;

/**
 * 接收Activity的数据
 */
public interface FragmentInteraction<T> {

    void process(T... positions);
}
