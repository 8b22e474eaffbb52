/*
 * Phone-number login screen that signs a user in with an SMS verification code. onCreate binds the
 * views and registers a receiver, then initView attaches the handlers: the SMS button checks the
 * number, starts a countdown on itself and calls initVerification, and the login button checks
 * number and code and calls Login. Both requests build a Gson map of c, m and p, encrypt the JSON
 * with Rsa.encryptByPublic and post it to HttpHelper.SERVER_URL. MyStCallback and MyStringCallback
 * read the replies and share the fields code, vcodes and code1 with the handlers. A successful
 * login saves the account to the PrivateData preferences, broadcasts a LoginActivity action and
 * opens MainActivity.
 */
package com.telralix.hireme.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.telralix.hireme.bean.VerificationInfo;
import com.telralix.hireme.bean.loginInfo;
import com.telralix.hireme.utils.MyCountTimer;
import com.telralix.hireme.utils.StringUtils;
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
 * Implements TextWatcher only so that it can listen to etUsername, which initView registers. The
 * three callbacks below are that listener.
 */
public class LogInActivity extends BaseActivity implements TextWatcher {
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
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.bt_regist)
    TextView btRegist;
    @Bind(R.id.bt_fg_passwd)
    TextView btFgPasswd;
    @Bind(R.id.ib_login)
    ImageButton ibLogin;
    private  Intent intent;
    private  String login;
    private  String tag;
    private  String password;
    private  String username;
    private   VerificationInfo verificationInfo;
    /**
     * Code value from the last SMS reply whose status was 1 or 2, written by MyStCallback.
     */
    private  int code1;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    private  BroadcastReceiver mBroadcastReceiver;
    /**
     * Used both as the log tag and as the page name reported to the analytics agent.
     */
    private  final  String TAG="LogInActivity";
    private String etName;
    /**
     * Verification code the user typed. The login button stores it just before Login() runs, and
     * initVerification also sends it once it is non-null.
     */
    private String code =null;
    /**
     * When non-null, this replaces the default method name gcode in initVerification. A login tap
     * sets it to vcode, and a rejected login reply resets it to null.
     */
    private String vcodes=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        // The receiver hears four action names sent by other screens, and MyBroadcastReceiver
        // finishes this screen when the extra matches.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("ChangePasswordActivity");
        intentFilter.addAction("RegisterActivity");
        intentFilter.addAction("PersonalData");
        intentFilter.addAction("HireSelfFore");
        registerReceiver(mBroadcastReceiver,intentFilter);
        // Runs after ButterKnife.bind because initView dereferences the bound fields.
        initView();
    }
    /**
     * @描述判断网络是否连接
     */
    private boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so that case reports false
        // instead of failing.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private  void  initView(){
        // The activity itself is the watcher, so afterTextChanged below fires on each edit of the
        // number field.
        etUsername.addTextChangedListener(this);
        titleCenter.setText("登录");
        titleRight.setText("注册");
        ibReturn.setOnClickListener( new View.OnClickListener (){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
                Intent splashIntent=new Intent(LogInActivity.this, RegisterActivity.class);
                startActivity(splashIntent);
            }
        });
        rebindSmsBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                etName = etUsername.getText().toString().trim();
                if (etName != null && etName.length() > 0) {
                    // The number check is length only, on trimmed text. For example, 10 digits
                    // shows the wrong-number toast, while 11 or more characters of any kind pass.
                    if (etName != null && etName.length() > 0 && etName.length()<11) {
                        Toast.makeText(LogInActivity.this,"请输入正确手机号码",Toast.LENGTH_SHORT).show();
                    }else {
                        Log.e(TAG,"etName:wwww:"+etName);
                        // The countdown starts before the request is sent, whatever the server
                        // later answers.
                        MyCountTimer timeCount = new MyCountTimer(rebindSmsBtn,0xFFF30008, 0xFF969696);
                        timeCount.start();
                        initVerification();
                    }
                }else {
                    Log.e(TAG,"ETNAME:"+etName);
                    Toast.makeText(LogInActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }

            }
        });
        btLogin.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                etName = etUsername.getText().toString().trim();
                String etveri = etVerification.getText().toString();
                // This checks the raw text, while the next check uses the trimmed name. Input of
                // only spaces passes here, trims to length 0 and reaches the enter-number toast
                // further down.
                if (StringUtils.isEmpty(etUsername.getText().toString())){
                    Toast.makeText(LogInActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else {
                    if (etName != null && etName.length() > 0) {
                        if (etName != null && etName.length() > 0 && etName.length() < 11) {
                            Toast.makeText(LogInActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (etveri != null && etveri.length() > 0) {
                                // Codes shorter than four characters are rejected. For example,
                                // 123 shows the wrong-code toast, while 1234 goes on.
                                if (etveri != null && etveri.length() > 0 && etveri.length() < 4) {
                                    Toast.makeText(LogInActivity.this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (etName != null && etveri != null){
                                        // Set before sending, so a later tap on the SMS button
                                        // sends method vcode with this code instead of gcode.
                                        vcodes="vcode";
                                        // Kept in the field because Login and initVerification
                                        // read the code from there, not from the view.
                                        code = etVerification.getText().toString().trim();
                                        // With no active network, no request is made and only a
                                        // toast is shown.
                                        if (isNetworkConnected ()){
                                            Login();
                                        } else {
                                            Toast.makeText(LogInActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(LogInActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } else {
                                Log.e(TAG, "etveri:" + etveri);
                                Toast.makeText(LogInActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Log.e(TAG, "ETNAME:" + etName);
                        Toast.makeText(LogInActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        });
        btFgPasswd.setOnClickListener(new View.OnClickListener (){
            @Override

            public void onClick(View v) {
                Intent splashIntent=new Intent(LogInActivity.this,ForgetPasswordActivity.class);
                startActivity(splashIntent);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit of etUsername. Clearing the field shows the enter-number toast, and
        // any non-empty text switches the login button background to title_backgrund.
        if (StringUtils.isEmpty( etUsername.getText().toString())){
            btLogin.setClickable( true );
            Toast.makeText(LogInActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
        }else{
            btLogin.setClickable( true );
            btLogin.setBackgroundResource( R.color.title_backgrund );
        }
    }


    /**
     * Sends mobile and code as the parameters of controller Register, method recovery. The whole
     * JSON is encrypted with the public key and posted as the request body, and the reply goes to
     * MyStringCallback.
     */
    private void Login() {
        Map paramMap = new HashMap ();
        paramMap.put("mobile", etUsername.getText().toString().trim());
        paramMap.put("code", code);

        Map requestMap = new HashMap ();
        requestMap.put("c", "Register");
        requestMap.put("m", "recovery");
        requestMap.put("p", paramMap);
        Gson gson = new Gson ();
        String toJson = gson.toJson(requestMap);
        Log.d(TAG,"initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG,"initData————str: " + str);
        String url = HttpHelper.SERVER_URL;
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Handles the login reply in two passes. org.json first reads code, msg and data; then, only
     * when code is "0", Gson parses the same text into loginInfo and the branch depends on
     * data.status.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // the response carries the access token, so its body is not logged
            Log.e(TAG, "onResponse: received");

            try {
                JSONObject dataJson = new JSONObject(response);
                // get throws JSONException when code, msg or data is absent. That is caught below
                // and only printed, so the user sees no message.
                String code = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // A non-zero code shows the data field as the toast text, and clearing vcodes
                // makes the next SMS tap request a fresh gcode.
                if (!code.equals("0")) {
                    vcodes = null; // 验证码被拒绝后，可重新获取验证码
                    Toast.makeText(LogInActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson ();
                    loginInfo responseInfo = gson.fromJson(response, loginInfo.class);

                    int status = responseInfo.getData().getStatus();
                    // Status 0 shows a failure toast, 1 completes the login, 2 opens
                    // PersonalDataOneActivity and 3 shows an account-banned toast. Any other value
                    // does nothing.
                    if (status == 0) {
                        Toast.makeText(LogInActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        // toString is called on each getter's result, so every one of these login
                        // fields must be present in the reply.
                        String Access_token = responseInfo.getData().getLogin().getAccess_token().toString();
                        String Employer_id = responseInfo.getData().getLogin().getEmployer_id().toString();
                        String Jobber_id = responseInfo.getData().getLogin().getJobber_id().toString();
                        String User_id = responseInfo.getData().getLogin().getUser_id().toString();
                        String Sex = responseInfo.getData().getLogin().getSex().toString();

                        String Head_img = responseInfo.getData().getLogin().getHead_img().toString();
                        String Name_ry = responseInfo.getData().getLogin().getName_ry().toString();
                        String access_token = responseInfo.getData().getLogin().getAccess_token().toString();

                        // Session values go to the private PrivateData file, with logTAG set to
                        // true. commit writes synchronously, so the values are stored before the
                        // broadcast is sent and MainActivity starts.
                        SharedPreferences sp = getSharedPreferences( "PrivateData", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("user_id", User_id);
                        editor.putString("jobber_id", Jobber_id);
                        editor.putString("employer_id", Employer_id);
                        editor.putString("access_token", Access_token);
                        editor.putString("Head_img", Head_img);
                        editor.putString("Name_ry", Name_ry);
                        editor.putString("access_token", access_token);
                        editor.putString("sex", Sex);
                        editor.putBoolean( "logTAG", true );
                        editor.commit();

                        // 发送登录的行为广播
                        Intent intents = new Intent();
                        // Receivers registered for action LoginActivity get the extra
                        // LoginActivity with the value login.
                        intents.setAction("LoginActivity");
                        intents.putExtra("LoginActivity", "login");
                        sendBroadcast(intents);

                        Intent splashIntent=new Intent(LogInActivity.this,MainActivity.class);
                        startActivity(splashIntent);
                        // finish removes the login screen, so pressing back from MainActivity does
                        // not return here.
                        finish();
                    } else if (status == 2) {
                        Intent splashIntent=new Intent(LogInActivity.this, PersonalDataOneActivity.class);
                        // The trimmed number is passed as extra mobile for the next screen.
                        splashIntent.putExtra("mobile",etUsername.getText().toString().trim());
                        startActivity(splashIntent);
                        finish();
                    } else if (status == 3) {
                        Toast.makeText(LogInActivity.this, "该账号已被封！", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
    /**
     * Requests an SMS code for etName under controller Sms. The method is gcode unless a login
     * attempt set vcodes. For example, after a login tap with code 1234, the next call sends
     * m=vcode and p={mobile, code=1234}.
     */
    private void initVerification() {
        Map paramMap = new HashMap ();
        paramMap.put("mobile", etName);
        if (code != null){
            paramMap.put("code", code);
        }
        Map requestMap = new HashMap ();
        requestMap.put("c", "Sms");
        // Only a login tap or a rejected login reply changes vcodes, so before any login attempt
        // this always sends gcode.
        if(vcodes != null){
            requestMap.put("m", vcodes);
        }else {
            requestMap.put("m", "gcode");
        }
        requestMap.put("p", paramMap);
        Gson gson = new Gson ();
        String toJson = gson.toJson(requestMap);
        Log.e(TAG,"initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG,"initData————str: " + str);
        String url = HttpHelper.SERVER_URL;
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStCallback());
    }

    /**
     * Status 1 and status 2 both store the returned code in code1, but only status 2 shows the
     * code-sent toast. Status 0 shows the wrong-number-or-limit toast, and other values are
     * ignored.
     */
    public class MyStCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: received");
            Gson gson = new Gson ();
            // Each reply overwrites verificationInfo, and getData() must be non-null for the
            // status checks below.
            verificationInfo = gson.fromJson(response, VerificationInfo.class);
            if (verificationInfo.getData().getStatus() == 1){
                code1 = verificationInfo.getData().getCode();
            }else  if (verificationInfo.getData().getStatus() == 2){
                code1 = verificationInfo.getData().getCode();
                Toast.makeText( LogInActivity.this,"验证码已发送",Toast.LENGTH_SHORT ).show();
            }else  if (verificationInfo.getData().getStatus() == 0){
                Toast.makeText(LogInActivity.this,"手机号错误或者次数上限",Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Finishes this screen when the LoginActivity extra is changPasswd, recovery, personalData or
     * hireSelfFore. Any other value leaves it open.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra must be present, because equals is called on it directly.
            String LoginA= intent.getStringExtra("LoginActivity");

            if(LoginA.equals("changPasswd")){
                finish();
            }else if(LoginA.equals("recovery")){
                finish();
            }else if(LoginA.equals("personalData")){
                finish();
            }else if(LoginA.equals("hireSelfFore")){
                finish();
            }
        }
    }
    @Override
    public void onResume() {
        // Reports page start and session resume to the analytics agent under TAG. onPause ends
        // both, so the two methods must stay paired.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
        super.onResume();

    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
