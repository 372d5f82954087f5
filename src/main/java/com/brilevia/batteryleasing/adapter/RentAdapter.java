/*
 * Binds rental plan choices to list rows. Each row shows the plan name and the deposit value from
 * getYajin with a yuan sign. The item's selected flag picks the colour scheme. A selected row gets
 * the main background and white text for the name, deposit amount and yajin label, plus the
 * dianchi icon. An unselected row gets a white background, main-coloured name, red amount, light
 * black label and the dianchi_lan icon.
 */
package com.brilevia.batteryleasing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.rent.RentBean;

/**
 * FUNCTION:租金选择
 */
public class RentAdapter extends BaseQuickAdapter<RentBean.RentData, BaseViewHolder> {
    /**
     * Used only to resolve colour resources for the row text.
     */
    private Context mContext;

    public RentAdapter(Context context) {
        super(R.layout.item_rent);
        this.mContext = context;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, RentBean.RentData item) {
        helper.setText(R.id.item_rent_content, item.getName());
        LinearLayout check_layout = helper.getView(R.id.item_rent_check);
        ImageView chose_img = helper.getView(R.id.item_rent_img);
        TextView chose_content = helper.getView(R.id.item_rent_content);
        TextView money = helper.getView(R.id.item_rent_money);
        // Only this view's colour is set here. Its text comes from the layout.
        TextView yajin = helper.getView(R.id.item_rent_yajin);
        // The amount comes from the deposit field, not from a rent field.
        money.setText("¥" + item.getYajin());
        // Every styled view is set in both branches, so recycled rows always show the state of
        // their current item.
        if (item.isSelected()) {
            // Below Jelly Bean the background stays as it was, and only the colours and icon
            // change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                check_layout.setBackgroundColor(ColorUtils.getColor(R.color.main));
            }
            yajin.setTextColor(mContext.getResources().getColor(R.color.white));
            chose_img.setImageResource(R.mipmap.dianchi);
            chose_content.setTextColor(mContext.getResources().getColor(R.color.white));
            money.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                check_layout.setBackgroundColor(ColorUtils.getColor(R.color.white));
            }
            yajin.setTextColor(mContext.getResources().getColor(R.color.font_black_light));
            chose_img.setImageResource(R.mipmap.dianchi_lan);
            chose_content.setTextColor(mContext.getResources().getColor(R.color.main));
            money.setTextColor(mContext.getResources().getColor(R.color.btn_red));
        }
    }
}
