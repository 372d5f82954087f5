/*
 * Binds the selectable rescue service options. Each row shows the service name and price, and the
 * item's selected flag switches between two colour schemes. A selected row gets the main
 * background with white text. An unselected row gets a white background, light black name and
 * money-coloured price. The screen is expected to set the flags and refresh the list to move the
 * highlight.
 */
package com.brilevia.batteryleasing.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.rent.RescueOrderBean;

/**
 * FUNCTION:救援订单Adapter
 */
public class RescueOrderAdapter extends BaseQuickAdapter<RescueOrderBean.DataBean.FuwuBean, BaseViewHolder> {
    private Context mContext;

    public RescueOrderAdapter(Context context) {
        super(R.layout.item_rescue_order);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueOrderBean.DataBean.FuwuBean item) {
        TextView name = helper.getView(R.id.item_rescue_order_name);
        TextView price = helper.getView(R.id.item_rescue_order_price);
        LinearLayout bg = helper.getView(R.id.item_rescue_order_bg);

        name.setText(item.getName());
        // The price string is shown as it comes from the bean, with no currency sign added.
        price.setText(item.getMoney());

        // Both branches set the background and both text colours, so a recycled row never keeps
        // the previous item's highlight.
        if (item.isSelected()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bg.setBackgroundColor(ColorUtils.getColor(R.color.main));
            }
            name.setTextColor(mContext.getResources().getColor(R.color.white));
            price.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bg.setBackgroundColor(ColorUtils.getColor(R.color.white));
            }
            name.setTextColor(mContext.getResources().getColor(R.color.font_black_light));
            price.setTextColor(mContext.getResources().getColor(R.color.font_money));
        }
    }
}
