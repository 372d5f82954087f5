/*
 * Connects ModifyNickNameActivity's views to its fields and click handler. The constructor finds
 * the title bar and the nickname EditText under the given root view and stores them in the
 * activity's fields. It also sends clicks on the save view to onViewClicked. unbind undoes each of
 * these steps and may be called only once.
 */
package com.brilevia.batteryleasing.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;

/**
 * ModifyNickNameActivity 包名：com.brilevia.batteryleasing.ui.mine
 */
public class ModifyNickNameActivity_ViewBinding implements Unbinder
{

    private ModifyNickNameActivity target;

    private View modifyNickNameSaveView;

    @UiThread
    public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target)
    {
        // Uses the window's decor view as the search root, so the layout must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source)
    {
        this.target = target;

        target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", TitleBar.class);
        target.modifyNickNameEt = Utils.findRequiredViewAsType(source, R.id.modify_nick_name_et, "field 'modifyNickNameEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.modify_nick_name_save, "method 'onViewClicked'");
        // The save view is kept only here and not on the activity, so unbind can later detach its
        // listener.
        modifyNickNameSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        ModifyNickNameActivity target = this.target;
        // A second call finds target already null and throws, so each binding object is unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTb = null;
        target.modifyNickNameEt = null;

        // The anonymous listener captures the activity, so removing it drops that reference along
        // with the view.
        modifyNickNameSaveView.setOnClickListener(null);
        modifyNickNameSaveView = null;
    }

}
