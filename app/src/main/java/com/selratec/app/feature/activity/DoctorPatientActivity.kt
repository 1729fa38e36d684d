/*
 * Shows a doctor a paged list of patients for the target id passed in the intent, with
 * pull-to-refresh, load-more and adding a remark to a row. newInstance starts the screen with that
 * id. init stores the id, initView builds the list adapter, and initData builds the query and asks
 * for page 1. ExpertListPresenter returns each page to onExpertListSucceed, which replaces or
 * appends rows based on the shared PAGE_NUM. addRemark records the tapped row, and the second
 * presenter later reports back through onRemarkSucceed, which adds the new remark to that row.
 */
package com.selratec.app.feature.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import com.selratec.app.R
import com.selratec.app.adapter.DoctorPatientAdapter
import com.selratec.app.application.AppManager
import com.selratec.app.base.BaseActivity
import com.selratec.app.bean.ExpertListData
import com.selratec.app.bean.RemarkData
import com.selratec.app.feature.presenter.ExpertListPresenter
import com.selratec.app.feature.presenter.QuestionRemarkPresenter
import com.selratec.app.feature.view.IExpertListView
import com.selratec.app.feature.view.IQuestionRemarkView
import com.selratec.app.log.MyLog
import com.selratec.app.utils.JsonUtil
import com.selratec.app.utils.StringUtils
import com.selratec.app.utils.UIUtils
import com.selratec.app.widgets.TopTitleView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.activity_doctor_patient.*

/**
 *   描述：医生端"关注我的患者"界面
 */
class DoctorPatientActivity : BaseActivity<IExpertListView<JsonObject>, ExpertListPresenter>(), IExpertListView<JsonObject>, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, DoctorPatientAdapter.AddRemarkInterface, IQuestionRemarkView<JsonObject> {


    // Set before every request and read again when the response arrives: 1 means replace the list,
    // higher pages append.
    private var PAGE_NUM = 1//当前页码
    // Stays -1 when the intent carries no "id" extra, and is sent as target_id either way.
    private var id_2 = -1
    private lateinit var key: Array<String>
    private lateinit var value: Array<String>
    private lateinit var doctorPatientAdapter: DoctorPatientAdapter
    private lateinit var patientListData: ExpertListData
    private lateinit var addRemarkPresenter: QuestionRemarkPresenter
    // Written by addRemark before the dialog opens, so onRemarkSucceed knows which row receives
    // the remark.
    private var positionItem = -1//点击添加备注的位置

    //添加备注成功后的回调
    override fun onRemarkSucceed(data: JsonObject?) {
        MyLog.e("添加备注成功后返回的数据", data.toString())
        UIUtils.showToastSafe("添加备注成功")
        val result = JsonUtil.getResult(data.toString(), RemarkData::class.java)
        // The remark is added only when the row already has a remark list; otherwise only the
        // toast shows.
        if (doctorPatientAdapter.data[positionItem].user_remark != null) {
            doctorPatientAdapter.data[positionItem].user_remark.add(result.data)
        }
        // Hands the same list back to the adapter so the changed row redraws.
        doctorPatientAdapter.setNewData(doctorPatientAdapter.data)
    }

    //点击添加备注
    override fun addRemark(encryUserId: Int, position: Int) {
        positionItem = position
        addRemarkPresenter.addPatientRemarkDialog(this, encryUserId)
    }

    override fun onRefresh() {
        PAGE_NUM = 1
        requestNetData(PAGE_NUM)
    }

    //上拉加载
    override fun onLoadMoreRequested() {
        // After page 1 this asks for page 2, and because PAGE_NUM is no longer 1 the response is
        // appended.
        PAGE_NUM += 1
        requestNetData(PAGE_NUM)
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_patient)
        initWindow(R.color.color_white)
    }

    override fun createPresenter(): ExpertListPresenter {
        // The remark presenter is built and attached alongside the list presenter and detached in
        // onDestroy.
        addRemarkPresenter = QuestionRemarkPresenter(this)
        addRemarkPresenter.attachView(this)
        return ExpertListPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (addRemarkPresenter != null) {
            addRemarkPresenter.detachView()
        }
    }

    override fun init() {
        setLoadSir("我的患者")
        top_title.setActivity(this)
        // Must run before initData, which copies id_2 into the query values.
        id_2 = intent.getIntExtra("id", -1)
    }

    /**
     * 页面相关初始化
     */
    override fun initView() {
        refresh.setColorSchemeResources(R.color.color_blue)
        refresh.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        rv_patient.layoutManager = linearLayoutManager
        rv_patient.isFocusableInTouchMode = false
        // Starts with no rows, so the empty layout shows until the first page arrives.
        doctorPatientAdapter = DoctorPatientAdapter(R.layout.adapter_doctor_patient_item, null, this)
        doctorPatientAdapter.setOnLoadMoreListener(this, rv_patient)
        doctorPatientAdapter.setEmptyView(R.layout.layout_loadsir_empty)
        rv_patient.adapter = doctorPatientAdapter
    }

    /**
     * 页面网络数据的初始化
     */
    override fun initData() {
        // key and value pair up by index: pageSize=10, type=1, target_id=id_2; refresh, reload and
        // load-more reuse them, so they must be set here first.
        key = arrayOf("pageSize", "type", "target_id")
        value = arrayOf(10.toString(), "1", id_2.toString())
        PAGE_NUM = 1
        requestNetData(PAGE_NUM)
    }

    override fun reload(v: View?) {
        PAGE_NUM = 1
        requestNetData(PAGE_NUM)
    }

    /**
     * 网络数据请求
     */
    fun requestNetData(page: Int) {
        mPresenter.expertFollowData(page, mPresenter.getParameter(key, value))
    }

    override fun onExpertListSucceed(data: JsonObject) {
        MyLog.e("医生端关注我的患者数据列表", data.toString())
        // The response nests a "data" field inside "data"; the inner one decides emptiness, while
        // the outer one is parsed as the page.
        val resultData = JsonUtil.getMsg(data.toString(), "data")
        val msg = JsonUtil.getMsg(resultData, "data")
        patientListData = JsonUtil.getResult(resultData, ExpertListData::class.java)

        if (!StringUtils.isEmpty(msg)) {
            if (PAGE_NUM == 1) {
                doctorPatientAdapter.setNewData((patientListData.data))
            } else {
                doctorPatientAdapter.addData(patientListData.data)
            }
            // With a page size of 10, 7 rows ends paging, while exactly 10 allows one more
            // request, which may come back empty and end it in the branch below.
            if (patientListData.data.size < 10) {
                doctorPatientAdapter.loadMoreEnd()
            } else {
                doctorPatientAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page clears the list so the empty view shows; an empty later page
            // keeps the loaded rows.
            if (PAGE_NUM == 1) {
                doctorPatientAdapter.setNewData(null)
            }
            doctorPatientAdapter.loadMoreEnd()
        }

        //设置显示状态
        if (refresh.isRefreshing) {
            refresh.isRefreshing = false
        }
        loadService.showSuccess()
    }

    //请求下拉备注列表
    override fun onPullRemarkSucceed(data: JsonObject?) {
    }

    companion object {
        /**
         * 跳转到我的患者页面
         */
        @JvmStatic
        fun newInstance(id: Int) {
            // Uses the app's current activity as the context for starting this screen.
            val intent = Intent(AppManager.getAppManager().currentActivity(), DoctorPatientActivity::class.java)
            intent.putExtra("id", id)
            UIUtils.startActivity(intent)
        }
    }
}
