/*
 * Binds each collected-answer row by loading the author's avatar with Glide, showing name, content
 * and a dotted date, and forwarding taps on the out button to the OutCollectInterfaces listener
 * given at construction, along with the row's position.
 */
package com.selratec.app.adapter

import android.view.View
import com.selratec.app.R
import com.selratec.app.bean.AggregationData
import com.selratec.app.utils.Util
import com.selratec.app.widgets.CircleImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DoctorCollectAnswerAdapter(layoutResId: Int, data: List<AggregationData.AggregationInfoData>?, private val mInterfaces: OutCollectInterfaces) :
        BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AggregationData.AggregationInfoData) {
        var imageView = helper.getView<CircleImageView>(R.id.civ_user_icon)
        Glide.with(mContext).load(Util.launchUrl(item.user_face0)).into(imageView)
        helper.setText(R.id.tv_name, item.user_name0)
        helper.setText(R.id.tv_content, item.content)
        var time = item.create_time
        // Keeps the first ten characters, so create_time must have at least that many; a value
        // shaped like YYYY-MM-DD hh:mm:ss becomes YYYY-MM-DD, then YYYY.MM.DD on the next line.
        var date = time.substring(0, 10)
        helper.setText(R.id.tv_date, date.replace("-", "."))
        helper.setOnClickListener(R.id.tv_out, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // helper.position is read when the tap happens, not when the row is bound.
                mInterfaces.outCollect(helper.position, item)
            }
        })
    }

    interface OutCollectInterfaces {
        fun outCollect(position: Int, item: AggregationData.AggregationInfoData)
    }
}
