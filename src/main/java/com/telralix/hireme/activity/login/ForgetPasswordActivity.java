/*
 * A password-reset screen that takes a phone number and a verification code, then hands both to
 * ChangePasswordActivity. Pressing the SMS button validates the number, starts a countdown on that
 * button and posts a request through initVerification. The reply arrives in MyStringCallback and
 * is parsed into a VerificationInfo. Pressing next checks the fields only locally and opens the
 * change-password screen. A broadcast receiver lives from onCreate to onDestroy and closes this
 * screen when the password change signals completion.
 */
package com.telralix.hireme.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.VerificationInfo;
import com.telralix.hireme.utils.MyCountTimer;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ForgetPasswordActivity extends BaseActivity {

    private final String TAG = "ForgetPasswordActivity";

    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.ib_del)
    ImageButton ibDel;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.rebind_sms_btn)
    Button rebindSmsBtn;
    @Bind(R.id.et_Verification)
    EditText etVerification;
    @Bind(R.id.bt_next)
    Button btNext;
    /**
     * Overwritten by each server reply and read only inside MyStringCallback.
     */
    private VerificationInfo verificationInfo;
    /**
     * Shared by both click handlers and initVerification, which reads it rather than taking a
     * parameter, so it must be set before that call.
     */
    private String username = null;
    private String etVeri = null;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Registered in onCreate together with the plain "ChangePasswordActivity" action; both route
     * to MyBroadcastReceiver.
     */
    public static final String BROADCAST_ACTION="com.HireMeDataActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword_activity);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps the receiver active for the
        // activity's whole lifetime, including while ChangePasswordActivity is on top.
        mBroadcastReceiver=new MyBroadcastReceiver();
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction(ForgetPasswordActivity.BROADCAST_ACTION);
        intentFilter.addAction("ChangePasswordActivity");
        registerReceiver(mBroadcastReceiver, intentFilter);

        // Must follow ButterKnife.bind, because initView uses the bound fields.
        initView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private void initView() {
        titleCenter.setText("忘记密码");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回上一级
            }
        });

        //获取验证码
        rebindSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, which leads to the "enter
                // phone number" toast.
                username = etUsername.getText().toString().trim();
                if (username != null && username.length() > 0) {
                    if (username != null && username.length() > 0) {
                        // Only a lower bound is checked: "1380013800" (10 characters) is rejected,
                        // while any input of 11 or more characters is accepted.
                        if(username.length() < 11){
                            Toast.makeText(ForgetPasswordActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Log.e(TAG, "etName:wwww:"+username);
                        // The countdown starts before the request is sent and runs whatever the
                        // server replies.
                        MyCountTimer timeCount = new MyCountTimer(rebindSmsBtn, 0xfff30008, 0xff969696);
                        timeCount.start();

                        initVerification();//获取验证码
                        }
                    }

                } else {
                    Log.e(TAG, "ETNAME:" + username);
                    Toast.makeText(ForgetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();

                }
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the username, the code is not trimmed, so surrounding spaces count toward
                // its length.
                etVeri = etVerification.getText().toString();
                username = etUsername.getText().toString().trim();
                if (username != null && username.length() > 0) {
                    if (username != null && username.length() > 0) {
                        if(username.length() < 11) {
                            Toast.makeText(ForgetPasswordActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Code rules: empty gives "enter code"; "123" (3 characters) gives
                            // "wrong code"; 4 or more characters continue.
                            if(!("").equals(etVeri) && etVeri != null){
                                if(etVeri.length() < 4){
                                    Toast.makeText(ForgetPasswordActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // The code is not verified against the server here;
                                    // ChangePasswordActivity receives it unchanged under the extra
                                    // keys "username" and "etVeri".
                                    Intent intent = new Intent(ForgetPasswordActivity.this, ChangePasswordActivity.class);
                                    intent.putExtra("username",username);
                                    intent.putExtra("etVeri",etVeri);
                                    startActivity(intent);
                                }
                            }
                            else {
                                Toast.makeText(ForgetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                } else {
                    Log.e(TAG, "ETNAME:" + username);
                    Toast.makeText(ForgetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initVerification() {

        // Produces the JSON {"c":"Sms","m":"gcode","p":{"mobile":<username>}}, with the inner map
        // serialized as a nested object under "p".
        HashMap<String, String> bMap = new HashMap<>();
        bMap.put("mobile", username);

        HashMap<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Sms");
        aMap.put("m", "gcode");
        aMap.put("p", bMap);

        Gson gson = new Gson();
        String str = gson.toJson(aMap);
        Log.e(TAG, "initData: " + str);
        //利用加密工具加密
        String str_AES = Rsa.encryptByPublic(str);
        Log.e(TAG, "initData——str: " + str_AES);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str_AES)
                .build()
                .execute(new MyStringCallback());
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {

            Log.e(TAG, "onResponse: " + response);
           //未使用解密，直接返回明文
            Gson gson = new Gson();
            verificationInfo = gson.fromJson(response, VerificationInfo.class);

            // Status 0 shows a retry toast, statuses 1 and 2 change nothing on screen, and any
            // other value is ignored.
            if (verificationInfo.getData().getStatus() == 1) {

            } else if (verificationInfo.getData().getStatus() == 2) {

            } else if (verificationInfo.getData().getStatus() == 0) {
                Toast.makeText(ForgetPasswordActivity.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
           // Reads the extra keyed "LoginActivity" for either registered action and closes this
           // screen only when its value is "changPasswd".
           String temp=intent.getStringExtra("LoginActivity");
           if(temp.equals("changPasswd")){
               finish();
           }
        }
    }

    @Override
    public void onResume() {
        // Starts page tracking under the same name that onPause ends, so the start and end calls
        // pair up.
        MobclickAgent.onPageStart("ForgetPasswordActivity"); //统计页面
        MobclickAgent.onResume(this);
        super.onResume();
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ForgetPasswordActivity");
        MobclickAgent.onPause(this);

        super.onPause();
    }
}
