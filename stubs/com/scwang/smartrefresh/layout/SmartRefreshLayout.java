/* Stand-in for SmartRefreshLayout (library not served): a ViewGroup around one list child, laid
 * out to fill it. Pulling down at the top past the header height (or autoRefresh()) starts a
 * refresh, pulling up at the bottom past the footer height starts a load-more; the listeners are
 * called, and finishRefresh/finishLoadMore... end them. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;

    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private int mHeaderHeight;
    private final int mFooterHeight;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    // how far the list is moved: > 0 shows the header, < 0 the footer
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private boolean mDraggingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(60);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Only a ClassicsHeader can be set in this stub, and it is a single text line, whereas the
     * library's setRefreshHeader takes any RefreshHeader view.
     */
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        addView(header);
        updateViews();
        return this;
    }

    /**
     * Only a ClassicsFooter can be set in this stub, whereas the library's setRefreshFooter takes
     * any RefreshFooter view.
     */
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) removeView(mFooter);
        mFooter = footer;
        addView(footer);
        updateViews();
        return this;
    }

    /** The header's height in dp; pulling down this far starts a refresh. */
    public RefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = dp(heightDp);
        if (mRefreshing) mOffset = mHeaderHeight;
        requestLayout();
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** The listener is called from the main thread's queue, so it may be set after this call. */
    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) return false;
        startRefresh(true);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            if (!mLoading) mOffset = 0;
            updateViews();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        endLoad(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        endLoad(true);
        return this;
    }

    private void endLoad(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mLoading) {
            mLoading = false;
            if (!mRefreshing) mOffset = 0;
        }
        updateViews();
    }

    private boolean canLoadMore() {
        return !mRefreshing && !mLoading && mEnableLoadMore && !mNoMoreData;
    }

    private void startRefresh(boolean later) {
        mRefreshing = true;
        // a refresh starts the list over
        mNoMoreData = false;
        mOffset = mHeaderHeight;
        updateViews();
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) return;
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        };
        if (later) mHandler.post(notify); else notify.run();
    }

    private void startLoadMore() {
        mLoading = true;
        mOffset = -mFooterHeight;
        updateViews();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void updateViews() {
        if (mHeader != null) {
            mHeader.setText(mRefreshing ? ClassicsHeader.TEXT_REFRESHING
                    : mOffset >= mHeaderHeight ? ClassicsHeader.TEXT_RELEASE : ClassicsHeader.TEXT_PULLING);
            mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mFooter != null) {
            mFooter.setText(mNoMoreData ? ClassicsFooter.TEXT_NOTHING : mLoading ? ClassicsFooter.TEXT_LOADING
                    : -mOffset >= mFooterHeight ? ClassicsFooter.TEXT_RELEASE : ClassicsFooter.TEXT_PULLING);
            mFooter.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    // the list: the child that is neither header nor footer
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View content = getContent();
        if (content != null) {
            content.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        if (mHeader != null) {
            mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mFooter != null) {
            mFooter.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContent();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop() + mOffset,
                    width - getPaddingRight(), height - getPaddingBottom() + mOffset);
        }
        if (mHeader != null) {
            mHeader.layout(0, getPaddingTop() + mOffset - mHeaderHeight, width, getPaddingTop() + mOffset);
        }
        if (mFooter != null) {
            int top = height - getPaddingBottom() + mOffset;
            mFooter.layout(0, top, width, top + mFooterHeight);
        }
    }

    // starts a drag when the list is at its top (pulling down) or its bottom (pulling up)
    private boolean startDrag(float y) {
        if (mRefreshing || mLoading) return false;
        float dy = y - mDownY;
        View content = getContent();
        if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
            mDraggingDown = true;
            mDownY += mTouchSlop;
            return true;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && (content == null || !content.canScrollVertically(1))) {
            mDraggingDown = false;
            mDownY -= mTouchSlop;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = startDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = startDrag(ev.getY());
                if (mDragging) {
                    // the list follows the finger at half speed, up to twice the header/footer
                    int offset = (int) ((ev.getY() - mDownY) / 2);
                    mOffset = mDraggingDown ? Math.max(0, Math.min(offset, mHeaderHeight * 2))
                            : Math.min(0, Math.max(offset, -mFooterHeight * 2));
                    updateViews();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (released && mDraggingDown && mOffset >= mHeaderHeight) {
                        startRefresh(false);
                    } else if (released && !mDraggingDown && -mOffset >= mFooterHeight && canLoadMore()) {
                        startLoadMore();
                    } else {
                        mOffset = 0;
                        updateViews();
                    }
                }
                return true;
        }
        return true;
    }
}
