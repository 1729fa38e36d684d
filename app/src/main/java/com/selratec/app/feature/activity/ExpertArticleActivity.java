/*
 * Shows an expert's own articles or videos as a paged, pull-to-refresh list, chosen by the integer
 * "type" extra: 0 selects articles, and any other value takes the video branch in init and
 * initView. ArticlePresenter fetches pages through articleListData. onArticleSucceed replaces or
 * appends adapter data depending on PAGE_NUM, which onRefresh and onActivityResult reset to 1 and
 * onLoadMoreRequested increments. A second presenter, EditArticlePresenter, is attached in init
 * and detached in onDestroy; it runs deletes, whose result arrives in onDeleteArticle through the
 * shared mDelArticle field. Editors are started with request code 200, and a 200 result reloads
 * page one.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.adapter.ArticleManageAdapter;
import com.selratec.app.adapter.VideoManageAdapter;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.SpaceItemDecoration;
import com.selratec.app.feature.presenter.ArticlePresenter;
import com.selratec.app.feature.presenter.EditArticlePresenter;
import com.selratec.app.feature.view.IArticleView;
import com.selratec.app.feature.view.IEditArticleView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CustomDialog;
import com.selratec.app.widgets.TopTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * The activity is the list view for ArticlePresenter and the edit view for EditArticlePresenter.
 * It is also its own refresh, load-more and click listener, so every callback lands in this one
 * instance.
 */
public class ExpertArticleActivity extends BaseActivity<IArticleView<JsonObject>, ArticlePresenter> implements IArticleView<JsonObject>, IEditArticleView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mListView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Page number of the latest request. The value 1 means the response replaces the list, and
     * larger values append to it; it is set to 1 in onCreate, onRefresh and after a 200 editor
     * result.
     */
    private int PAGE_NUM;
    private ArticleManageAdapter mAdapter;
    /**
     * Latest parsed page; only its data list is read, and only inside onArticleSucceed.
     */
    private AggregationData mArticleData;
    @BindView(R.id.tv_edit_article)
    TextView mEditView;
    @BindView(R.id.iv_icon)
    ImageView mIconView;
    /**
     * Item confirmed for deletion, which onDeleteArticle removes from the adapter by matching the
     * list entry. Only one pending delete is held, so a later confirm replaces it.
     */
    private AggregationData.AggregationInfoData mDelArticle;
    private EditArticlePresenter mEditArticlePresenter;
    @BindView(R.id.topTitle)
    TopTitleView mTitleView;
    /**
     * Keys and values are parallel arrays matched by index in getParameter. Values are set once in
     * initData and reused for every later page, refresh and reload.
     */
    private String[] mParameterKey;
    private String[] mParameterValue;
    private VideoManageAdapter mVideoAdapter;
    /**
     * 0 uses the article adapter and any other value uses the video adapter in initView. initData,
     * onArticleSucceed, onDeleteArticle and onClick act only on 0 and 1.
     */
    private int mType;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_article);
        initWindow(R.color.color_white);
        // Starting at page 1 makes the first response replace, not append.
        PAGE_NUM = 1;

    }

    @Override
    protected void init() {
        // Defaults to -1 when the extra is absent, which falls into the video branch here and in
        // initView.
        mType = getIntent().getIntExtra("type", -1);
        mTitleView.setActivity(this);
        mEditArticlePresenter = new EditArticlePresenter(this);
        // The cast states which of the two view interfaces this activity implements is handed to
        // the edit presenter.
        mEditArticlePresenter.attachView((IEditArticleView<JsonObject>) this);

        // Passes the same title text that initView shows for the chosen type.
        if (mType == 0)
            setLoadSir("文章管理");
        else
            setLoadSir("视频管理");
    }

    @Override
    protected void initView() {
        mRefreshLayout.setColorSchemeResources(R.color.color_green);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        // Adds a 5 dp gap between rows, converted to pixels.
        mListView.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(5)));
        if (mType == 0) {
            mTitleView.setTitle("文章管理");
            mIconView.setImageResource(R.mipmap.sy_edit_article);
            mEditView.setText("写文章");
            initArticleAdapter();
        } else {
            mTitleView.setTitle("视频管理");
            mIconView.setImageResource(R.mipmap.sy_edit_video);
            mEditView.setText("发视频");
            initVideoAdapter();
        }
        mEditView.setOnClickListener(this);

    }

    /**
     * 视频管理适配器
     */
    private void initVideoAdapter() {
        // Starts with no data and shows the empty layout until the first onArticleSucceed fills
        // it. Registering against mListView makes reaching the list end call onLoadMoreRequested.
        mVideoAdapter = new VideoManageAdapter(R.layout.adapter_video_manage, null);
        mVideoAdapter.setOnLoadMoreListener(this, mListView);
        mVideoAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mListView.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExpertArticleActivity.this, CommonWebActivity.class);
                intent.putExtra("type", mVideoAdapter.getData().get(position).article_category_id);
                intent.putExtra("title", mVideoAdapter.getData().get(position).article_category_name);
                intent.putExtra("target_id", mVideoAdapter.getData().get(position).id);
                intent.putExtra("is_collect", mVideoAdapter.getData().get(position).is_collect);
                intent.putExtra("article_title", mVideoAdapter.getData().get(position).title);
                intent.putExtra("article_image", Util.launchUrl(mVideoAdapter.getData().get(position).title_image));
                intent.putExtra("url", "https://app.example/#/video/app_item/" + mVideoAdapter.getData().get(position).id + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""));
                UIUtils.startActivity(intent);
            }
        });
        mVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are told apart by view id. The edit button opens the editor with
                // the whole item under request code 200, and the delete button asks for
                // confirmation first.
                if (view.getId() == R.id.tv_edit) {
                    //StartActivity跳转
                    Intent intent = new Intent(ExpertArticleActivity.this, EditVideoActivity.class);
                    // The cast throws ClassCastException at runtime unless the item class
                    // implements Serializable.
                    intent.putExtra("video", (Serializable) mVideoAdapter.getData().get(position));
                    UIUtils.startActivityForResult(intent, 200);
                } else if (view.getId() == R.id.tv_del) {
                    requestVideoDelete(position);
                }
            }
        });
    }

    /**
     * 文章管理适配器
     */
    private void initArticleAdapter() {
        // Same setup as the video adapter, but it feeds article rows and opens the article editor.
        mAdapter = new ArticleManageAdapter(R.layout.adapter_article_manage, null);
        mAdapter.setOnLoadMoreListener(this, mListView);
        mAdapter.setEmptyView(R.layout.layout_loadsir_empty);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExpertArticleActivity.this, CommonWebActivity.class);
                intent.putExtra("type", mAdapter.getData().get(position).article_category_id);
                intent.putExtra("title", mAdapter.getData().get(position).article_category_name);
                intent.putExtra("target_id", mAdapter.getData().get(position).id);
                intent.putExtra("is_collect", mAdapter.getData().get(position).is_collect);
                intent.putExtra("article_title", mAdapter.getData().get(position).title);
                intent.putExtra("article_image", Util.launchUrl(mAdapter.getData().get(position).title_image));
                intent.putExtra("url", "https://app.example/#/article/app_item/" + mAdapter.getData().get(position).id + "?Authorization=" + SharedPreUtils.getString("TOKEN", ""));
                UIUtils.startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_edit) {
                    //StartActivity跳转
                    Intent intent = new Intent(ExpertArticleActivity.this, EditArticleActivity.class);
                    intent.putExtra("article", (Serializable) mAdapter.getData().get(position));
                    UIUtils.startActivityForResult(intent, 200);
                } else if (view.getId() == R.id.tv_del) {
                    requestArticleDelete(position);
                }
            }
        });
    }

    /**
     * 删除视频
     *
     * @param position
     */
    private void requestVideoDelete(final int position) {
        // Outside taps are disabled below, so only the two buttons close the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(ExpertArticleActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确认删除此视频?");
        //设置按钮确认
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The item is read at the index captured when the dialog opened and stored so
                // onDeleteArticle can remove that same object.
                mDelArticle = mVideoAdapter.getData().get(position);
                // The item id fills both id arguments. The last argument, 15, is the category
                // value initData sends for the video list.
                mEditArticlePresenter.deleteArticle(mVideoAdapter.getData().get(position).id, mVideoAdapter.getData().get(position).id, 15);
            }
        });
        //设置按钮取消
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog customDialog = builder.create();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * 删除文章
     *
     * @param position
     */
    private void requestArticleDelete(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ExpertArticleActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确认删除此文章?");
        //设置按钮确认
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mDelArticle = mAdapter.getData().get(position);
                // Mirrors the video delete, passing 14, the category value initData sends for the
                // article list.
                mEditArticlePresenter.deleteArticle(mAdapter.getData().get(position).id, mAdapter.getData().get(position).id, 14);
            }
        });
        //设置按钮取消
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog customDialog = builder.create();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    @Override
    public void initData() {
        // pageSize 10 here pairs with the fewer-than-10 test in onArticleSucceed that ends
        // load-more. For a type other than 0 or 1, no values are set and no request is sent.
        mParameterKey = new String[]{"pageSize", "article_category_id", "expert_id"};
        if (mType == 0) {//文章列表
            mParameterValue = new String[]{String.valueOf(10), String.valueOf(14), SharedPreUtils.getString("user_id", "")};
            // PAGE_NUM is still 1 here from onCreate.
            mPresenter.articleListData(PAGE_NUM, mPresenter.getParameter(mParameterKey, mParameterValue));
        } else if (mType == 1) {//视频列表
            mParameterValue = new String[]{String.valueOf(10), String.valueOf(15), SharedPreUtils.getString("user_id", "")};
            mPresenter.articleListData(PAGE_NUM, mPresenter.getParameter(mParameterKey, mParameterValue));
        }
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        // Reuses the parameters from initData; only the page changes.
        mPresenter.articleListData(PAGE_NUM, mPresenter.getParameter(mParameterKey, mParameterValue));
    }

    @Override
    public void onArticleSucceed(JsonObject response) {
        MyLog.e("文章管理中的文章视频列表", response.toString());
        // The response nests two levels. The outer data holds the page object parsed into
        // AggregationData, and its inner data list is what the rows come from.
        String msg = JsonUtil.getMsg(response.toString(), "data");
        String msg1 = JsonUtil.getMsg(msg, "data");
        mArticleData = JsonUtil.getResult(msg, AggregationData.class);
        // msg1 is tested first, so the size check runs only when the inner data has content. For
        // example, a page 1 with 10 items replaces the list and keeps load-more open, and a page 3
        // with 4 items appends and ends load-more. An empty page 1 clears the list back to the
        // empty layout.
        if (!StringUtils.isEmpty(msg1) && mArticleData.data.size() > 0) {
            if (PAGE_NUM == 1) {
                if (mType == 0) {
                    mAdapter.setNewData(mArticleData.data);
                } else if (mType == 1) {
                    mVideoAdapter.setNewData(mArticleData.data);
                }
            } else {
                if (mType == 0) {
                    mAdapter.addData(mArticleData.data);
                } else if (mType == 1) {
                    mVideoAdapter.addData(mArticleData.data);
                }
            }
            // A page shorter than the 10 requested means no more pages, so load-more ends; a full
            // page keeps it available.
            if (mArticleData.data.size() < 10) {
                if (mType == 0) {
                    mAdapter.loadMoreEnd();
                } else if (mType == 1) {
                    mVideoAdapter.loadMoreEnd();
                }
            } else {
                if (mType == 0) {
                    mAdapter.loadMoreComplete();
                } else if (mType == 1) {
                    mVideoAdapter.loadMoreComplete();
                }
            }
        } else {
            // Nothing came back: the list is cleared only on page 1, and load-more ends in every
            // case.
            if (mType == 0) {
                if (PAGE_NUM == 1) {
                    mAdapter.setNewData(null);
                }
                mAdapter.loadMoreEnd();
            } else if (mType == 1) {
                if (PAGE_NUM == 1) {
                    mVideoAdapter.setNewData(null);
                }
                mVideoAdapter.loadMoreEnd();
            }
        }
        // Runs after every successful response, whichever branch ran, so the loading state and the
        // refresh spinner both clear.
        loadService.showSuccess();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Left empty; new items appear through the page-1 reload in onActivityResult.
     */
    @Override
    public void onAddArticleSucceed(JsonObject response) {

    }

    @Override
    public void onDeleteArticle(JsonObject response) {
        // Removal is local only. Nothing is refetched, so PAGE_NUM and the pages already loaded
        // stay as they were.
        MyLog.e("删除文章返回的数据", response.toString());
        // 从列表显示的数据中移除（加载更多后最近一页的数据不等于列表数据）
        if (mType == 0) {
            mAdapter.getData().remove(mDelArticle);
            mAdapter.notifyDataSetChanged();
        } else if (mType == 1) {
            mVideoAdapter.getData().remove(mDelArticle);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so PAGE_NUM names the page that onArticleSucceed will
        // append.
        PAGE_NUM++;
        mPresenter.articleListData(PAGE_NUM, mPresenter.getParameter(mParameterKey, mParameterValue));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit_article) {
            if (mType == 0) {
                // Opens the editor without an item extra, unlike the per-row edit button.
                UIUtils.startActivityForResult(EditArticleActivity.class, 200);
            } else if (mType == 1) {
                UIUtils.startActivityForResult(EditVideoActivity.class, 200);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 200; any other result, including a
        // cancel, leaves the list unchanged.
        if (requestCode == 200 && resultCode == 200) {
            PAGE_NUM = 1;
            mPresenter.articleListData(PAGE_NUM, mPresenter.getParameter(mParameterKey, mParameterValue));
        }
    }

    @Override
    public ArticlePresenter createPresenter() {
        // This presenter handles list paging; deletes go through mEditArticlePresenter.
        return new ArticlePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The edit presenter was attached by hand in init, so it is detached by hand here.
        mEditArticlePresenter.detachView();
    }
}
