/*
 * Binds each MessageData to a message row, showing its content and formatted creation time. Read
 * messages (is_read == 1) get the grey text colour and all others the normal one. If the time
 * cannot be parsed, the time field is cleared and nothing is thrown.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.MessageData;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

/**
 * Message列表适配器
 */

public class MessageAdapter extends BaseQuickAdapter<MessageData, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<MessageData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageData item) {
        try {
            // Both branches set both colours, so a recycled row never keeps the previous message's
            // read or unread colour.
            if(item.is_read == 1){
                helper.setTextColor(R.id.tv_msg, UIUtils.getColor(R.color.text_color_hui));
                helper.setTextColor(R.id.tv_time, UIUtils.getColor(R.color.text_color_hui));
            }else{
                helper.setTextColor(R.id.tv_msg, UIUtils.getColor(R.color.text_color));
                helper.setTextColor(R.id.tv_time, UIUtils.getColor(R.color.text_color));
            }
            helper.setText(R.id.tv_msg, item.content);
            // dealDateFormat can throw ParseException; the colours and content set above stay in
            // place when it does.
            helper.setText(R.id.tv_time, Util.dealDateFormat(item.create_time));
        } catch (ParseException e) {
            e.printStackTrace();
            // Clearing the time stops a reused row from showing another message's time.
            helper.setText(R.id.tv_time, "");
        }
    }
}
