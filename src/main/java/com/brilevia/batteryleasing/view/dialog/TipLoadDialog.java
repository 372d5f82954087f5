/*
 * Short-lived tip dialog with one line of text that closes itself 1.5 seconds after show, using a
 * main-thread Handler. dismiss removes the pending runnable, so a manual close leaves no delayed
 * call behind.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;

/**
 * 提示框：图标和文字，显示一会儿自动关闭（MyStringCallback 用失败提示）
 */
public class TipLoadDialog extends BaseDialog {

    /**
     * Milliseconds between show and the automatic dismiss.
     */
    private static final long DISMISS_DELAY = 1500;

    private final CharSequence mText;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips dismiss when the dialog has already been closed.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    /**
     * Returns a new dialog on every call, not a shared instance.
     */
    public static TipLoadDialog getInstance(Context context, CharSequence text, int type) {
        return new TipLoadDialog(context, text);
    }

    private TipLoadDialog(Context context, CharSequence text) {
        super(context, R.style.TipDialogStyle);
        mText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_load);
        TextView textView = findViewById(R.id.tv_tip_load_text);
        // The text is applied in onCreate, when the layout is first set, from the field stored by
        // the constructor.
        textView.setText(mText);
    }

    @Override
    public void show() {
        super.show();
        mHandler.postDelayed(mDismissRunnable, DISMISS_DELAY);
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mDismissRunnable);
        super.dismiss();
    }
}
