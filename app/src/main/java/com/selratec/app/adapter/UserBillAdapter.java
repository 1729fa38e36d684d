/*
 * Binds bill entries to rows: content as the type, a signed amount and a formatted time. The
 * constructor passes no list, so data must be supplied through the adapter's own data methods.
 */
package com.selratec.app.adapter;

import com.selratec.app.R;
import com.selratec.app.bean.BillData;
import com.selratec.app.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;

/**
 * 用户账单列表适配器
 */

public class UserBillAdapter extends BaseQuickAdapter<BillData, BaseViewHolder> {

    public UserBillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillData item) {
        try {
            helper.setText(R.id.tv_type, item.content);
            // money is in hundredths, so 1250 becomes 12.5 before formatting. It gets a '-' prefix
            // when mtype is "del" and '+' for any other value.
            if(item.mtype.equals("del")){
                helper.setText(R.id.tv_money, "-"+ Util.formatNumber(item.money/100.0));
            }else{
                helper.setText(R.id.tv_money, "+"+ Util.formatNumber(item.money/100.0));
            }
            // On a parse failure, the catch clears only the time; type and amount are already set.
            helper.setText(R.id.tv_time, Util.dealDateFormat(item.create_time));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, "");
        }
    }
}
