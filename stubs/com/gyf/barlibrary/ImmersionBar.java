/* Stand-in for ImmersionBar (library not served): with(activity or fragment) gives the bar settings
   of that activity's window; init() applies them: a transparent status bar with the content laid
   out under it, light or dark status bar icons, and the status bar height added to the top margin
   of the view given to titleBarMarginTop. destroy() forgets the activity's settings. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public final class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();
    /** Views whose top margin already has the status bar height. */
    private static final Map<View, Boolean> MARGIN_APPLIED = new WeakHashMap<>();

    private final Activity mActivity;
    /** Status bar icons and text dark (on a light bar) or light. */
    private boolean mDarkFont;
    private View mTitleBarMarginTop;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    /** Colour of the status bar text (Flyme's name): a light colour means light icons. */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        // ImmersionBar applies this colour only on Flyme devices. This stub instead turns it into
        // light or dark status bar icons on any device from API 23.
        int color = ContextCompat.getColor(mActivity, colorRes);
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        mDarkFont = luminance < 0.5;
        return this;
    }

    /** This view (the screen's top bar) is moved down by the status bar height. */
    public ImmersionBar titleBarMarginTop(View view) {
        mTitleBarMarginTop = view;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        int visibility = decor.getSystemUiVisibility() | flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mDarkFont) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(visibility);

        if (mTitleBarMarginTop != null) {
            applyMarginTop(mTitleBarMarginTop);
        }
    }

    public void destroy() {
        BARS.remove(mActivity);
    }

    private void applyMarginTop(View view) {
        // 只加一次状态栏高度
        if (MARGIN_APPLIED.containsKey(view)) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.topMargin += getStatusBarHeight();
            view.setLayoutParams(margins);
            MARGIN_APPLIED.put(view, Boolean.TRUE);
        }
    }

    private int getStatusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }
}
