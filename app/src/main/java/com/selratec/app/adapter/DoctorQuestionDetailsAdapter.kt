/*
 * Renders a question thread in which items with is_answer 0 are questions and others are replies.
 * Question rows show avatar, name, date, content and a picture grid that uses the callback from
 * setPictureClickCallback, while reply rows show a bold 我的回复 label. The create time of position 0
 * is kept in questionTime, and when the last row is a question and tag is 1, that row shows a
 * countdown coloured by the hours elapsed since then.
 */
package com.selratec.app.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.selratec.app.R
import com.selratec.app.bean.AggregationData
import com.selratec.app.imagewatcher.MessagePicturesLayout
import com.selratec.app.utils.CalendarUtils
import com.selratec.app.utils.StringUtils
import com.selratec.app.utils.Util
import com.selratec.app.widgets.CircleImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DoctorQuestionDetailsAdapter(layoutResId: Int, data: List<AggregationData.AggregationInfoData>?, private val tag: Int) : BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder>(layoutResId, data) {
    /**
     * Must be set through setPictureClickCallback before any question row with images binds, or
     * the lateinit read throws.
     */
    private lateinit var mCallback: MessagePicturesLayout.Callback
    /**
     * Written only when position 0 binds and read when the last row binds, so position 0 must be
     * bound first.
     */
    private lateinit var questionTime: String

    override fun convert(helper: BaseViewHolder, item: AggregationData.AggregationInfoData) {

        if (helper.position == 0) {
            questionTime = item.create_time //问题的提问时间
        }

        if (mData.size == 1) {
            // setGone takes a visible flag, so false hides the line; a question row shows it again
            // below.
            helper.setGone(R.id.line, false)
        }
        var civHeadImage = helper.getView<CircleImageView>(R.id.civ_user_icon)
        var nineGridView = helper.getView<MessagePicturesLayout>(R.id.nine_grid_view)

        if (item.is_answer == 0){//问题
            helper.setGone(R.id.civ_user_icon, true)
            helper.setGone(R.id.slender_line, false)
            helper.setGone(R.id.line, true)//横线显示

            Glide.with(mContext).load(Util.launchUrl(item.user.face)).into(civHeadImage)
            helper.setTypeface(R.id.tv_name,Typeface.DEFAULT)
            helper.setText(R.id.tv_name, item.user.name)
            // subSequence(0, 11) keeps the date plus the next character, so create_time needs at
            // least 11 characters.
            helper.setText(R.id.tv_question_time, item.create_time.subSequence(0,11))

            helper.setText(R.id.tv_question_content, item.content)
            var tvTime = helper.getView<TextView>(R.id.tv_time)
            var rl_question_user = helper.getView<RelativeLayout>(R.id.rl_question_user)

            if (helper.position == mData.size - 1) {
                //如果是最后一条要设置距离回答还有多久的样式显示
                rl_question_user.visibility = View.GONE
                if (tag == 1) {
                    tvTime.visibility = View.VISIBLE
                    // Hours since questionTime choose the style: 18 or less is green, 19 to 21 is
                    // yellow, and 21 or more is red. A value of exactly 21 takes the yellow branch
                    // because it is tested first, and each branch calls hoursBetween again.
                    if (CalendarUtils.hoursBetween(questionTime) <= 18) {
                        var drawGreen = mContext.resources.getDrawable(R.mipmap.sy_doctor_answer_wait)
                        // setCompoundDrawables draws nothing without bounds, so they are set from
                        // the drawable's minimum size.
                        drawGreen.setBounds(0, 0, drawGreen.minimumWidth, drawGreen.minimumHeight)
                        tvTime.setCompoundDrawables(drawGreen, null, null, null)
                        helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.color_green_light))
                    } else if (CalendarUtils.hoursBetween(questionTime) in 19..21) {
                        var drawWarn = mContext.resources.getDrawable(R.mipmap.sy_doctor_answer_warn)
                        drawWarn.setBounds(0, 0, drawWarn.minimumWidth, drawWarn.minimumHeight)
                        tvTime.setCompoundDrawables(drawWarn, null, null, null)
                        helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.color_yellow_light))
                    } else if (CalendarUtils.hoursBetween(questionTime) >= 21) {
                        var drawUrgent = mContext.resources.getDrawable(R.mipmap.sy_doctor_answer_urgent)
                        drawUrgent.setBounds(0, 0, drawUrgent.minimumWidth, drawUrgent.minimumHeight)
                        tvTime.setCompoundDrawables(drawUrgent, null, null, null)
                        helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.color_red_light))
                    }
                    // The text is 距离回答还有 followed by getDistanceTime(questionTime), which is based
                    // on the first row's time, not on this item's.
                    helper.setText(R.id.tv_time, "距离回答还有" + CalendarUtils.getDistanceTime(questionTime))
                } else {
                    rl_question_user.visibility = View.VISIBLE
                    tvTime.visibility = View.GONE
                }
            } else {
                rl_question_user.visibility = View.VISIBLE
                tvTime.visibility = View.GONE
            }
            if (!StringUtils.isEmpty(item.images)) {
                nineGridView.visibility = View.VISIBLE
                // The result of Util.launchUrl(images) is split on commas, and the converted list
                // is passed as both arguments.
                nineGridView.set(Util.convert(Util.launchUrl(item.images).split(",")), Util.convert(Util.launchUrl(item.images).split(",")))
                nineGridView.setCallback(mCallback)
            } else {
                // INVISIBLE keeps the grid's space in the layout, unlike GONE.
                nineGridView.visibility = View.INVISIBLE
            }

        } else {
            helper.setGone(R.id.civ_user_icon, false)
            helper.setGone(R.id.line, false)
            helper.setGone(R.id.slender_line, true)
            helper.setTypeface(R.id.tv_name,Typeface.DEFAULT_BOLD)//加粗
            helper.setText(R.id.tv_name, "我的回复")
            helper.setText(R.id.tv_question_time, item.create_time.subSequence(0,11))
            helper.setText(R.id.tv_question_content, item.content)
            nineGridView.visibility = View.INVISIBLE
        }
    }
    /**
     * Returns the adapter so the call can be chained after construction.
     */
    fun setPictureClickCallback(callback: MessagePicturesLayout.Callback): DoctorQuestionDetailsAdapter {
        mCallback = callback
        return this
    }

}
