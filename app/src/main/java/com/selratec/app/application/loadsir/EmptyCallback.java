/*
 * The LoadSir state page that shows layout_loadsir_empty when a page has no data.
 */
package com.selratec.app.application.loadsir;

import com.selratec.app.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir 空数据页
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_empty;
    }
}
