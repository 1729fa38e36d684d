/*
 * Shows a fixed three-column grid of six icon-and-label entries and a submit button that opens
 * ApplyExpertActivity. initView wires everything up: the click listener, a grid manager that
 * refuses vertical scrolling, item spacing, the adapter and a touch listener for item clicks. No
 * presenter is created, because createPresenter returns null.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.CommonClassifyAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.engine.RecyclerViewOnClickListener;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;

public class MakeExpertActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.topTitleView)
    TopTitleView mTitleView;

    @BindView(R.id.rv_list_item)
    RecyclerView mListItemView;

    @BindView(R.id.btn_submit)
    Button mApplyExpertBtn;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_expert);

        initWindow(R.color.color_white);

    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {

        mApplyExpertBtn.setOnClickListener(this);

        // Overriding canScrollVertically to false stops the grid from scrolling on its own, and
        // the six items are laid out in two rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mListItemView.setLayoutManager(layoutManager);

        // The spacing is 10 dp converted to pixels by UIUtils.dip2px.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(UIUtils.dip2px(10));
        mListItemView.addItemDecoration(spaceItemDecoration);

        // Icons and labels are two parallel arrays of six entries in the same order. Adding an
        // entry to one means adding it to the other at the same position.
        CommonClassifyAdapter adapter = new CommonClassifyAdapter(
                new int[]{R.mipmap.sy_give, R.mipmap.sy_withdraw, R.mipmap.sy_attention, R.mipmap.sy_essay, R.mipmap.sy_video, R.mipmap.sy_answer},
                new int[]{R.string.app_sy_give, R.string.app_sy_withdraw, R.string.app_sy_attention, R.string.app_sy_essay, R.string.app_sy_video, R.string.app_sy_answer}
        );
        mListItemView.setAdapter(adapter);



        mListItemView.addOnItemTouchListener(new RecyclerViewOnClickListener(this, mListItemView, new RecyclerViewOnClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only btn_submit is handled, and clicks from any other view fall through the switch.
        switch (v.getId()) {
            case R.id.btn_submit:
                UIUtils.startActivity(ApplyExpertActivity.class);
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

}
