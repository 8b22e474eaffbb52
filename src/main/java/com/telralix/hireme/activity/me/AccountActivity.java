/*
 * Lets the user enter a real name and an Alipay account and submit them to the server as a wallet
 * update. onCreate binds the views and reads the stored user id, and initView wires the back and
 * submit buttons. Submit calls initData only when both fields are filled. initData builds and
 * encrypts the request, and MyStringCallback reads the reply: it shows an error text, or on
 * success broadcasts the change and closes the screen. Resume and pause report the page to Umeng
 * analytics.
 */
package com.telralix.hireme.activity.me;

import android.content.Intent;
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
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.ResponseInfo;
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
 * Description:账户信息
 */
public class AccountActivity extends BaseActivity {
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_alipay)
    EditText etAlipay;
    @Bind(R.id.bt_Submit)
    Button btSubmit;
    private SharedPreferences pref;
    /**
     * Read once in onCreate from the PrivateData preferences; it is the empty string when no user
     * id was stored, and that value is still sent.
     */
    private String user_id;

    private final String TAG = "AccountActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity);
        ButterKnife.bind(this);
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        initView();
    }

    private void initView() {
        titleCenter.setText("账户信息");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each empty field raises its own toast, so both can show at once; the third test
                // repeats the checks so the request goes out only when neither field is empty.
                if (etName.getText().toString().equals(null) || etName.getText().toString().equals("")) {
                    Toast.makeText(AccountActivity.this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
                }
                if (etAlipay.getText().toString().equals(null) || etAlipay.getText().toString().equals("")) {
                    Toast.makeText(AccountActivity.this, "请输入您的支付宝账号", Toast.LENGTH_SHORT).show();
                }
                if ((!etName.getText().toString().equals(null)) && (!etName.getText().toString().equals(""))
                        && (!etAlipay.getText().toString().equals(null)) && (!etAlipay.getText().toString().equals(""))) {
                    initData();
                }
            }
        });
    }

    /**
     * The body is a map with c=Wallet, m=update and p holding the user id and the trimmed inputs;
     * for name N and account A it serializes to JSON such as
     * {"c":"Wallet","m":"update","p":{"user_id":...,"alipay_name":"N","alipay_account":"A"}}, with
     * key order following HashMap iteration.
     */
    private void initData() {
        Map params = new HashMap();
        params.put("user_id", user_id);
        params.put("alipay_name", etName.getText().toString().trim());
        params.put("alipay_account", etAlipay.getText().toString().trim());
        Map aMap = new HashMap();
        aMap.put("c", "Wallet");
        aMap.put("m", "update");
        aMap.put("p", params);
        Gson gson = new Gson();
        String str = gson.toJson(aMap);
        Log.d(TAG, "initData: " + str);
        // The JSON text is passed through Rsa.encryptByPublic, and that result, not the plain
        // JSON, is posted as the request body to HttpHelper.SERVER_URL.
        String encodeString = Rsa.encryptByPublic(str);
        Log.d(TAG, "initData——str: " + encodeString);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(encodeString)
                .build()
                .execute(new AccountActivity.MyStringCallback());
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            // The reply is parsed twice: org.json checks code and reads data, then Gson maps the
            // whole reply into ResponseInfo to read data.status; a missing code, msg or data key
            // throws JSONException, which is only printed.
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                String ccCode = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // Any code other than the string 0 is treated as failure, and the data field's
                // text is shown as the message.
                if (!ccCode.equals("0")) {
                    Toast.makeText(AccountActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    ResponseInfo resultInfo = gson.fromJson(response, ResponseInfo.class);
                    int status = resultInfo.getData().getStatus(); //获取data下的status
                    if (status == 0) {
                        Toast.makeText(AccountActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                    // Status 1 broadcasts action AccountActivity with extra LoginActivity=accounts
                    // to any registered receiver, then closes the screen; statuses other than 0
                    // and 1 do nothing.
                    if (status == 1) {
                        Intent intents = new Intent();
                        intents.setAction("AccountActivity");
                        intents.putExtra("LoginActivity", "accounts");
                        sendBroadcast(intents);
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 友盟统计分析
    @Override
    public void onResume() {
        MobclickAgent.onPageStart(  "AccountActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("AccountActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

}
