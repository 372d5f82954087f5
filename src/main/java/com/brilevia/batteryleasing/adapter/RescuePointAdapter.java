/*
 * Binds rescue outlets to rows with the name, the address and the distance. Taps on the location
 * view are passed to the screen's child click listener.
 */
package com.brilevia.batteryleasing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.rent.RescuePointBean;

/**
 * FUNCTION:救援网点Adapter
 */
public class RescuePointAdapter extends BaseQuickAdapter<RescuePointBean.DataBean, BaseViewHolder> {

    public RescuePointAdapter() {
        super(R.layout.item_rescue_point);
    }

    @Override
    protected void convert(BaseViewHolder helper, RescuePointBean.DataBean item) {
        helper.setText(R.id.item_rescuepoint_name, item.getName());
        helper.setText(R.id.item_rescuepoint_address, item.getDizhi());
        // Example: a getJuli value of "2.3" is shown as "距离我2.3km". The value is used as it is,
        // with no rounding.
        helper.setText(R.id.item_rescuepoint_dis, "距离我" + item.getJuli() + "km");
        helper.addOnClickListener(R.id.item_rescuepoint_location);
    }
}
