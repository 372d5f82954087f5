/* Stand-in for SmartRefreshLayout's classic header (library not served): a line of text above the
 * list that says what pulling does; SmartRefreshLayout sets the text. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text only; the library's also shows icons.
 */
public class ClassicsHeader extends TextView {

    public static final String TEXT_PULLING = "下拉可以刷新";
    public static final String TEXT_RELEASE = "释放立即刷新";
    public static final String TEXT_REFRESHING = "正在刷新...";

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setText(TEXT_PULLING);
    }
}
