package com.selratec.app.base;

import java.util.List;

/**
 * 列表数据：the list sits under "data"
 */
public class BaseListBean<T> {
    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
