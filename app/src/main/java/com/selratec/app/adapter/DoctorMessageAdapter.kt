/*
 * Binds message rows: read messages (is_read 1) get the grey colour for text and time, others the
 * normal text colour, and then the content and a formatted create time are set.
 */
package com.selratec.app.adapter

import com.selratec.app.R
import com.selratec.app.bean.MessageData
import com.selratec.app.utils.UIUtils
import com.selratec.app.utils.Util
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.ParseException

class DoctorMessageAdapter(layoutResId: Int, data: List<MessageData>?) : BaseQuickAdapter<MessageData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MessageData) {
        try {
            if (item.is_read === 1) {
                helper.setTextColor(R.id.tv_msg, UIUtils.getColor(R.color.text_color_hui))
                helper.setTextColor(R.id.tv_time, UIUtils.getColor(R.color.text_color_hui))
            } else {
                helper.setTextColor(R.id.tv_msg, UIUtils.getColor(R.color.text_color))
                helper.setTextColor(R.id.tv_time, UIUtils.getColor(R.color.text_color))
            }
            helper.setText(R.id.tv_msg, item.content)
            helper.setText(R.id.tv_time, Util.dealDateFormat(item.create_time))
        } catch (e: ParseException) {
            helper.setText(R.id.tv_time, "")
            e.printStackTrace()
        }

    }

}
