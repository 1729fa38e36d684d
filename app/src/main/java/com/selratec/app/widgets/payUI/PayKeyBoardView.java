/*
 * A RecyclerView that lays out twelve fixed labels in a three-column grid. The keyboard keeps no
 * input state. Whoever sets the item click listener receives the adapter position and maps it to a
 * digit, the blank key or delete.
 */
package com.selratec.app.widgets.payUI;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.selratec.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;

/**
 * 支付密码键盘: three columns of keys. Positions 0-8 are the digits 1-9, 9 is blank, 10 is 0 and
 * 11 deletes; a tap reports the position to the item click listener.
 */
public class PayKeyBoardView extends RecyclerView {

    /**
     * The array order fixes what each position means: index 9 is the blank label and index 11 is
     * delete. Reordering it changes the positions callers receive.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private final KeyAdapter mAdapter = new KeyAdapter();

    public PayKeyBoardView(Context context) {
        this(context, null);
    }

    public PayKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(mAdapter);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // Passed straight through to the adapter, so callbacks carry adapter positions 0 to 11.
        mAdapter.setOnItemClickListener(listener);
    }

    private static class KeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        KeyAdapter() {
            // Arrays.asList gives a fixed-size list view of KEYS, so the same twelve keys are
            // always shown.
            super(R.layout.adapter_pay_key_item, Arrays.asList(KEYS));
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_num, item);
        }
    }
}
