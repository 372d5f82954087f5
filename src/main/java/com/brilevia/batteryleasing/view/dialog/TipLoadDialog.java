package com.brilevia.batteryleasing.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;

/**
 * 提示框：加载中（转圈）、成功、失败、提示；除加载中外显示一会儿自动关闭
 */
public class TipLoadDialog extends BaseDialog {

    public static final int TYPE_LOADING = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_FAIL = 3;
    public static final int TYPE_INFO = 4;

    private static final long DISMISS_DELAY = 1500;

    private final CharSequence mText;
    private final int mType;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public static TipLoadDialog getInstance(Context context, CharSequence text, int type) {
        return new TipLoadDialog(context, text, type);
    }

    private TipLoadDialog(Context context, CharSequence text, int type) {
        super(context, R.style.TipDialogStyle);
        mText = text;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_load);
        ProgressBar progressBar = findViewById(R.id.pb_tip_load_progress);
        TextView iconView = findViewById(R.id.tv_tip_load_icon);
        TextView textView = findViewById(R.id.tv_tip_load_text);

        textView.setText(mText);
        textView.setVisibility(mText == null || mText.length() == 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(mType == TYPE_LOADING ? View.VISIBLE : View.GONE);
        iconView.setVisibility(mType == TYPE_LOADING ? View.GONE : View.VISIBLE);
        switch (mType) {
            case TYPE_SUCCESS:
                iconView.setText("✓");
                break;
            case TYPE_FAIL:
                iconView.setText("✕");
                break;
            default:
                iconView.setText("!");
                break;
        }
    }

    @Override
    public void show() {
        // 界面已经关了就不弹
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        if (mType != TYPE_LOADING) {
            mHandler.postDelayed(mDismissRunnable, DISMISS_DELAY);
        }
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mDismissRunnable);
        super.dismiss();
    }
}
