/*
 * Shows the second "出租自己" screen and wires its title bar and next button. onCreate inflates the
 * layout, binds the views and then sets up the listeners. The back button closes the screen, while
 * the skip text and the next button both move on to HireSelfThreeActivity. onResume and onPause
 * report the page and session time to Umeng analytics.
 */
package com.telralix.hireme.activity.hireme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HireSelfTwoActivity extends BaseActivity {
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.tv_shenfen)
    TextView tvShenfen;
    @Bind(R.id.iv_idcardo)
    ImageView ivIdcardo;
    @Bind(R.id.tv_shenfenfan)
    TextView tvShenfenfan;
    @Bind(R.id.iv_idcardt)
    ImageView ivIdcardt;
    @Bind(R.id.bt_next)
    Button btNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hireself_two_activity);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. initView must follow binding because every field it touches is null until then.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleCenter.setText("出租自己");
        titleRight.setText("跳过");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The skip text and the next button behave the same way: each starts HireSelfThreeActivity
        // with no extras. Neither calls finish(), so pressing back on the next screen returns
        // here.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HireSelfTwoActivity.this, HireSelfThreeActivity.class);
                startActivity(intent);
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HireSelfTwoActivity.this, HireSelfThreeActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        // The page start is logged before the session resume. onPause undoes both in reverse
        // order, using the same page name string.
        MobclickAgent.onPageStart("HireSelfTwoActivity");
        MobclickAgent.onResume(this);          //统计时长
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("HireSelfTwoActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
