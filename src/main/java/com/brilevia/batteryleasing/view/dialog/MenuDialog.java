/*
 * Bottom sheet that lists strings and reports either the tapped row or the cancel button to a
 * listener. The builder owns an inner RecyclerView adapter that holds its own copy of the list.
 * Each row's ViewHolder forwards its click to the builder, which dismisses the dialog and then
 * calls the listener with the dialog, the row position and the row text.
 */
package com.brilevia.batteryleasing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单对话框：从一列文字中选一项
 */
public final class MenuDialog {

    /**
     * Only onSelected must be implemented; onCancel does nothing by default.
     */
    public interface OnListener {

        /**
         * 选中了一项
         */
        void onSelected(Dialog dialog, int position, String text);

        /**
         * 点击取消
         */
        default void onCancel(Dialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private OnListener mListener;

        private final MenuAdapter mAdapter;
        private final TextView mCancelView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(R.style.DialogBottomAnim);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            mCancelView.setOnClickListener(this);
            // The cancel text starts with this default and can be replaced later through
            // setCancel. Passing null or empty text hides the cancel row.
            setCancel("取消");

            mAdapter = new MenuAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdapter);
        }

        /**
         * Replaces the adapter's rows with a copy of data; a null list gives an empty menu.
         */
        public Builder setList(List<String> data) {
            mAdapter.setData(data);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v == mCancelView) {
                // The dialog is captured first and handed to the listener after dismiss, so the
                // callback runs with the dialog already closing.
                Dialog dialog = getDialog();
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            }
        }

        /**
         * Called from a row's ViewHolder with a position already checked against NO_POSITION. The
         * row text is looked up in the adapter's own copy of the list.
         */
        void onItemClick(int position) {
            Dialog dialog = getDialog();
            dismiss();
            if (mListener != null) {
                mListener.onSelected(dialog, position, mAdapter.getItem(position));
            }
        }

        private final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

            /**
             * The adapter owns this copy, so later changes to the caller's list do not change the
             * rows until setData is called again.
             */
            private final List<String> mData = new ArrayList<>();

            void setData(List<String> data) {
                mData.clear();
                if (data != null) {
                    mData.addAll(data);
                }
                // A full refresh is used because the new list may differ in length and content.
                notifyDataSetChanged();
            }

            String getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_dialog, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.mTextView.setText(mData.get(position));
                // 最后一项不要分割线
                holder.mLineView.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
            }

            final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

                final TextView mTextView;
                final View mLineView;

                ViewHolder(View itemView) {
                    super(itemView);
                    mTextView = itemView.findViewById(R.id.tv_menu_text);
                    mLineView = itemView.findViewById(R.id.v_menu_line);
                    itemView.setOnClickListener(this);
                }

                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while a row is being removed or is not
                    // yet laid out, so those clicks are dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(position);
                    }
                }
            }
        }
    }
}
