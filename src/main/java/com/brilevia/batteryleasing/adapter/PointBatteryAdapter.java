/*
 * Shows each battery at an outlet as one row. Each row holds the battery name and the getMandian
 * value, both shown exactly as they come from the bean.
 */
package com.brilevia.batteryleasing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.home.PointDeatilBean;

/**
 * FUNCTION:网点电池
 */
public class PointBatteryAdapter extends BaseQuickAdapter<PointDeatilBean.DataBean.DainchiBean, BaseViewHolder> {

    public PointBatteryAdapter() {
        super(R.layout.item_point_battery);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointDeatilBean.DataBean.DainchiBean item) {
        helper.setText(R.id.item_point_battery_name, item.getName());
        helper.setText(R.id.item_point_battery_num, item.getMandian());
    }
}
