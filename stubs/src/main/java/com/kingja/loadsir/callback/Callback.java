// Stand-in for LoadSir: a state page (loading, empty, error ...) given by its layout.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** Lets LoadService read the layout id from another package. */
    public int getLayoutId() {
        return onCreateView();
    }
}
