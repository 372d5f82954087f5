/*
 * Shows the details of one battery product that the caller passes in the Intent as the
 * serializable extra "battery". No request is made, because every value comes from that
 * RentBean.RentData. Units are appended to the fields: a range of 60 shows as "60公里", a weight of
 * 12 as "12kg" and a price of 299 as "¥299".
 */
package com.brilevia.batteryleasing.ui.rent;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.rent.RentBean;

public class BatteryActivity extends MyActivity {
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.battery_detail)
    SuperTextView mBatteryDetail;
    @BindView(R.id.battery_weight)
    SuperTextView mBatteryWeight;
    @BindView(R.id.battery_type)
    SuperTextView mBatteryType;
    @BindView(R.id.battery_price)
    SuperTextView mBatteryPrice;
    @BindView(R.id.battery_img)
    ImageView mBatteryImg;
    @BindView(R.id.battery_name)
    TextView mBatteryName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("产品详情");
    }

    @Override
    protected void initData() {
        // The caller must supply the extra under the key "battery" as a RentBean.RentData, or this
        // cast fails.
        RentBean.RentData bean = (RentBean.RentData) getIntent().getSerializableExtra("battery");
        mBatteryName.setText(bean.getName());
        mBatteryDetail.setRightString(bean.getXuhang() + "公里");
        mBatteryWeight.setRightString(bean.getZhong() + "kg");
        mBatteryType.setRightString(bean.getLeixing());
        mBatteryPrice.setRightString("¥" + bean.getPrice());
    }
}
