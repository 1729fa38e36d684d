/*
 * Shows disease categories in three four-column grids that do not scroll on their own, one grid
 * each for items whose parent_name is "女", "男" or "其他". Tapping an item opens
 * DiseaseSpecialActivity for it. initView creates the three adapters empty, and initData asks the
 * presenter for the categories. The presenter answers through onClassifyData with a JsonObject,
 * which is parsed, sorted into three lists and handed to the adapters. onClassifyData uses the
 * adapters, so it relies on initView having run before the data arrives.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.DiseaseClassifyAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.DiseaseClassifyData;
import com.selratec.app.feature.presenter.DiseaseClassifyPresenter;
import com.selratec.app.feature.view.IDiseaseClassifyView;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

//疾病分类页
public class DiseaseClassifyActivity extends BaseActivity<IDiseaseClassifyView<JsonObject>, DiseaseClassifyPresenter> implements IDiseaseClassifyView<JsonObject> {

    @BindView(R.id.ntb_title)
    TopTitleView mTitleView;
    @BindView(R.id.rv_woman)
    RecyclerView mWomanListView;
    @BindView(R.id.rv_man)
    RecyclerView mManListView;
    @BindView(R.id.rv_other)
    RecyclerView mOtherListView;

    /**
     * One adapter per grid, created in the matching init method and filled only in onClassifyData.
     */
    private DiseaseClassifyAdapter mWomanAdapter;
    private DiseaseClassifyAdapter mManAdapter;
    private DiseaseClassifyAdapter mOtherAdapter;
    /**
     * Parsed response; its data list holds every category, whatever its parent_name.
     */
    private DiseaseClassifyData mData;
    /**
     * Per-grid lists that onClassifyData appends to and never clears, so a repeated callback adds
     * its items after the earlier ones.
     */
    private List<DiseaseClassifyData> mWomanData = new ArrayList<>();
    private List<DiseaseClassifyData> mManData = new ArrayList<>();
    private List<DiseaseClassifyData> mOtherData = new ArrayList<>();

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_classify);
        initWindow(R.color.color_white);
    }

    @Override
    public DiseaseClassifyPresenter createPresenter() {
        return new DiseaseClassifyPresenter(this);
    }

    @Override
    protected void init() {
        setLoadSir("分类");
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        // The three init methods differ only in the RecyclerView and adapter they use; each click
        // listener reads from its own adapter.
        initWomanListView();
        initManListView();
        initOtherListView();
    }

    private void initOtherListView() {
        //禁止列表自身滑动
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mOtherListView.setLayoutManager(gridLayoutManager);
        // A null list starts the adapter empty until setNewData supplies items.
        mOtherAdapter = new DiseaseClassifyAdapter(R.layout.layout_home_classify_item, null);
        mOtherListView.setAdapter(mOtherAdapter);
        mOtherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DiseaseClassifyActivity.this, DiseaseSpecialActivity.class);
                // DiseaseSpecialActivity reads these "name" and "id" extras, falling back to -1
                // when "id" is missing.
                intent.putExtra("name", mOtherAdapter.getData().get(position).name);
                intent.putExtra("id", mOtherAdapter.getData().get(position).id);
                UIUtils.startActivity(intent);
            }
        });
    }

    private void initManListView() {
        //禁止列表自身滑动
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mManListView.setLayoutManager(gridLayoutManager);
        mManAdapter = new DiseaseClassifyAdapter(R.layout.layout_home_classify_item, null);
        mManListView.setAdapter(mManAdapter);
        mManAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DiseaseClassifyActivity.this, DiseaseSpecialActivity.class);
                // Same as the other grids, but reads the tapped item from the man adapter.
                intent.putExtra("name", mManAdapter.getData().get(position).name);
                intent.putExtra("id", mManAdapter.getData().get(position).id);
                UIUtils.startActivity(intent);
            }
        });
    }

    private void initWomanListView() {
        //禁止列表自身滑动
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mWomanListView.setLayoutManager(gridLayoutManager);
        mWomanAdapter = new DiseaseClassifyAdapter(R.layout.layout_home_classify_item, null);
        mWomanListView.setAdapter(mWomanAdapter);
        mWomanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DiseaseClassifyActivity.this, DiseaseSpecialActivity.class);
                // Same as the other grids, but reads the tapped item from the woman adapter.
                intent.putExtra("name", mWomanAdapter.getData().get(position).name);
                intent.putExtra("id", mWomanAdapter.getData().get(position).id);
                UIUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Only starts the request; the result comes back through onClassifyData.
        mPresenter.diseaseClassifyData();
    }

    @Override
    public void onClassifyData(JsonObject data) {
        // Switches the load state to success before the response is parsed.
        loadService.showSuccess();
        // The JsonObject is turned back into text and parsed by JsonUtil into one
        // DiseaseClassifyData whose data field lists the categories.
        mData = JsonUtil.getResult(data.toString(), DiseaseClassifyData.class);
        for (DiseaseClassifyData d : mData.data) {
            // Items that StringUtils.isEmpty reports as empty, and items whose parent_name matches
            // none of the three labels, go into no grid. For example, "男" goes to the man grid,
            // and any other label is dropped.
            if (!StringUtils.isEmpty(d.parent_name)) {
                if (d.parent_name.equals("女")) {
                    mWomanData.add(d);
                } else if (d.parent_name.equals("男")) {
                    mManData.add(d);
                } else if (d.parent_name.equals("其他")) {
                    mOtherData.add(d);
                }
            }
        }

        // Each grid gets its full list at once; grids whose list stayed empty show nothing.
        mWomanAdapter.setNewData(mWomanData);
        mManAdapter.setNewData(mManData);
        mOtherAdapter.setNewData(mOtherData);
    }
}
