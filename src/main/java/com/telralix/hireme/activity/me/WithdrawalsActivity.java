/*
 * Shows the user's wallet balance and payout account, and sends a withdrawal request for the
 * amount typed in. On creation the screen reads the stored user_id, registers a receiver for
 * account changes and calls initData; its reply fills msgEntityList and the balance, name and
 * account views. The input check, the account row and the submit flow all read that list.
 * Submitting calls updata, whose MyCallback either reports a failure or, on status 1, broadcasts
 * the change, opens LiftCompletedActivity and closes this screen. Both requests wrap a controller,
 * method and parameters in JSON and pass it through Rsa.encryptByPublic before posting.
 */
package com.telralix.hireme.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.telralix.hireme.bean.WalletInfo;
import com.telralix.hireme.widget.KeyBoardDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as etMoney's TextWatcher, so every edit of the amount is checked in
 * afterTextChanged.
 */
public class WithdrawalsActivity extends BaseActivity implements TextWatcher {

    /**
     * Filled by ButterKnife.bind in onCreate; none of these fields is set before that call.
     */
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_yu)
    TextView tvYu;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_y)
    TextView tvY;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.bt_Submit)
    Button btSubmit;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.rl_account)
    RelativeLayout rlAccount;
    private KeyBoardDialog keyboard;
    private SharedPreferences pref;
    /**
     * Read once in onCreate from the PrivateData preferences, defaulting to an empty string, and
     * sent as-is in both requests.
     */
    private String user_id;
    private List<WalletInfo.DataEntity.CashEntity> cash;
    private WalletInfo bean;
    private static final int LOAD_DISPLAY_TIME = 2000;
    /**
     * Null until the first successful wallet reply; the account row click and the balance check
     * skip their work while it is null. Every reader uses only its first entry.
     */
    private List<WalletInfo.DataEntity.MsgEntity> msgEntityList;
    private final String TAG = "WithdrawalsActivity";
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawals_activity);
        ButterKnife.bind(this);
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with action "ChangeAccountActivity" reach the receiver, which then
        // checks an extra itself.
        intentFilter.addAction("ChangeAccountActivity");
        registerReceiver(mBroadcastReceiver, intentFilter);
        // initData only starts the request; the views are filled later in the callback, so
        // initView runs first with empty balance and account text.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Loads the wallet. For a user_id of "42" the body before encryption is
     * {"c":"Wallet","m":"index","p":{"user_id":"42"}}, with key order set by HashMap.
     * MyStringCallback handles the reply.
     */
    private void initData() {
        Map<String, Object> bMap = new HashMap<>();
        bMap.put("user_id", user_id);
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Wallet");
        aMap.put("m", "index");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        // The posted body is the string returned here, not the plain JSON, and it is sent with a
        // JSON content type.
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);

        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    private void initView() {
        titleCenter.setText("提现");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etMoney.addTextChangedListener(this);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a prompt to enter an amount. Otherwise the request is
                // sent, and the button stays disabled until MyCallback re-enables it on error or
                // response, which blocks a second submit while one is pending.
                if (etMoney.getText().toString() != null && etMoney.getText().toString().length() > 0) {
                    updata();
                    btSubmit.setClickable(false);
                } else {
                    Toast.makeText(WithdrawalsActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgEntityList == null) { // 账户数据尚未取到
                    return;
                }
                // The current name and account go to ChangeAccountActivity as the extras tvName
                // and tvAccount.
                Intent intent = new Intent();
                intent.putExtra("tvName",msgEntityList.get(0).getAlipay_name().toString());
                intent.putExtra("tvAccount",msgEntityList.get(0).getAlipay_account().toString());
                intent.setClass(WithdrawalsActivity.this, ChangeAccountActivity.class);
                startActivity(intent);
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
        // Empty text is skipped. This also covers the repeat call caused by setText("") below, so
        // clearing the field does not loop.
        if (!etMoney.getText().toString().equals("")) {
            // Amounts below 1 are cleared with the 1 yuan minimum message: typing "0" gives 0 < 1
            // and empties the field.
            if (Integer.parseInt(etMoney.getText().toString()) < 1) {
                etMoney.setText("");
                Toast.makeText(WithdrawalsActivity.this, "单笔提现最低1元", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(etMoney.getText().toString()) == 0) {
                Toast.makeText(WithdrawalsActivity.this, "单笔提现最低1元", Toast.LENGTH_SHORT).show();
            } else if (msgEntityList != null && Float.parseFloat(etMoney.getText().toString()) > Float.parseFloat(msgEntityList.get(0).getWallet())) {
                etMoney.setText("");
                Toast.makeText(WithdrawalsActivity.this, "提现金额不能大于账户余额", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 提现请求
     */
    private void updata() {
        // Uses the same envelope as initData with method getCash and the typed text as "cash",
        // e.g. {"c":"Wallet","m":"getCash","p":{"user_id":"42","cash":"20"}}.
        Map<String, Object> bMap = new HashMap<>();
        bMap.put("user_id", user_id);
        bMap.put("cash", etMoney.getText().toString());
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Wallet");
        aMap.put("m", "getCash");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "updata++++initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "updata_____initData——str: " + str);
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL).
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                content(str).build().execute(new MyCallback());
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the wallet only when the "LoginActivity" extra equals "ChangeAccounts", so
            // the new name and account replace the shown ones.
            if (intent.getStringExtra("LoginActivity").equals("ChangeAccounts")) {
                initData();
            }
        }
    }

    /**
     * 提现
     */
    public class MyCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            // Re-enables submit so the user can retry, and shows a check-your-network message.
            btSubmit.setClickable(true);
            Toast.makeText(WithdrawalsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "MyCallback: " + response);
            // The button is re-enabled before parsing, so even an unparsable reply leaves it
            // usable.
            btSubmit.setClickable(true);
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // A code other than "0" shows the reply's data field as the message; only code "0"
                // goes on to read the status.
                if (!success.equals("0")) {
                    Toast.makeText(WithdrawalsActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
                    int status = responseInfo.getData().getStatus();
                    // Status 0 reports a failed withdrawal and 2 an insufficient balance, both
                    // keeping the screen open. Status 1 is success, and any other value shows
                    // nothing.
                    if (status == 0) {
                        Toast.makeText(WithdrawalsActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        // Sends a broadcast with action "WithdrawalsActivity" and extra
                        // "LoginActivity"="account". It then passes the shown account and typed
                        // amount to LiftCompletedActivity and finishes this screen.
                        Intent intents = new Intent();
                        intents.setAction("WithdrawalsActivity");
                        intents.putExtra("LoginActivity", "account");
                        WithdrawalsActivity.this.sendBroadcast(intents);
                        Intent splashIntent = new Intent(WithdrawalsActivity.this, LiftCompletedActivity.class);
                        splashIntent.putExtra("account", tvAccount.getText().toString());
                        splashIntent.putExtra("money", etMoney.getText().toString());
                        startActivity(splashIntent);
                        finish();
                    } else if (status == 2) {
                        Toast.makeText(WithdrawalsActivity.this, "余额不足", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or lacks code, msg or data, is only logged.
                e.printStackTrace();
            }
        }


    }


    /**
     * 请求数据界面
     */
    public class MyStringCallback extends StringCallback {

        /**
         * A failed wallet load shows no message and leaves the views and msgEntityList as they
         * were.
         */
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // Non-zero codes show the data field as the message and keep the previous wallet
                // data.
                if (!success.equals("0")) {
                    Toast.makeText(WithdrawalsActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // The whole reply maps to WalletInfo. Its first msg entry supplies the
                    // balance, shown with a ￥ prefix, and the payout name and account.
                    bean = gson.fromJson(response, WalletInfo.class);
                    cash = bean.getData().getCash();
                    msgEntityList = bean.getData().getMsg();
                    Log.e(TAG, "cash:" + cash.size());
                    tvMoney.setText("￥" + msgEntityList.get(0).getWallet().toString());
                    tvName.setText(msgEntityList.get(0).getAlipay_name().toString());
                    tvAccount.setText(msgEntityList.get(0).getAlipay_account().toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
        // page name, so both strings must stay identical.
        MobclickAgent.onPageStart( "WithdrawalsActivity" );
        MobclickAgent.onResume( this );
        super.onResume();
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd( "WithdrawalsActivity" );
        MobclickAgent.onPause( this );
        super.onPause();
    }

}
