package com.brilevia.batteryleasing.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.mine.YuYueRecordBean;
import com.brilevia.batteryleasing.utils.common.DateUtil;

/**
 * FUNCTION:预约记录Adapter
 */
public class YuYueRecordAdapter extends BaseQuickAdapter<YuYueRecordBean.DataBean, BaseViewHolder> {

    /**
     * Fixed per adapter, so every row shows the same type label. Only "1" and "2" are matched; any
     * other value, "3" included, shows the return label.
     */
    private String mType;

    /**
     * Type is the record tab: "1" install, "2" change, "3" return.
     */
    public YuYueRecordAdapter(String type) {
        super(R.layout.item_yuyue_record);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, YuYueRecordBean.DataBean item) {
        // The type given to the constructor must not be null, since equals is called on it for
        // every bound row.
        if (mType.equals("1")) {
            helper.setText(R.id.item_yuyue_record_type, "预约安装电池");
        } else if (mType.equals("2")) {
            helper.setText(R.id.item_yuyue_record_type, "预约更换电池");
        } else {
            helper.setText(R.id.item_yuyue_record_type, "预约电池退租");
        }
        // Every item needs a non-null wangdian, or binding the row throws.
        helper.setText(R.id.item_yuyue_record_name, item.getWangdian().getName());
        helper.setText(R.id.item_yuyue_record_address, item.getWangdian().getDizhi());
        helper.setText(R.id.item_yuyue_record_time, DateUtil.timeStamp2Date(item.getCreat_time(), null));

        // zhuangtai: "0" waiting for the point (can cancel), "1" served, waiting for the user to
        // confirm the end, "2" done, anything else cancelled. Both buttons are set on every bind
        // so a recycled row never keeps the previous item's buttons.
        View cancel = helper.getView(R.id.item_yuyue_record_cancel);
        View confirm = helper.getView(R.id.item_yuyue_record_config);
        // Comparing as "0".equals(status) keeps a null status from throwing. A null status shows
        // the last label with both buttons hidden.
        String status = item.getZhuangtai();
        cancel.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        confirm.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        if ("0".equals(status)) {
            helper.setText(R.id.item_yuyue_record_status, "待服务");
        } else if ("1".equals(status)) {
            helper.setText(R.id.item_yuyue_record_status, "待确认");
        } else if ("2".equals(status)) {
            helper.setText(R.id.item_yuyue_record_status, "已完成");
        } else {
            helper.setText(R.id.item_yuyue_record_status, "已取消");
        }
        // The fragment's child-click handler switches on these three ids.
        helper.addOnClickListener(R.id.item_yuyue);
        helper.addOnClickListener(R.id.item_yuyue_record_cancel);
        helper.addOnClickListener(R.id.item_yuyue_record_config);
    }
}
