/*
 * Runs a phone-number registration screen: the user enters a number, asks for an SMS code, then
 * submits the code to the server. Both requests build an envelope map {"c", "m", "p"}, serialize
 * it with Gson, pass the JSON through Rsa.encryptByPublic, and post the result as the body to
 * HttpHelper.SERVER_URL, with an inner callback handling each reply. The click handlers and
 * request builders share etName, code and vcodes, so the values set by one click change what the
 * next request sends. The submit reply decides whether to store login data and open the main
 * screen, open the personal-data form, or show a toast. A broadcast receiver registered in
 * onCreate and unregistered in onDestroy closes the screen when certain extras arrive.
 */
package com.telralix.hireme.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.base.UserAgreement;
import com.telralix.hireme.bean.VerificationInfo;
import com.telralix.hireme.bean.loginInfo;
import com.telralix.hireme.utils.MyCountTimer;
import com.telralix.hireme.widget.CircleView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面，实现手机注册并跳转到完善信息页面
 */

public class RegisterActivity extends BaseActivity {
    /**
     * Log tag used by every Log call in this class.
     */
    private final String TAG = "RegisterActivity";
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.iv_photo)
    CircleView ivPhoto;
    @Bind(R.id.ib_del)
    ImageButton ibDel;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.rebind_sms_btn)
    Button rebindSmsBtn;
    @Bind(R.id.et_Verification)
    EditText etVerification;
    @Bind(R.id.ib_login)
    ImageButton ibLogin;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.bt_xieyi)
    TextView btXieyi;
    @Bind(R.id.bt_regist)
    Button btRegist;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Holds the code field from the last SMS reply whose status was 1 or 2.
     */
    private int code1;
    private String verification;
    /**
     * Trimmed phone number, captured fresh on each button click and read by initVerification.
     */
    private String etName;
    /**
     * Trimmed verification code, set only when the submit button passes validation; once set, it
     * is sent by recoveryData and by every later SMS request.
     */
    private String code=null;
    /**
     * Method name for the SMS request: null selects "gcode", submit sets "vcode", and a rejected
     * submit reply resets it to null.
     */
    private String vcodes = null;
    /**
     * Last parsed SMS reply.
     */
    private VerificationInfo verificationInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // Binding must follow setContentView because the views are found in the inflated layout;
        // before this call every @Bind field is null.
        ButterKnife.bind(this);

        mBroadcastReceiver = new MyBroadcastReceiver();
        //实例化过滤器
        IntentFilter intentFilter = new IntentFilter();
        //添加过滤的Action值
        intentFilter.addAction("PersonalData");
        // The receiver does not check the action; it decides from the "LoginActivity" extra, so
        // each of these three actions is handled the same way.
        intentFilter.addAction("RegisterActivity");
        intentFilter.addAction("HireSelfFore");
        //注册广播接收器
        registerReceiver(mBroadcastReceiver, intentFilter);

        // initView runs after binding because it sets text and listeners on bound fields.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver);

    }

    private void initView() {
        titleCenter.setText("注册");
        //跳到登录页面
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //发送验证码
        rebindSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将用户输入的手机号保存为字符串
                etName = etUsername.getText().toString().trim();
                // The phone rule: an empty number shows "请输入手机号码", a length of 1 to 10 shows the
                // wrong-number toast, and 11 or more characters pass; for example "1380013800"
                // (10) is refused and "13800138000" (11) is accepted.
                if (etName != null && etName.length() > 0) {
                //手机号格式验证
                    if (etName != null && etName.length() > 0 && etName.length() < 11) {
                        Toast.makeText(RegisterActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e(TAG, "etName:wwww:" + etName);
                        //倒计时按钮
                        MyCountTimer timeCount = new MyCountTimer(rebindSmsBtn, 0xfff30008, 0xff969696);
                        timeCount.start();
                        //网络请求，获取验证码
                        initVerification();
                    }

                } else {
                    Log.e(TAG, "ETNAME:" + etName);
                    Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }

            }
        });
        //注册
        btRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将用户输入的手机号保存为字符串
                etName = etUsername.getText().toString().trim();
                //验证码
                String etveri = etVerification.getText().toString();
                //判断手机号是否输入或者输入是否正确
                if (etName != null && etName.length() > 0) {
                    // Same phone rule as the SMS button: empty, then length 1 to 10 refused, 11 or
                    // more accepted.
                    if (etName != null && etName.length() > 0 && etName.length() < 11) {
                        Toast.makeText(RegisterActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        //判断验证码是否输入或者输入是否正确
                        if (etveri != null && etveri.length() > 0) {
                            // The code rule checks the untrimmed text: empty shows "请输入验证码", a
                            // length of 1 to 3 is refused, and 4 or more goes on; the trimmed text
                            // is then stored in code, so "123 " passes the length check but "123"
                            // is sent. Before recoveryData runs, this step also sets vcodes to
                            // "vcode", so a later SMS request uses that method and carries the
                            // code.
                            if (etveri != null && etveri.length() >0&& etveri.length() < 4) {
                                Toast.makeText(RegisterActivity.this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
                            }else if(etName!=null&&etveri!=null){
                                //验证码交由服务器校验
                                vcodes = "vcode";
                                //全局变量获取验证码
                                 code = etVerification.getText().toString().trim();
                                //网络请求，恢复数据
                                 recoveryData();

                            }
                        } else {
                            Log.e(TAG, "etveri:" + etveri);
                            Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    Log.e(TAG, "ETNAME:" + etName);
                    Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }


            }
        });
        /**
         * 跳转到用户协议页面
         */
        btXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user agreement screen on top of this one; this screen stays open.
                Intent splashIntent = new Intent(RegisterActivity.this, UserAgreement.class);
                startActivity(splashIntent);

            }
        });

    }
    private void recoveryData() {
        Map<Object, Object> bMap = new HashMap<>();
        bMap.put("mobile",etUsername.getText().toString().trim());
        bMap.put("code",code);
        // The envelope sent here is {"c":"Register","m":"recovery","p":{"mobile":...,
        // "code":...}}.
        Map<Object, Object> aMap = new HashMap<>();
        aMap.put("c", "Register");
        aMap.put("m","recovery");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        // The encrypted form of the JSON, not the JSON itself, becomes the request body.
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new RegisterActivity.MyCallback());
    }

    private void initVerification() {
        Map<Object, Object> bMap = new HashMap<>();
        bMap.put("mobile",etName);
        // The code goes into the SMS request only after a submit has set it; before that, the
        // parameters hold just the mobile number.
        if (code!=null){
        bMap.put("code",code);}

        Map<Object, Object> aMap = new HashMap<>();
        aMap.put("c", "Sms");
        // With no earlier submit, this sends {"c":"Sms","m":"gcode","p":{"mobile":...}}; after a
        // submit, "m" becomes "vcode".
        if (vcodes!=null){
        aMap.put("m",vcodes);}else {
            aMap.put("m","gcode");
        }
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new RegisterActivity.MyStringCallback());
    }

    /**
     * 发送验证码请求调用接口类
     */

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            Gson gson = new Gson();
            verificationInfo = gson.fromJson(response, VerificationInfo.class);
            // Statuses 1 and 2 both keep the returned code, 0 shows the wrong-number or
            // limit-reached toast, and any other status does nothing.
            if (verificationInfo.getData().getStatus() == 1) {
                code1 = verificationInfo.getData().getCode();
            } else if (verificationInfo.getData().getStatus() == 2) {
                code1 = verificationInfo.getData().getCode();

            } else if (verificationInfo.getData().getStatus() == 0) {
                Toast.makeText(RegisterActivity.this, "手机号错误或者次数上限", Toast.LENGTH_SHORT).show();

            }

        }

    }
    public class MyCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            //响应中含有access_token，不写入日志
            Log.e(TAG, "onResponse received");
            try {
                JSONObject dataJson = new JSONObject(response);
                // The top-level code is compared as a string, so only "0" counts as success.
                String success = dataJson.get("code").toString();
                // The result is discarded, but JSONObject.get throws JSONException when "msg" is
                // absent, so such a reply falls into the catch and nothing else happens.
                dataJson.get("msg").toString();
                // On failure this "data" text is shown as the toast.
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    vcodes = null; // 验证码被拒绝后，可重新获取验证码
                    Toast.makeText(RegisterActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // A successful reply is parsed a second time, as a whole, into loginInfo to
                    // read the status and login fields.
                    loginInfo responseInfo = gson.fromJson(response, loginInfo.class);
                    //返回“1”表示登录成功，返回“2”表示没有填写信息，跳转到填写信息页面
                    int status = responseInfo.getData().getStatus();
                    // Status 0 shows a failure toast, 1 stores the session and opens MainActivity,
                    // 2 opens PersonalDataOneActivity with the mobile number, 3 shows the
                    // banned-account toast, and other values do nothing.
                    if (status == 0) {
                        Toast.makeText(RegisterActivity.this, "数据恢复失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        String Access_token = responseInfo.getData().getLogin().getAccess_token().toString();
                        String Employer_id = responseInfo.getData().getLogin().getEmployer_id().toString();
                        String Jobber_id = responseInfo.getData().getLogin().getJobber_id().toString();
                        String User_id = responseInfo.getData().getLogin().getUser_id().toString();
                        String Sex = responseInfo.getData().getLogin().getSex().toString();
                        String Head_img = responseInfo.getData().getLogin().getHead_img().toString();
                        String Name_ry = responseInfo.getData().getLogin().getName_ry().toString();
                        //登录成功进入首页,保存私有数据
                        SharedPreferences sp = getSharedPreferences("PrivateData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("user_id", User_id);
                        editor.putString("jobber_id", Jobber_id);
                        editor.putString("employer_id", Employer_id);
                        editor.putString("access_token", Access_token);
                        editor.putString("Head_img", Head_img);
                        editor.putString("Name_ry", Name_ry);
                        editor.putString("sex", Sex);
                        // logTAG is set to true next to the stored session values.
                        editor.putBoolean("logTAG", true);
                        editor.commit();
                        Intent intents = new Intent();
                        // This sends action "LoginActivity" with extra "login"; this screen's own
                        // filter does not include that action, so this broadcast does not close
                        // it.
                        intents.setAction("LoginActivity");
                        intents.putExtra("LoginActivity", "login");
                        sendBroadcast(intents);
                        //跳转到首页
                        Intent splashIntent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(splashIntent);
                    } else if (status == 2) {
                        //跳转到个人信息完善页面
                        Intent splashIntent = new Intent(RegisterActivity.this, PersonalDataOneActivity.class);
                        // The trimmed phone number goes to the personal-data screen as the
                        // "mobile" extra.
                        splashIntent.putExtra("mobile",etUsername.getText().toString().trim());
                        startActivity(splashIntent);
                    } else if (status == 3) {
                        Toast.makeText(RegisterActivity.this, "该账号已被封！", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is compared case-sensitively: "personalData", "recovery" and
            // "hireSelfFore" each close this screen, and any other value leaves it open.
            String LoginA = intent.getStringExtra("LoginActivity");
            if (LoginA.equals("personalData")){
                finish();
            }else if(LoginA.equals("recovery")) {
                finish();

            }else if(LoginA.equals("hireSelfFore")) {
                finish();

            }
        }
    }
    //统计时长
    @Override
    public void onResume() {
        //友盟统计所用，平台标识
        MobclickAgent.onPageStart("RegisterActivity");
        // The page start is recorded before the session resume, using the same page name as
        // onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }
    //统计时长
    @Override
    public void onPause() {
        //友盟统计所用，平台标识
        MobclickAgent.onPageEnd("RegisterActivity");
        // The page end is recorded with the same name used in onResume, before the session pause.
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
