/*
 * Binds balance or points history rows into one SuperTextView. The type passed to the constructor
 * decides which field is shown: "1" uses user_money and any other value uses pay_points. Values
 * above zero get a plus sign and the main colour. Zero and negative values keep their own text and
 * are shown in green. The change time goes in the lower right.
 */
package com.brilevia.batteryleasing.adapter;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.mine.YuEDetailBean;
import com.brilevia.batteryleasing.utils.common.DateUtil;

/**
 * FUNCTION:余额明细
 */
public class YuEDetailAdapter extends BaseQuickAdapter<YuEDetailBean.DataBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime and must be non-null, because convert calls equals on it.
     */
    private String mType;

    public YuEDetailAdapter(String type) {
        super(R.layout.item_yue_detai);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, YuEDetailBean.DataBean item) {
        SuperTextView textView = helper.getView(R.id.item_yue_detail);
        textView.setLeftString(item.getDesc());
        if (mType.equals("1")) {
            // Example: "12.5" is shown as "+12.5" in the main colour. "-3" and "0" are shown as
            // they are in green. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            if (Double.parseDouble(item.getUser_money()) > 0) {
                textView.setRightTopTextColor(ColorUtils.getColor(R.color.main));
                textView.setRightTopString("+" + item.getUser_money());
            } else {
                textView.setRightTopTextColor(ColorUtils.getColor(R.color.green));
                textView.setRightTopString(item.getUser_money());
            }
        } else {
            // Same rule as the balance branch, applied to points.
            if (Double.parseDouble(item.getPay_points()) > 0) {
                textView.setRightTopTextColor(ColorUtils.getColor(R.color.main));
                textView.setRightTopString("+" + item.getPay_points());
            } else {
                textView.setRightTopTextColor(ColorUtils.getColor(R.color.green));
                textView.setRightTopString(item.getPay_points());
            }
        }
        textView.setRightBottomString(DateUtil.timeStamp2Date(item.getChange_time(), null));
    }
}
