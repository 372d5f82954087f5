/*
 * Reserves divider space in getItemOffsets and paints it in onDraw in the grey colour, and both
 * use the same last-column test, so the painted strips line up with the reserved gaps. Any layout
 * manager that is not a GridLayoutManager counts as one column, which gets only the bottom line.
 */
package com.brilevia.batteryleasing.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilevia.batteryleasing.R;

/**
 * 列表和网格的细分割线：每格右边和下边各一条，最后一列不画右边
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerItemDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.bg_grey));
        // About one dp thick and at least 1 px: density 3.0 gives 3 px, and density 0.75 rounds to
        // 1.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(RecyclerView parent, View view) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Positions count from 0, so with 3 spans positions 2, 5 and 8 end their rows, treating
        // each item as one span; a child with no position (-1) gives 0 % n, so it counts as a last
        // column.
        return spanCount == 1 || (position + 1) % spanCount == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isLastColumn(parent, view) ? 0 : mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges are taken outside the margins, where the reserved offsets lie.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 下边
            c.drawRect(left, bottom, right + (isLastColumn(parent, child) ? 0 : mSize), bottom + mSize, mPaint);
            // 右边
            if (!isLastColumn(parent, child)) {
                c.drawRect(right, top, right + mSize, bottom, mPaint);
            }
        }
    }
}
