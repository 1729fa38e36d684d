/*
 * The LoadSir state page that shows layout_loadsir_error after a page fails to load.
 */
package com.selratec.app.application.loadsir;

import com.selratec.app.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir 加载失败页
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_error;
    }
}
