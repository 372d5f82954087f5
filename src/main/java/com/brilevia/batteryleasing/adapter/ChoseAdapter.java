/*
 * Binds battery model choices to list rows. Each ChoseBean supplies the row text and a selected
 * flag, and the flag picks one of two colour schemes. A selected row gets the main colour as
 * background, white text and the dianchi icon. An unselected row gets a white background,
 * main-coloured text and the dianchi_lan icon. The caller flips isSelected and refreshes the list
 * to move the highlight.
 */
package com.brilevia.batteryleasing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.bean.rent.ChoseBean;

/**
 * FUNCTION:电池型号选择Adapter
 */
public class ChoseAdapter extends BaseQuickAdapter<ChoseBean, BaseViewHolder> {
    /**
     * Used only to read colour resources for the text.
     */
    private Context mContext;

    public ChoseAdapter(Context context) {
        super(R.layout.item_chose);
        mContext = context;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ChoseBean item) {
        helper.setText(R.id.item_chose_content, item.getContent());

        RelativeLayout check_layout = helper.getView(R.id.item_chose_check);
        ImageView chose_img = helper.getView(R.id.item_chose_img);
        TextView chose_content = helper.getView(R.id.item_chose_content);

        // Both branches set every styled property, so a recycled row never keeps the look of the
        // item it showed before.
        if (item.isSelected()) {
            // Below Jelly Bean the background is left unchanged, and only the icon and text colour
            // switch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                check_layout.setBackgroundColor(ColorUtils.getColor(R.color.main));
            }
            chose_img.setImageResource(R.mipmap.dianchi);
            chose_content.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                check_layout.setBackgroundColor(ColorUtils.getColor(R.color.white));
            }
            chose_img.setImageResource(R.mipmap.dianchi_lan);
            chose_content.setTextColor(mContext.getResources().getColor(R.color.main));
        }
    }
}
