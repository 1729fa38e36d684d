/*
 * Binds patient rows by loading the avatar as a bitmap through Glide and showing name, age, and
 * sex as 男 when sex is 0 and 女 for any other value. If a remark exists, the ExpandLayout is
 * initialised and the unfold button toggles it. The add button reports the patient's user_id and
 * the row position to the AddRemarkInterface given at construction.
 */
package com.selratec.app.adapter

import android.view.View
import android.widget.LinearLayout
import com.selratec.app.R
import com.selratec.app.bean.ExpertListData
import com.selratec.app.utils.Util
import com.selratec.app.widgets.CircleImageView
import com.selratec.app.widgets.ExpandLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DoctorPatientAdapter(layoutResId: Int, data: List<ExpertListData>?,private val interfaces: AddRemarkInterface) : BaseQuickAdapter<ExpertListData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ExpertListData) {
        var imageView = helper.getView<CircleImageView>(R.id.civ_user_icon)
        Glide.with(mContext).asBitmap().load(Util.launchUrl(item.face)).into(imageView)

        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_patient_age, item.age.toString())
        helper.setText(R.id.tv_patient_sex, if (item.sex == 0) "男" else "女")

        // The expand setup and the unfold listener are installed only when user_remark is
        // non-null.
        if (item.user_remark != null) {
            var ll_remark = helper.getView<LinearLayout>(R.id.ll_remark)
            var expandLayout = helper.getView<ExpandLayout>(R.id.expandLayout)
            expandLayout.initExpand(true)
            helper.setOnClickListener(R.id.tv_unfold,object :View.OnClickListener{
                override fun onClick(v: View?) {
                    expandLayout.toggleExpand()
                }

            })
        }

        helper.setOnClickListener(R.id.rl_add, object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Sends user_id as the identifier, not the list index; the position is read at tap
                // time.
                interfaces.addRemark(item.user_id,helper.position)
            }

        })

    }

    interface AddRemarkInterface{
        fun addRemark(id:Int,position: Int)
    }

}
