package com.selratec.app.base;

/**
 * 单项数据：the item sits under "data"
 */
public class BaseResultsBean<T> {
    public T data;
}
