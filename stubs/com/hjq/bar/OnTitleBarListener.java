/* Stand-in for TitleBar's click listener (library not served): the three parts of the bar that
   TitleBar reports clicks for. */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    /** The back button on the left was clicked. */
    void onLeftClick(View v);

    /** The title in the middle was clicked. */
    void onTitleClick(View v);

    /** The right title was clicked. */
    void onRightClick(View v);
}
