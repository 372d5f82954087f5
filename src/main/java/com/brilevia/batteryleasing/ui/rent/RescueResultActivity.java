/*
 * Shows the result of a rescue request: the name and address passed in the launching intent fill
 * two text views, and a tap on the phone view dials the number from the "phone" extra. Butter
 * Knife binds the annotated fields and the click handler, so the fields are set before initView
 * reads them. Dialing happens only after the CALL_PHONE permission is granted; if it is refused,
 * the user is sent to the app's permission settings.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyActivity;

import java.util.List;

public class RescueResultActivity extends MyActivity {
    @BindView(R.id.title_tb)
    TitleBar mTitleTb;
    @BindView(R.id.rescue_result_name)
    TextView mRescueResultName;
    @BindView(R.id.rescue_result_address)
    TextView mRescueResultAddress;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rescue_result;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_tb;
    }

    @Override
    protected void initView() {
        // The title text is left empty, and the left button shows the close icon.
        mTitleTb.setTitle("");
        mTitleTb.setLeftIcon(R.mipmap.guanbi);
        // The same intent carries the "address", "name" and "phone" extras; a missing extra yields
        // null.
        mRescueResultAddress.setText(getIntent().getStringExtra("address"));
        mRescueResultName.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @OnClick(R.id.rescue_result_phone)
    public void onViewClicked() {
        XXPermissions.with(this).permission(Manifest.permission.CALL_PHONE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // Re-checks the grant right before dialing because PhoneUtils.call places the call
                // directly, which needs CALL_PHONE; if it is not granted, the tap does nothing.
                if (ActivityCompat.checkSelfPermission(RescueResultActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                PhoneUtils.call(getIntent().getStringExtra("phone"));
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                // Any denial, including a permanent one, leads to the settings screen rather than
                // a new prompt.
                XXPermissions.gotoPermissionSettings(RescueResultActivity.this);
            }
        });
    }
}
