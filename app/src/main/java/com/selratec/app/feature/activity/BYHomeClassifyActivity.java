/*
 * Shows one article category as a paged list with pull-to-refresh, picking the category from the
 * intent's HOME_BY_CLASSIFY value. init maps that value to the type code sent to the server, and
 * initView builds one of two adapters in the shared RecyclerView: a text-and-image adapter for
 * values 0 and 4, or a video adapter for 1 and 5. Refresh, load-more, reload and the first load
 * all call the presenter's articleData with a page size of 10. onListDataSucceed then passes the
 * response to whichever adapter exists, using PAGE_NUM to decide whether to replace or append
 * rows. Opening a video row records its position so a later onPullData can update that row's
 * collected flag in place.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.ByVideoAdapter;
import com.selratec.app.adapter.ExpertExperAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.CommonPullDataInterfaces;
import com.selratec.app.feature.presenter.ClassifyPresenter;
import com.selratec.app.feature.view.IClassifyView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

/**
 * 全部分类
 */

public class BYHomeClassifyActivity extends BaseActivity<IClassifyView<JsonObject>, ClassifyPresenter>
        implements IClassifyView<JsonObject>, CommonPullDataInterfaces, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Current page, starting at 1; refresh and onPullData reset it, load-more increments it before
     * requesting, and the response handlers read it to choose between replacing and appending
     * rows.
     */
    private int PAGE_NUM;
    /**
     * -1 means no video row of this screen has been opened, and onPullData uses it to choose
     * between patching one row and reloading.
     */
    private int mCurrentPosition = -1;
    /**
     * mClassify is the raw intent value that picks the adapter and title; mType is the code
     * derived from it and sent with every articleData request.
     */
    private int mType,mClassify;
    /**
     * Last parsed response; distributionData pushes its data list into the active adapter.
     */
    private AggregationData mResultData;
    /**
     * Only one of these two adapters is created, depending on mClassify; the other stays null.
     */
    private ExpertExperAdapter mScienceAdapter;
    private ByVideoAdapter mByVideoAdapter;

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.rv_item_list)
    RecyclerView mItemListView;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_classify);
        initWindow(R.color.white);
    }

    @Override
    public ClassifyPresenter createPresenter() {
        return new ClassifyPresenter(this);
    }

    @Override
    protected void init() {
        setLoadSir("");
        // A missing extra gives -1, and any value other than 0, 1, 4 or 5 leaves mType at 0 and
        // builds no adapter.
        mClassify=getIntent().getIntExtra("HOME_BY_CLASSIFY",-1);
        if(mClassify==0){
            mType=16;
        }else if(mClassify==1){
            mType=17;
        }else if(mClassify==4){
            mType=14;
        }else if(mClassify==5){
            mType=15;
        }
        PAGE_NUM=1;

    }

    @Override
    protected void initView() {
        mTitleView.setActivity(this);
        mRefreshView.setColorSchemeResources(R.color.color_green);
        mRefreshView.setOnRefreshListener(this);
        // Reads mClassify, so init must have run before initView.
        initClassifyListView();

    }

    private void initClassifyListView(){
       if(mClassify==0
               || mClassify==4){
            initScienceClassify(mClassify);
        }else if(mClassify==1
                ||mClassify==5){
           initByVideoClassify(mClassify);
        }
    }

    /**
     * 备孕课堂,达人视频
     */
    private void initByVideoClassify(int classify) {
         if(classify==5){
             mTitleView.setTitle("达人视频");
         }else{
             mTitleView.setTitle("备孕课堂");
           }
       LinearLayoutManager mLinearLayoutManager =
                 new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
         mItemListView.setLayoutManager(mLinearLayoutManager);
         // Starts empty; rows arrive later through setNewData or addData, and reaching the end of
         // the list calls onLoadMoreRequested.
         mByVideoAdapter = new ByVideoAdapter(R.layout.adapter_home_hot_video, null);
         mByVideoAdapter.setOnLoadMoreListener(this, mItemListView);
         mItemListView.setAdapter(mByVideoAdapter);
         mByVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
             @Override
             public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 // Remembered so onPullData can patch this row's is_collect when the opened page
                 // reports back.
                 mCurrentPosition = position;
                 // Video rows pass 1 as the second-to-last argument, while science rows pass 2.
                 CommonWebActivity.newInstance(
                         mByVideoAdapter.getData().get(position).article_category_id,
                         mByVideoAdapter.getData().get(position).article_category_name,
                         mByVideoAdapter.getData().get(position).id,
                         mByVideoAdapter.getData().get(position).is_collect,
                         mByVideoAdapter.getData().get(position).title,
                         Util.launchUrl(mByVideoAdapter.getData().get(position).title_image), 1, BYHomeClassifyActivity.this);
             }
         });
 }

    /**
     * 备孕科普,达人经验
     */
    private void initScienceClassify(int classify) {
        if(classify==4){
           mTitleView.setTitle("达人经验");
       }else{
           mTitleView.setTitle("备孕科普");
        }
        LinearLayoutManager mLinearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mItemListView.setLayoutManager(mLinearLayoutManager);
        mScienceAdapter = new ExpertExperAdapter(R.layout.adapter_home_hot_txt_image, null);
        mScienceAdapter.setOnLoadMoreListener(this, mItemListView);
        // Only this adapter has an empty view, so an empty first page shows the empty layout only
        // for values 0 and 4.
        mScienceAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mItemListView.setAdapter(mScienceAdapter);

        mScienceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonWebActivity.newInstance(
                        mScienceAdapter.getData().get(position).article_category_id,
                        mScienceAdapter.getData().get(position).article_category_name,
                        mScienceAdapter.getData().get(position).id,
                        mScienceAdapter.getData().get(position).is_collect,
                        mScienceAdapter.getData().get(position).title,
                        Util.launchUrl(mScienceAdapter.getData().get(position).title_image), 2, BYHomeClassifyActivity.this);
            }
        });

    }


    @Override
    public void initData() {
        mPresenter.articleData(PAGE_NUM,10,mType,true);

    }

    @Override
    public void reload(View v) {
        // Uses PAGE_NUM as it stands, so a reload after a failed load-more asks for that later
        // page, not page 1.
        mPresenter.articleData(PAGE_NUM,10,mType,true);

    }

    @Override
    public void onListDataSucceed(JsonObject result) {
        MyLog.e("获取数据成功",result.toString());
        // The payload is nested: an outer "data" object that itself holds a "data" field with the
        // rows; only an empty inner field counts as no data.
        String dataJson = JsonUtil.getMsg(result.toString(), "data");
        String data = JsonUtil.getMsg(dataJson, "data");
        if (!StringUtils.isEmpty(data)) {
            // The whole outer object is parsed, and its data list becomes the page's rows.
            mResultData = JsonUtil.getResult(dataJson, AggregationData.class);
            distributionData();
        } else if(PAGE_NUM==1 && StringUtils.isEmpty(data)){
            if(mClassify==0
                    || mClassify==4){
               mScienceAdapter.setNewData(null);
            }else if(mClassify==1
                    ||mClassify==5){
               mByVideoAdapter.setNewData(null);
            }
            loadService.showSuccess();
        }else{
            if(mClassify==0
                    || mClassify==4){
               mScienceAdapter.loadMoreEnd();
            }else if(mClassify==1
                    ||mClassify==5){
               mByVideoAdapter.loadMoreEnd();
            }

        }
        // Stops the refresh spinner whichever branch ran above.
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
    }

    /**
     * Page 1 replaces the rows, and a later page appends only if its list is non-empty. A page of
     * 10 or more rows keeps load-more open, and a shorter page ends it: page 3 returning 7 rows
     * appends them and calls loadMoreEnd, so page 4 is never requested.
     */
    private void distributionData(){
       if(PAGE_NUM==1){
          if(mClassify==0
                  || mClassify==4){
              mScienceAdapter.setNewData(mResultData.data);
           }else if(mClassify==1
                  ||mClassify==5){
               mByVideoAdapter.setNewData(mResultData.data);
           }

       }else if(PAGE_NUM>1 && mResultData.data!=null && mResultData.data.size()>0){
           if(mClassify==0
                   || mClassify==4){
               mScienceAdapter.addData(mResultData.data);
           }else if(mClassify==1
                   ||mClassify==5){
               mByVideoAdapter.addData(mResultData.data);
           }
       }
        if(mResultData.data!=null && mResultData.data.size()>=10){
            if(mClassify==0
                    || mClassify==4){
                mScienceAdapter.loadMoreComplete();
            }else if(mClassify==1
                    ||mClassify==5){
                mByVideoAdapter.loadMoreComplete();
            }

        }else{
            if(mClassify==0
                    || mClassify==4){
                mScienceAdapter.loadMoreEnd();
            }else if(mClassify==1
                    ||mClassify==5){
                mByVideoAdapter.loadMoreEnd();
            }
        }
        loadService.showSuccess();
    }



    @Override
    public void onRefresh() {
       // Resetting before the request makes the response replace the rows instead of appending
       // them.
       PAGE_NUM=1;
       mPresenter.articleData(PAGE_NUM,10,mType,true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the response handler sees the page being loaded and
        // appends its rows.
        PAGE_NUM++;
        mPresenter.articleData(PAGE_NUM,10,mType,true);
    }

    @Override
    public void onPullData(boolean is_collect) {
        // If a video row was opened, only its flag is updated, with no network call; otherwise the
        // list reloads from page 1, which is what happens after opening a science row.
        if(mCurrentPosition!=-1){
           mByVideoAdapter.getData().get(mCurrentPosition).is_collect = is_collect;
           mByVideoAdapter.notifyDataSetChanged();
        }else{
        PAGE_NUM = 1;
        mPresenter.articleData(PAGE_NUM,10,mType,true);
    }
}
}
