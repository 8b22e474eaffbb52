/*
 * Shows a titled step screen: its back control closes it and its next button opens
 * HireSelfTwoActivity. Analytics page tracking runs while it is visible.
 */
package com.telralix.hireme.activity.hireme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 出租自己第一步: 说明, 然后进入实名认证 (HireSelfTwoActivity)
 */
public class HireSelfOneActivity extends BaseActivity {
    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.bt_next)
    Button btNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hire_self_one_activity);
        ButterKnife.bind(this);
        // initView needs the fields that ButterKnife.bind has just set.
        initView();
    }

    private void initView() {
        titleCenter.setText("出租自己");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This screen is not finished, so backing out of the next step returns here.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HireSelfOneActivity.this, HireSelfTwoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // onPageStart and onPageEnd must receive the same name string for the page to be paired.
        MobclickAgent.onPageStart("HireSelfOneActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("HireSelfOneActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
