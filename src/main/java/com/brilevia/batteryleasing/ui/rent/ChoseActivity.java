/*
 * Lets the user pick one service from a list and then moves on to the matching screen. If the
 * launching Intent has a "tuizu" extra, the list has only the 预约退租 entry; otherwise it has both
 * 预约换电 and 预约退租. Exactly one entry is selected at a time, and its text is stored in type. The next
 * button sends 预约换电 to RentOrderActivity and any other choice to QuitOrderActivity, passing
 * wang_id along, then closes this screen.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.adapter.ChoseAdapter;
import com.brilevia.batteryleasing.base.MyActivity;
import com.brilevia.batteryleasing.bean.rent.ChoseBean;
import com.brilevia.batteryleasing.ui.mine.QuitOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class ChoseActivity extends MyActivity {
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.chose_rv)
    RecyclerView mChoseRv;
    private ChoseAdapter mAdapter;
    /**
     * The same list object is given to the adapter, so changing its selection flags and then
     * notifying the adapter redraws the rows.
     */
    private List<ChoseBean> datas = new ArrayList<>();
    /**
     * Holds the text of the selected entry, and onViewClicked compares it against 预约换电.
     */
    private String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chose;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        mTitleTb.setTitle("选择服务");

        // Only the presence of the extra is checked here; its value is never read.
        if (getIntent().getStringExtra("tuizu") != null) {
            datas.add(new ChoseBean("预约退租"));
        } else {
            datas.add(new ChoseBean("预约换电"));
            datas.add(new ChoseBean("预约退租"));
        }
        mChoseRv.setLayoutManager(new LinearLayoutManager(this));
        // On the first pass the adapter is still null, so it is created and attached; the else
        // branch only refreshes an existing one.
        if (mAdapter == null) {
            mAdapter = new ChoseAdapter(this);
            mAdapter.setNewData(datas);
            mChoseRv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The first entry is preselected, so type is set even if the user taps Next without
        // choosing.
        datas.get(0).setSelected(true);
        type = datas.get(0).getContent();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps exactly one row
                // selected.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setSelected(false);
                }
                datas.get(position).setSelected(true);
                type = datas.get(position).getContent();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.chose_next)
    @SingleClick
    public void onViewClicked() {
        // With the single-entry list, type is always 预约退租, so this goes straight to
        // QuitOrderActivity.
        if (type.equals("预约换电")) {
            // RentOrderActivity receives wang_id under the key "id", together with type "2".
            startActivity(new Intent(this, RentOrderActivity.class).putExtra("id", getIntent().getStringExtra("wang_id")).putExtra("type", "2"));
            finish();
        } else {
            startActivity(new Intent(this, QuitOrderActivity.class).putExtra("wang_id", getIntent().getStringExtra("wang_id")));
            finish();
        }
    }
}
