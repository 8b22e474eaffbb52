/*
 * Shows the hired person's phone number and offers two actions. The chat button opens a RongIM
 * private chat with the user whose id is in jober, titled with name. The next button broadcasts a
 * completion notice and closes the screen. onCreate reads the extras first and then calls
 * initView, which puts them into the views and listeners. dialogs() separately shows a fixed-size
 * alert whose content is the payment_popwindow layout.
 */
package com.telralix.hireme.activity.hire;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

public class PaymentsActivity extends BaseActivity{
    private static final String TAG = "PaymentsActivity";
    /**
     * App Indexing API 客户端
     */
    private GoogleApiClient client;

    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.bt_im)
    Button btIm;
    @Bind(R.id.bt_next)
    Button btNext;
    private String jober;
    private String phone;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        jober = intent.getStringExtra("jober");
        phone = intent.getStringExtra("phone");
        name = intent.getStringExtra("name");
        initView();
        // Builds a Google API client with the App Indexing API added to it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }






    private void initView() {
        titleCenter.setText("确认订单信息");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // phone comes straight from the "phone" extra, so a missing extra appears as the text
        // "null".
        tvPhone.setText("Ta的手机号是:"+phone);

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Sends action "PaymentsActivity" with the extra "LoginActivity" = "Payments"
                // before finishing. Whoever registered for that action is told the flow is done.
                Intent intents = new Intent();
                intents.setAction("PaymentsActivity");
                intents.putExtra("LoginActivity", "Payments");
                sendBroadcast(intents);



                finish();
            }
        });

        //进入私聊界面
        btIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat opens only when RongIM returns an instance. jober is the target user id
                // and name is the conversation title.
                if (RongIM.getInstance() != null) {
                    Log.e(TAG,"WOSHI iD:"+jober);
                    RongIM.getInstance().startPrivateChat(PaymentsActivity.this,jober , name);
                }
            }
        });
    }




    /**
     * 显示支付提示对话框
     */
    protected void dialogs() {

        LinearLayout dialog_tuichu = (LinearLayout) LayoutInflater.from(PaymentsActivity.this).inflate(R.layout.payment_popwindow, null);
        //获取对话框
        Dialog dialog = new AlertDialog.Builder(PaymentsActivity.this).create();
        //显示对话框
        dialog.show();

        // The size is set only after show(), because the dialog's window attributes are changed
        // once the window exists. Width 700 and height 900 are in pixels.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = 700;
        layoutParams.height = 900;
        dialog.getWindow().setAttributes(layoutParams);
        //设置窗口的内容页面
        dialog.getWindow().setContentView(dialog_tuichu);

    }

    /**
     * Umeng 页面统计
     */
    @Override
    public void onResume() {
        // Uses the page name "PaymentsActivity", the same name onPause passes to onPageEnd.
        MobclickAgent.onPageStart("PaymentsActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
        super.onResume();
    }


    /**
     * Umeng 页面统计
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("PaymentsActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }



}
