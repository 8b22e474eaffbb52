/*
 * Shows the result of a withdrawal: the account and amount arrive as the intent extras "account"
 * and "money", and initView writes them into the bound text views. The back button and the right
 * title text both just close the screen. onDestroy unbinds the views, and onResume and onPause
 * report a named page to the analytics agent.
 */
package com.telralix.hireme.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class LiftCompletedActivity extends BaseActivity {
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_h)
    TextView tvH;
    @Bind(R.id.tv_alipay)
    TextView tvAlipay;
    @Bind(R.id.tv_m)
    TextView tvM;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    private String account,money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lift_conpleted_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both extras are read before initView runs, because initView writes them straight into
        // the views.
        account = intent.getStringExtra("account");
        money = intent.getStringExtra("money");
        initView();
    }

    private void initView() {
        titleCenter.setText("提现");
        tvAlipay.setText(account);
        // This is plain string concatenation: money "50" shows as "50元", and a missing extra shows
        // as "null元".
        tvMoney.setText(money+"元");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setText("完成");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound view fields, so the finished activity no longer references its
        // views.
        ButterKnife.unbind(this);
    }
    @Override
    public void onResume() {
        // The name passed to onPageStart must equal the one passed to onPageEnd in onPause, or the
        // agent cannot pair them into a single page visit.
        MobclickAgent.onPageStart("LiftCompletedActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("LiftCompletedActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
