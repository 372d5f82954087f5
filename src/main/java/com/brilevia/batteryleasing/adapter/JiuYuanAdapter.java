/*
 * Binds rescue records to rows, showing the outlet name and address, the service name and price,
 * the creation date and the status. The adapter passes taps on the jiuyuan_item view to the child
 * click listener the screen sets.
 */
package com.brilevia.batteryleasing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.mine.JiuYuanRecordBean;
import com.brilevia.batteryleasing.utils.common.DateUtil;

/**
 * FUNCTION:我的救援Adapter
 */
public class JiuYuanAdapter extends BaseQuickAdapter<JiuYuanRecordBean.DataBean, BaseViewHolder> {

    public JiuYuanAdapter() {
        super(R.layout.item_jiuyuan_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiuYuanRecordBean.DataBean item) {
        // Assumes getWangdian and getFuwu return non-null for every record, since both are
        // dereferenced directly.
        helper.setText(R.id.item_jiuyuan_record_name, item.getWangdian().getName());
        helper.setText(R.id.item_jiuyuan_record_address, item.getWangdian().getDizhi());
        // The creation timestamp is formatted to the day only, with no time of day.
        helper.setText(R.id.item_jiuyuan_record_time, DateUtil.timeStamp2Date( item.getCreat_time(), "yyyy-MM-dd"));
        helper.setText(R.id.item_jiuyuan_record_type, item.getFuwu().getName());
        // The money value is shown as it is, with only a yuan sign put in front.
        helper.setText(R.id.item_jiuyuan_record_money, "¥" + item.getFuwu().getMoney());
        helper.setText(R.id.item_jiuyuan_record_status, item.getStatus());
        helper.addOnClickListener(R.id.jiuyuan_item);
    }
}
