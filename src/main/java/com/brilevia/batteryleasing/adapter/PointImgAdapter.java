/*
 * Shows outlet images in a RecyclerView. Each item is a path that is appended to a fixed host
 * prefix, and the resulting address is handed to ImageLoaderUtils together with the stored
 * Context.
 */
package com.brilevia.batteryleasing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.utils.common.ImageLoaderUtils;

/**
 * FUNCTION:网点RecyclerView 图片
 */
public class PointImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public PointImgAdapter(Context context) {
        super(R.layout.item_point_imgs);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.item_point_img);
        // The item is added straight after the prefix, so it has to carry its own leading
        // separator if the address needs one.
        ImageLoaderUtils.display(mContext, imageView, "http://img.example" + item);
    }
}
