/*
 * Lets the user set a new password for the account named by the "username" and "etVeri" extras it
 * is started with. The submit button validates the two entries. If they pass, SubmiData hashes
 * them with MD5, wraps them in a JSON request, runs it through Rsa.encryptByPublic and posts it to
 * HttpHelper.SERVER_URL. MyStringCallback reads the reply and, on success, broadcasts the change,
 * opens LogInActivity and finishes.
 */
package com.telralix.hireme.activity.login;

import android.content.Intent;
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
import com.telralix.hireme.bean.ResponseInfo;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
    private final String TAG = "ChangePasswordActivity";
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_n)
    TextView tvN;
    @Bind(R.id.et_new_passwd)
    EditText etNewPasswd;
    @Bind(R.id.tv_ns)
    TextView tvNs;
    @Bind(R.id.et_two_passwd)
    EditText etTwoPasswd;
    @Bind(R.id.bt_Submit)
    Button btSubmit;
    /**
     * 第一次密码
     **/
    private String etpass;
    /**
     * 第二次密码
     **/
    private String etpasst;
    private String username;
    private String etVeri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassd_activity);
        ButterKnife.bind(this);
        //获取传递的值
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        etVeri = intent.getStringExtra("etVeri");
        initView();
    }
    private void initView() {
        titleCenter.setText("找回密码");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        btSubmit.setOnClickListener(new View.OnClickListener() {//提交新密码
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failing one shows a toast: empty
                // password, password under six characters, empty confirmation, confirmation under
                // six, then mismatch. Six is a minimum, so "1234567" twice passes. "abcdef" and
                // "abcdeg" pass every length check and get the mismatch toast.
                etpass = etNewPasswd.getText().toString();
                etpasst = etTwoPasswd.getText().toString();
                if ((etpass == null) || (etpass.length() <= 0)) {
                    Log.e(TAG, "ETNAME:" + etpass);
                    Toast.makeText(ChangePasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (((etpass != null && etpass.length() > 0) && etpass.length() < 6)) {
                    Toast.makeText(ChangePasswordActivity.this, "请输入6位密码", Toast.LENGTH_SHORT).show();
                } else if (etpasst.equals("") || etpasst == null) {
                    Toast.makeText(ChangePasswordActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                } else if (((etpasst != null && etpasst.length() > 0) && etpasst.length() < 6)) {
                    Toast.makeText(ChangePasswordActivity.this, "确认密码不正确", Toast.LENGTH_SHORT).show();

                } else if (!etpass.equals(etpasst)) {
                    Toast.makeText(ChangePasswordActivity.this, "两次密码输入不一致   ", Toast.LENGTH_SHORT).show();

                } else {
                    SubmiData();
                }
            }

        });
    }
    /**
     * Runs only after validation, so both entries are equal and their hashes match. The outer map
     * holds "c", "m" and "p", with mobile, code and both hashes nested under "p". The JSON string
     * is replaced by the output of Rsa.encryptByPublic before posting. The post is asynchronous
     * and the reply arrives in MyStringCallback.
     */
    private void SubmiData() {
        //对密码md5加密
        String mEtpass = get32MD5Str(etpass);
        String mEtpasst = get32MD5Str(etpasst);
        Log.e(TAG, "WOSHIJIAMI");
        Gson gson = null;
        Map bMap = new HashMap<String, String>();
        bMap.put("mobile", username);
        bMap.put("code", etVeri);
        bMap.put("password", mEtpass);
        bMap.put("repassword", mEtpasst);
        Map aMap = new HashMap();
        aMap.put("c", "Users");
        aMap.put("m", "setfind_password");
        aMap.put("p", bMap);
        gson = new Gson();
        String str = gson.toJson(aMap);
        Log.d(TAG, "initData");
        str = Rsa.encryptByPublic(str);
        Log.d(TAG, "initData——str");
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * MD5加密
     */
    public final static String get32MD5Str(String text) {
        // Hashes the UTF-8 bytes of text and writes the 16-byte digest as 32 lowercase hex
        // characters. Masking with 0xFF stops negative bytes from sign-extending, and single
        // digits get a leading zero. For example, byte 0x0A gives "a", padded to "0a", and byte -1
        // becomes 255, giving "ff".
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            // Without an MD5 provider the whole process exits, not just this screen.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    @Override
    public void onResume() {
        // Page start is logged before the session resume; onPause reverses both under the same
        // name.
        MobclickAgent.onPageStart("ChangePasswordActivity");
        MobclickAgent.onResume(this);          //统计时长
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ChangePasswordActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            // The reply is read in two layers. A top-level "code" other than the string "0" shows
            // "data" as a toast. Otherwise the reply is parsed again into ResponseInfo, and
            // data.status decides: 0 shows data.msg, 1 completes the change, and any other value
            // does nothing.
            Log.e("ChangePasswordActivity", "onResponse: " + response);
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                // The value is discarded, but get throws JSONException for an absent key. A reply
                // lacking "code", "msg" or "data" therefore ends in the catch without telling the
                // user.
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    Toast.makeText(ChangePasswordActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = null;
                    gson = new Gson();
                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
                    int status = responseInfo.getData().getStatus();
                    if (status == 0) {
                        Toast.makeText(ChangePasswordActivity.this, responseInfo.getData().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        //添加广播
                        Intent intent = new Intent();
                        // Receivers must listen for the action "ChangePasswordActivity", and the
                        // extra "LoginActivity" carries "changPasswd". Finishing afterwards keeps
                        // back from returning to this form.
                        intent.setAction("ChangePasswordActivity");
                        intent.putExtra("LoginActivity", "changPasswd");
                        sendBroadcast(intent);
                        Toast.makeText(ChangePasswordActivity.this, "密码找回成功，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(ChangePasswordActivity.this, LogInActivity.class);
                        startActivity(loginIntent);
                        ChangePasswordActivity.this.finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
