/*
 * Shows one patient question to a doctor: a header with the asker, remarks and collect and share
 * actions, then the question with its answers, then a paged list of earlier questions. Data loads
 * in a fixed chain: remarks are pulled first, their success asks the main presenter for answers,
 * and the answers' success asks for a page of history. Each stage therefore starts only after the
 * one before it has succeeded. Pull-to-refresh and reload restart the chain at page 1, and a saved
 * remark restarts it as well. Every stage reads the question passed in the intent, and collect
 * changes are reported through the static listener in the companion.
 */
package com.selratec.app.feature.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.selratec.app.R
import com.selratec.app.adapter.CommonClassifyAdapter
import com.selratec.app.adapter.DoctorAnswerAdapter
import com.selratec.app.adapter.DoctorQuestionDetailsAdapter
import com.selratec.app.adapter.PendingQuestionRemarkAdapter
import com.selratec.app.application.AppManager
import com.selratec.app.application.loadsir.ErrorCallback
import com.selratec.app.base.BaseActivity
import com.selratec.app.bean.AggregationData
import com.selratec.app.bean.RemarkData
import com.selratec.app.engine.CommonPullDataInterfaces
import com.selratec.app.engine.RecyclerViewOnClickListener
import com.selratec.app.feature.presenter.CollectPresenter
import com.selratec.app.feature.presenter.DoctorAnswerPresenter
import com.selratec.app.feature.presenter.QuestionRemarkPresenter
import com.selratec.app.feature.presenter.UserQuestionDetailsPresenter
import com.selratec.app.feature.view.ICollectView
import com.selratec.app.feature.view.IDoctorAnswersView
import com.selratec.app.feature.view.IQuestionRemarkView
import com.selratec.app.feature.view.IUserQuestionDetailsView
import com.selratec.app.imagewatcher.CustomDotIndexProvider
import com.selratec.app.imagewatcher.CustomLoadingUIProvider
import com.selratec.app.imagewatcher.GlideSimpleLoader
import com.selratec.app.imagewatcher.ImageWatcherHelper
import com.selratec.app.imagewatcher.MessagePicturesLayout
import com.selratec.app.log.MyLog
import com.selratec.app.utils.JsonUtil
import com.selratec.app.utils.StringUtils
import com.selratec.app.utils.UIUtils
import com.selratec.app.utils.Util
import com.selratec.app.widgets.CircleImageView
import com.selratec.app.widgets.ExpandLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_doctor_question_details.*

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * One activity implements the views of four presenters (details, answers, remarks, collect), so
 * each presenter calls back into this same instance. It also handles the refresh, click, load-more
 * and picture-tap events.
 */
class DoctorQuestionDetailsActivity : BaseActivity<IUserQuestionDetailsView<JsonObject>, UserQuestionDetailsPresenter>(), IUserQuestionDetailsView<JsonObject>, IDoctorAnswersView<JsonObject>, IQuestionRemarkView<JsonObject>, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ICollectView<JsonObject>, BaseQuickAdapter.RequestLoadMoreListener, MessagePicturesLayout.Callback {

    override fun onUserInfoSucceed(t: JsonObject?) {
    }

    override fun onQuestionSucceed(t: JsonObject?) {
    }

    override fun onKefuSucceed(t: JsonObject?) {
    }

    override fun onScoreQuestion(t: JsonObject?) {
    }

    companion object {
        /**
         * Nullable; every use goes through ?., so with no listener set, collect changes reach no
         * one.
         */
        private var sListening: CommonPullDataInterfaces? = null

        /**
         * Opens the detail screen for one question. The listener is kept in a static field, so
         * every call replaces it for the next screen. The history-item click passes the current
         * listener on, so the screen it came from keeps it.
         */
        @JvmStatic
        fun newInstance(data: AggregationData.AggregationInfoData?, listening: CommonPullDataInterfaces?) {
            sListening = listening
            // The intent is built from the activity AppManager reports as current, not from a
            // caller's context, which is why newInstance needs no Context parameter.
            val intent = Intent(AppManager.getAppManager().currentActivity(),
                    DoctorQuestionDetailsActivity::class.java)
            // Read back in init() under the same key; a rename must change both places.
            intent.putExtra("question_data", data as Serializable?)
            UIUtils.startActivity(intent)
        }
    }

    //问题回答列表
    private lateinit var mAnswerPresenter: DoctorAnswerPresenter
    //添加以及获取备注
    private lateinit var mRemarkPresenter: QuestionRemarkPresenter
    //收藏接口
    private lateinit var mCollectPresenter: CollectPresenter
    /**
     * Adapter for the history list in rv_answer. It also carries three header views, added in
     * initView at indexes 0, 1 and 2.
     */
    private lateinit var mHistoryAdapter: DoctorAnswerAdapter
    /**
     * 1-based page of the history list. Refresh and reload set it to 1, and onLoadMoreRequested
     * raises it before asking for the next page. processedQuestionView reads it to decide between
     * replace and append.
     */
    private var PAGE_NUM = 1
    /**
     * Seeded from the question's is_collect in initHeadView, then changed only by the two collect
     * success callbacks. onClick reads it to choose between add and delete.
     */
    private var mIsCollect: Boolean = false
    private lateinit var mRemarkAdapter: PendingQuestionRemarkAdapter
    /**
     * Header 0 is kept so the remark and collect callbacks can update its views after the network
     * replies.
     */
    private lateinit var headView: View
    private lateinit var questionAnswerView: View
    /**
     * Set in init() from the intent. The header and every request read it, so nothing may touch it
     * before init() has run.
     */
    private lateinit var mQuestionData: AggregationData.AggregationInfoData
    private lateinit var mQuestionAdapter: DoctorQuestionDetailsAdapter
    private lateinit var mRemarkData: List<RemarkData>
    /**
     * mKey and mValue are matched by index: pageSize=10, is_temp_reply=1, type=2. They are turned
     * into request parameters by mPresenter.getParameter for every history page.
     */
    private lateinit var mKey: Array<String>
    private lateinit var mValue: Array<String>
    /**
     * Built in initView; onThumbPictureClick uses it, so a picture tap before initView has run
     * would fail.
     */
    private lateinit var iwHelper: ImageWatcherHelper


    override fun onThumbPictureClick(i: ImageView?, imageGroupList: SparseArray<ImageView>?, urlList: List<Uri>?) {
        // Passes the tapped thumbnail, its sibling views and all picture URIs to the viewer, so it
        // can open at the tapped image.
        iwHelper.show(i, imageGroupList, urlList)
    }

    /**
     * mIsCollect is set to the new state here, once the request has succeeded, and that state is
     * what the listener receives.
     */
    override fun onAddCollectSucceed(json: JsonObject?) {
        val img_collect = resources.getDrawable(R.mipmap.sy_doctor_collect)
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first,
        // here to the drawable's minimum size. Otherwise the icon would not appear.
        img_collect.setBounds(0, 0, img_collect.minimumWidth, img_collect.minimumHeight)
        headView.findViewById<TextView>(R.id.tv_collect).setCompoundDrawables(img_collect, null, null, null)
        UIUtils.showToastSafe("收藏成功")
        mIsCollect = true
        sListening?.onPullData(mIsCollect)
    }

    override fun onDeleteCollectSucceed(json: JsonObject?) {
        // Mirrors onAddCollectSucceed with the empty icon. The state is set to false only after
        // the delete request succeeded, and the listener receives that value.
        val img_uncollect = resources.getDrawable(R.mipmap.sy_doctor_uncollect)
        img_uncollect.setBounds(0, 0, img_uncollect.minimumWidth, img_uncollect.minimumHeight)
        headView.findViewById<TextView>(R.id.tv_collect).setCompoundDrawables(img_uncollect, null, null, null)
        UIUtils.showToastSafe("取消收藏成功")
        mIsCollect = false
        sListening?.onPullData(mIsCollect)
    }

    override fun processedQuestionView(json: JsonObject?) {
        // The page comes wrapped twice in "data". The inner one decides between empty and
        // non-empty, while the outer one is parsed as the AggregationData page.
        val data = JsonUtil.getMsg(json.toString(), "data")
        if (!StringUtils.isEmpty(JsonUtil.getMsg(data, "data"))) {
            val entity = JsonUtil.getResult(data, AggregationData::class.java)
            // Page 1 replaces the list, so a refresh drops old rows; later pages append.
            if (PAGE_NUM == 1) {
                mHistoryAdapter.setNewData(entity.data)
            } else {
                mHistoryAdapter.addData(entity.data)
            }
            // pageSize is 10, so a full page means more may follow. Example: 10 rows calls
            // loadMoreComplete and the adapter may ask again; 7 rows or null calls loadMoreEnd.
            if(entity.data != null && entity.data!!.size >= 10){
                mHistoryAdapter.loadMoreComplete()
            }else{
                mHistoryAdapter.loadMoreEnd()
            }
        } else {
            // An empty first page clears the list. An empty later page keeps the rows already
            // shown and only ends loading.
            if (PAGE_NUM == 1) mHistoryAdapter.setNewData(null)
            mHistoryAdapter.loadMoreEnd()
        }
        // The refresh spinner is cleared here and in onAnswerSucceed, whichever stage reaches it
        // first.
        if (refresh.isRefreshing) {
            refresh.isRefreshing = false
        }
        // The load page switches to content only here, at the end of the chain; any failing stage
        // goes to onError instead.
        loadService.showSuccess()
    }

    override fun awaitProcessQuestionView(json: JsonObject?) {

    }

    override fun onLoadMoreRequested(){
        // The page number rises before the request, so the reply lands in processedQuestionView
        // with PAGE_NUM above 1 and is appended.
        PAGE_NUM++
        mAnswerPresenter.questionListData(1, PAGE_NUM, mPresenter.getParameter(mKey, mValue))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Expands or collapses the remark area that onPullRemarkSucceed sized.
            R.id.tv_unfold            -> headView.findViewById<ExpandLayout>(R.id.expand_layout).toggleExpand()
            // Three views open the same add-remark dialog. The remark button is disabled while
            // remarks exist, so it opens the dialog only when there are none. A saved remark comes
            // back through onRemarkSucceed.
            R.id.ll_action, R.id.rl_add, R.id.tv_remark_btn -> {
                mRemarkPresenter.addRemarkDialog(this, mQuestionData.id!!)
            }
            R.id.tv_collect           -> {
                if (!mIsCollect) {
                    val type = mQuestionData.type
                    // Argument order differs between the two calls: addCollect takes type then id,
                    // deleteCollect takes id then type. Both values must be present or the !!
                    // throws.
                    mCollectPresenter.addCollect(type!!, mQuestionData.id!!)
                } else {
                    val id = mQuestionData.id
                    mCollectPresenter.deleteCollect(id!!, mQuestionData.type!!)
                }
                // The state flips only in the success callbacks, once the request has gone through.
            }
            R.id.tv_share             -> {
                initShareView()
            }
        }
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_question_details)
        initWindow(R.color.color_white)
    }

    override fun createPresenter(): UserQuestionDetailsPresenter {
        // The three side presenters are lateinit and assigned only here, each attached to this
        // activity as its view. Nothing may use them before this method runs.
        mRemarkPresenter = QuestionRemarkPresenter(this)
        mRemarkPresenter.attachView(this)
        mAnswerPresenter = DoctorAnswerPresenter(this)
        mAnswerPresenter.attachView(this)
        mCollectPresenter = CollectPresenter(this)
        mCollectPresenter.attachView(this)
        return UserQuestionDetailsPresenter(this)
    }

    private fun getQuestionHeadView(): View {
        val inflater = LayoutInflater.from(this)
        // Inflating against the list's parent with attachToRoot false gives the header that
        // parent's layout params without adding it there, since the adapter adds it.
        val parent = rv_answer.parent as ViewGroup
        questionAnswerView = inflater.inflate(R.layout.layout_question_footer_view, parent, false)
        return initQuestionView(questionAnswerView)
    }

    private fun initQuestionView(view: View): View {
        val linearLayoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.rv_question).layoutManager = linearLayoutManager
        // The question and its answers get their own vertical list inside header 1. Picture taps
        // in it come back through onThumbPictureClick.
        mQuestionAdapter = DoctorQuestionDetailsAdapter(R.layout.layout_doctor_question_item, null, 0).setPictureClickCallback(this)
        view.findViewById<RecyclerView>(R.id.rv_question).adapter = mQuestionAdapter
        return view
    }

    private fun getHeadView(): View {
        val inflater = LayoutInflater.from(this)
        val parent = rv_answer.parent as ViewGroup
        headView = inflater.inflate(R.layout.layout_question_head_view, parent, false)
        return initHeadView(headView)
    }

    private fun initHeadView(view: View): View {
        // Reads mQuestionData.user, so the question must carry a user or this line throws.
        Glide.with(this).load(Util.launchUrl(mQuestionData.user.face)).into(view.findViewById<CircleImageView>(R.id.iv_user_image))
        view.findViewById<TextView>(R.id.tv_user_name).text = mQuestionData.user.name
        view.findViewById<TextView>(R.id.tv_age).text = "年龄：${mQuestionData.age}"
        view.findViewById<LinearLayout>(R.id.ll_action).setOnClickListener(this)
        // The stored state and the icon both come from is_collect, so the collect button starts
        // out in step with the data.
        mIsCollect = mQuestionData.is_collect
        if (mQuestionData.is_collect) {
            val img_collect = resources.getDrawable(R.mipmap.sy_doctor_collect)
            img_collect.setBounds(0, 0, img_collect.minimumWidth, img_collect.minimumHeight)
            view.findViewById<TextView>(R.id.tv_collect)
                .setCompoundDrawables(img_collect, null, null, null)
        } else {
            val img_uncollect = resources.getDrawable(R.mipmap.sy_doctor_uncollect)
            img_uncollect.setBounds(0, 0, img_uncollect.minimumWidth, img_uncollect.minimumHeight)
            view.findViewById<TextView>(R.id.tv_collect)
                .setCompoundDrawables(img_uncollect, null, null, null)
        }
        view.findViewById<TextView>(R.id.tv_remark_btn).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_unfold).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_collect).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        val linear = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.rv_remark).layoutManager = linear
        // Starts empty; onPullRemarkSucceed fills it when the server returns remarks.
        mRemarkAdapter = PendingQuestionRemarkAdapter(R.layout.layout_pending_question_remark_item, null)
        view.findViewById<RecyclerView>(R.id.rv_remark).adapter = mRemarkAdapter
        return view
    }

    override fun init() {
        setLoadSir("问题详情")
        mQuestionData =
            intent.getSerializableExtra("question_data") as AggregationData.AggregationInfoData
        MyLog.e("questionData", mQuestionData.toString())
        top_title.setActivity(this)
    }

    override fun initView() {
        refresh.setOnRefreshListener(this)
        refresh.setColorSchemeResources(R.color.color_doctor_blue)
        // The status bar height is passed so the picture viewer can lay out below a translucent
        // status bar.
        iwHelper = ImageWatcherHelper.with(this, GlideSimpleLoader())
            .setTranslucentStatus(UIUtils.calcStatusBarHeight(this))
            .setErrorImageRes(com.selratec.app.R.mipmap.error_picture) // 配置error图标
            .setIndexProvider(CustomDotIndexProvider())
            .setLoadingUIProvider(CustomLoadingUIProvider())
        val linearLayoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)
        rv_answer.layoutManager = linearLayoutManager
        mHistoryAdapter = DoctorAnswerAdapter(R.layout.layout_doctor_answer_item, null, 0)
        // Binding to rv_answer lets the adapter call onLoadMoreRequested when the list is scrolled
        // to its end.
        mHistoryAdapter.setOnLoadMoreListener(this, rv_answer)
        rv_answer.adapter = mHistoryAdapter
        // Header order: 0 is the asker with remarks and actions, 1 the question with answers, 2
        // the history title. History rows follow them.
        mHistoryAdapter.addHeaderView(getHeadView(), 0)
        mHistoryAdapter.addHeaderView(getQuestionHeadView(), 1)
        mHistoryAdapter.addHeaderView(getQuestionListTopView(), 2)
        mHistoryAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // Opens the tapped history question as a new detail screen with the same listener.
                newInstance(mHistoryAdapter.getItem(position) as AggregationData.AggregationInfoData, sListening)
            }

        }
    }

    private fun getQuestionListTopView(): View {
        val inflater = LayoutInflater.from(getContext())
        val parent = rv_answer.parent as ViewGroup
        val questionListTopView = inflater.inflate(R.layout.layout_question_head_top, parent, false)
        val title = questionListTopView.findViewById<TextView>(R.id.tv_title_name)
        title.text = "历史问答"
        return questionListTopView
    }

    override fun onRefresh() {
        // Restarts the whole chain at the first page; the history reply then replaces the list,
        // since PAGE_NUM is 1.
        PAGE_NUM = 1
        mRemarkPresenter.pullRemarkData(mQuestionData.reply_id, mQuestionData.id!!)
    }

    override fun initData() {
        //获取备注信息
        mRemarkPresenter.pullRemarkData(mQuestionData.reply_id, mQuestionData.id!!)
        // Assigned after the first request is sent. They are read only further down the chain, so
        // that chain's callbacks must arrive after initData has returned.
        mKey = arrayOf("pageSize", "is_temp_reply", "type")
        mValue = arrayOf("10", 1.toString(), 2.toString())
    }

    override fun reload(view: View?) {
        PAGE_NUM = 1
        mRemarkPresenter.pullRemarkData(mQuestionData.reply_id, mQuestionData.id!!)
    }

    override fun onAnswerSucceed(json: JsonObject?) {
        MyLog.e("医生端 问题答案列表数据", json.toString())
        // Same double "data" wrapping as the history reply; an empty inner value gives an empty
        // answer list.
        val data = JsonUtil.getMsg(JsonUtil.getMsg(json.toString(), "data"), "data")
        run {
            val result: MutableList<AggregationData.AggregationInfoData> = if (!StringUtils.isEmpty(data)) JsonUtil.getObjectList(data, AggregationData.AggregationInfoData::class.java) as MutableList<AggregationData.AggregationInfoData> else mutableListOf()
                // A row is built from the question itself and put at index 0, with is_answer set
                // to 0. The question thus heads the list, followed by the answers. Example: 2
                // answers give 3 rows.
                val questionData = AggregationData().AggregationInfoData()
                questionData.content = mQuestionData.content
                questionData.create_time = mQuestionData.create_time
                questionData.user = mQuestionData.user
                questionData.user.face = mQuestionData.user.face
                questionData.user.name = mQuestionData.user.name
                questionData.images = mQuestionData.images
                questionData.is_answer = 0
                result.add(0, questionData)
                mQuestionAdapter.setNewData(result)
            if (refresh.isRefreshing) {
                refresh.isRefreshing = false
            }
        }
        // Next stage: asks for the history page PAGE_NUM holds, which is 1 after refresh or
        // reload.
        mAnswerPresenter.questionListData(1, PAGE_NUM, mPresenter.getParameter(mKey, mValue))
    }

    override fun onPullRemarkSucceed(json: JsonObject?) {
        MyLog.e("医生端获取备注列表数据", json.toString())
        val data = JsonUtil.getMsg(JsonUtil.getMsg(json.toString(), "data"), "data")
        // With remarks the button becomes a disabled label and the list, add and unfold views are
        // shown. With none it becomes an enabled add button and those views are hidden.
        if (!StringUtils.isEmpty(data)) {
            headView.findViewById<TextView>(R.id.tv_remark_btn).isEnabled = false
            headView.findViewById<TextView>(R.id.tv_remark_btn).text = "备注："
            headView.findViewById<ImageView>(R.id.iv_go).visibility = View.GONE
            headView.findViewById<RecyclerView>(R.id.rv_remark).visibility = View.VISIBLE
            headView.findViewById<RelativeLayout>(R.id.rl_add).visibility = View.VISIBLE
            headView.findViewById<TextView>(R.id.tv_unfold).visibility = View.VISIBLE
            mRemarkData = JsonUtil.getObjectList(data, RemarkData::class.java)
            mRemarkAdapter.setNewData(mRemarkData)
        } else {
            headView.findViewById<TextView>(R.id.tv_remark_btn).isEnabled = true
            headView.findViewById<TextView>(R.id.tv_remark_btn).text = "添加："
            headView.findViewById<RecyclerView>(R.id.rv_remark).visibility = View.GONE
            headView.findViewById<RelativeLayout>(R.id.rl_add).visibility = View.INVISIBLE
            headView.findViewById<TextView>(R.id.tv_unfold).visibility = View.INVISIBLE
        }
        // measure(0, 0) passes an UNSPECIFIED spec, so the list reports its full content height.
        // ExpandLayout then uses that height.
        headView.findViewById<RecyclerView>(R.id.rv_remark).measure(0, 0)
        headView.findViewById<ExpandLayout>(R.id.expand_layout).setViewHeight(headView.findViewById<ExpandLayout>(R.id.expand_layout), headView.findViewById<RecyclerView>(R.id.rv_remark).measuredHeight)
        headView.findViewById<ExpandLayout>(R.id.expand_layout).initExpand(true)
        // Next stage: once remarks are shown, the answers are requested, and their success goes on
        // to the history.
        mPresenter.questionAnswerData(mQuestionData.id!!)
    }

    override fun onRemarkSucceed(json: JsonObject?) {
        // A saved remark reloads the remarks and so reruns the chain. PAGE_NUM is not reset here,
        // so the history request uses the page it holds at that time.
        mRemarkPresenter.pullRemarkData(mQuestionData.reply_id, mQuestionData.id!!)
    }

    override fun onError() {
        // Any stage's failure shows the error page; reload() restarts from the remark stage.
        loadService.showCallback(ErrorCallback::class.java)
    }

    override fun onDestroy() {
        // After the base teardown, the three side presenters attached in createPresenter are
        // detached.
        super.onDestroy()
        if(mAnswerPresenter != null){
            mAnswerPresenter.detachView()
        }
        if(mRemarkPresenter != null){
            mRemarkPresenter.detachView()
        }
        if(mCollectPresenter != null){
            mCollectPresenter.detachView()
        }
    }


    fun initShareView(): Unit {
        // Icons and titles are matched by index, six each. The three-column grid lays them out in
        // two rows.
        val shareIcon = intArrayOf(R.mipmap.sy_share_wechat,
            R.mipmap.sy_share_wxcircle, R.mipmap.sy_share_qq, R.mipmap.sy_share_qzone,
            R.mipmap.sy_share_sina, R.mipmap.sy_share_copyurl)

        val shareTitle = intArrayOf(
            R.string.app_sy_share_wechat,
            R.string.app_sy_share_wxcircle, R.string.app_sy_share_qq,
            R.string.app_sy_share_qzone, R.string.app_sy_share_sina, R.string.app_sy_share_copyurl)
        val dialog = BottomSheetDialog(this)
        dialog.setCancelable(true)//能够取消
        dialog.setCanceledOnTouchOutside(true)//会关闭该对话框
        // Dismisses on the back key and returns false, so the event is not marked as consumed.
        dialog.setOnKeyListener { p0, p1, _ ->
            if (p1 == KeyEvent.KEYCODE_BACK) {
                p0.dismiss()
            }
            false
        }
        val view = View.inflate(this, R.layout.layout_share_dialog, null)
        val rvShare = view.findViewById<RecyclerView>(R.id.rv_share)
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        rvShare.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        rvShare.adapter = CommonClassifyAdapter(shareIcon, shareTitle)
        rvShare.addOnItemTouchListener(RecyclerViewOnClickListener(this, rvShare, object : RecyclerViewOnClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        }))
        // The inflated sheet layout holds the grid and the cancel button, which also dismisses the
        // dialog.
        dialog.setContentView(view)

        dialog.show()
    }

}
