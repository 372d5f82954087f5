/*
 * Binds withdrawal history rows. The bank name and card go on the left, the payment time and
 * negated amount on the right, and the status in a separate text view.
 */
package com.brilevia.batteryleasing.adapter;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.mine.WithdrawDetailBean;
import com.brilevia.batteryleasing.utils.common.DateUtil;

/**
 * FUNCTION:提现明细Adapter
 */
public class WithdrawDetailAdapter extends BaseQuickAdapter<WithdrawDetailBean.DataBean, BaseViewHolder> {

    public WithdrawDetailAdapter() {
        super(R.layout.item_wallet_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawDetailBean.DataBean item) {
        SuperTextView textView = helper.getView(R.id.item_wallet_detail_content);
        textView.setLeftTopString(item.getBank_name());
        textView.setLeftBottomString(item.getBank_card());
        textView.setRightTopString(DateUtil.timeStamp2Date(item.getPay_time(), null));
        // A leading minus marks money leaving the account, so "100" is shown as "-100元".
        textView.setRightBottomString("-" + item.getMoney() + "元");
        helper.setText(R.id.item_wallet_detail_status, item.getZhuangtai());
    }
}
