/*
 * Binds recharge history rows into one SuperTextView. The left text shows the payment channel
 * picked from the code "1" or "2". The right side shows the payment time on top and the amount
 * below.
 */
package com.brilevia.batteryleasing.adapter;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.mine.RechargeDetailBean;
import com.brilevia.batteryleasing.utils.common.DateUtil;

/**
 * FUNCTION:充值明细
 */
public class RechargeDetailAdapter extends BaseQuickAdapter<RechargeDetailBean.DataBean, BaseViewHolder> {

    public RechargeDetailAdapter() {
        super(R.layout.item_recharge_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeDetailBean.DataBean item) {
        SuperTextView textView = helper.getView(R.id.item_recharge_detail_content);
        // Code "1" means Alipay and "2" means WeChat. Any other code sets no left text here.
        if (item.getFangshi().equals("1")) {
            textView.setLeftString("充值方式:支付宝");
        } else if (item.getFangshi().equals("2")) {
            textView.setLeftString("充值方式:微信");
        }
        textView.setRightTopString(DateUtil.timeStamp2Date(item.getPay_time(), null));
        // Example: a money value of "50" is shown as "+50元".
        textView.setRightBottomString("+" + item.getMoney() + "元");
    }
}
