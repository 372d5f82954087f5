/*
 * Spaces grid cells by mSpace through offsets alone and draws nothing; layout managers that are
 * not grids count as one column.
 */
package com.brilevia.batteryleasing.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 订单里服务项网格的间距：格子之间留 10dp 空白，每列一样宽
 */
public class OrderDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public OrderDividerItemDecoration(Context context) {
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets set.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // 每格分到的左右间距加起来相同，列宽就一样
        outRect.left = column * mSpace / spanCount;
        // With 3 spans and 30 px, columns 0, 1 and 2 get left/right of 0/20, 10/10 and 20/0, so
        // each cell loses 20 px and every gap is 30 px.
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // Cells in the first row have no top gap.
        outRect.top = position < spanCount ? 0 : mSpace;
    }
}
