/*
 * Declares a builder for a permission dialog and a list adapter for permission rows. The builder
 * inflates the permission layout and looks up a list view plus cancel and confirm text views. The
 * adapter turns each PermissionBean into a row that shows its name and a switch.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialogFragment;
import com.brilevia.batteryleasing.bean.common.PermissionBean;
import com.brilevia.batteryleasing.view.widget.SwitchButton;

import java.util.List;

public class PermissionDialog {
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        private PermissionAdapter mAdapter;

        private RecyclerView content;
        private TextView cancel, sure;

        /**
         * The layout is inflated first, and the three views are then looked up by id from it.
         */
        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_permission);

            content = findViewById(R.id.permission_content);
            cancel = findViewById(R.id.permission_cancel);
            sure = findViewById(R.id.permission_sure);

        }

        public Builder setData(List<String> data){



            return this;
        }

    }

    /**
     * Row adapter with one item_permission_dialog row per PermissionBean; convert runs each time a
     * row is bound to a bean.
     */
    public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {

        public PermissionAdapter() {
            super(R.layout.item_permission_dialog);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PermissionBean permissionBean) {
            // The row label comes straight from the bean's name.
            baseViewHolder.setText(R.id.item_permission_name, permissionBean.getName());

            SwitchButton sb = baseViewHolder.getView(R.id.item_permission_sb);
            // The state is always set because rows are recycled; a reused row could otherwise keep
            // a previous row's checked state.
            sb.setChecked(permissionBean.isSelected());
        }
    }
}
