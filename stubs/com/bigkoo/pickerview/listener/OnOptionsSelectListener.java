/* Stand-in for PickerView's options listener (library not served): the chosen position of each of
   the three option levels (levels not used are 0) and the view that confirmed the choice. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
