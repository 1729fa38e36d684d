/*
 * Binds remark rows with the content as given, and with the time changed from dots to dashes if
 * Util.isValidDate accepts that form; otherwise the time goes through Util.dealDateFormat.
 */
package com.selratec.app.adapter

import com.selratec.app.R
import com.selratec.app.bean.RemarkData
import com.selratec.app.utils.Util
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PendingQuestionRemarkAdapter(layoutResId: Int, data: List<RemarkData>?) : BaseQuickAdapter<RemarkData, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: RemarkData) {
        helper.setText(R.id.tv_remark, item.content)
        var remarkTime = item.create_time.replace(".","-")
        if (Util.isValidDate(remarkTime)){
            helper.setText(R.id.tv_time, remarkTime)
        }else{
            // Formats the original create_time, not the copy with dashes.
            helper.setText(R.id.tv_time, Util.dealDateFormat(item.create_time))
        }

    }
}
