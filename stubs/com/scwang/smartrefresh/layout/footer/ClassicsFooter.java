/* Stand-in for SmartRefreshLayout's classic footer (library not served): a line of text below the
 * list that says what pulling up does; SmartRefreshLayout sets the text. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text only, without the library's progress icon.
 */
public class ClassicsFooter extends TextView {

    public static final String TEXT_PULLING = "上拉加载更多";
    public static final String TEXT_RELEASE = "释放立即加载";
    public static final String TEXT_LOADING = "正在加载...";
    public static final String TEXT_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setText(TEXT_PULLING);
    }
}
