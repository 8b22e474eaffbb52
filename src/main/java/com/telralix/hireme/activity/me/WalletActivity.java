/*
 * Shows the current user's wallet: a balance and a list of cash records fetched from the server.
 * onCreate reads user_id from shared preferences, registers a receiver for two actions and calls
 * initData. initData posts an RSA-encrypted JSON request, and MyStringCallback parses the reply
 * into bean, status, cash and msgEntityList. Those fields drive both the list adapter and the
 * withdrawal button: status 0 opens a dialog leading to AccountActivity, while a usable balance
 * opens WithdrawalsActivity. A matching broadcast calls initData again, which replaces the
 * adapter, whereas pull-down and load-more only show a toast after a delay.
 */
package com.telralix.hireme.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.telralix.hireme.bean.WalletInfo;
import com.telralix.hireme.utils.DateUtils;
import com.telralix.hireme.view.MaterialDialog;
import com.telralix.hireme.widget.RefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity implements RefreshListView.OnRefreshListener {
    @Bind(R.id.ib_return)

    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)

    TextView titleRight;
    @Bind(R.id.tv_yu)

    TextView tvYu;
    @Bind(R.id.bt_Withdrawals)
    Button btWithdrawals;
    @Bind(R.id.tv_s)
    TextView tvS;
    @Bind(R.id.lv_list)
    RefreshListView lvList;
    @Bind(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Delay in milliseconds before the refresh callbacks finish, so 2000 keeps the refresh
     * indicator up for 2 seconds.
     */
    private static final int LOAD_DISPLAY_TIME = 2000;
    private final String TAG = "WalletActivity";
    private MaterialDialog mMaterialDialog;
    private BroadcastReceiver mBroadcastReceiver;
    private NewsAdapter newsAdapter;
    private List list;
    private boolean tag = false;

    private WalletInfo bean;//json
    private List<WalletInfo.DataEntity.CashEntity> cash;//cash
    private List<WalletInfo.DataEntity.MsgEntity> msgEntityList;//余额
    /**
     * Status from the last successful reply. It stays at the int default 0 until a reply arrives,
     * so a button tap before then opens the bind-account dialog.
     */
    private int status;
    /**
     * Read once in onCreate, using getString's default when the preference is missing, and sent
     * as-is in every request.
     */
    private String user_id;
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity);
        // Must run after setContentView so the ids resolve, and before initView, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        mMaterialDialog = new MaterialDialog(this);
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WithdrawalsActivity");
        intentFilter.addAction("AccountActivity");
        // Registered here and unregistered in onDestroy; the two calls must stay paired across the
        // activity's lifetime.
        registerReceiver(mBroadcastReceiver, intentFilter);//注册接收者
        // The request is asynchronous, so initView runs before any reply; the reply is handled
        // later through MyStringCallback.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    //获取网络钱包数据
    private void initData() {
        // Builds the body {"c":"Wallet","m":"index","p":{"user_id":...}}, which Gson serializes
        // and Rsa.encryptByPublic encrypts. The encrypted text is posted as the raw JSON-typed
        // body.
        Map bMap = new HashMap();
        bMap.put("user_id", user_id);
        Map aMap = new HashMap();
        aMap.put("c", "Wallet");
        aMap.put("m", "index");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    private void initView() {
        ////////////////////Title///////////////////////
        titleCenter.setText("我的钱包");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /////////////////////lvlist//////////////////////
        lvList.setEnabledPullDownRefresh(true);
        lvList.setEnabledLoadMoreRefresh(true);
        lvList.setOnRefreshListener(this);
        list = new ArrayList();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
        btWithdrawals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // msgEntityList is only assigned when a reply has status 0 or 1, so for other
                // statuses before such a reply the tap does nothing.
                if (status == 0) {
                    dialogs();
                } else if (msgEntityList != null) { // 其他状态时没有余额数据
                    // Plain string comparison with "0.00". Any other wallet text opens
                    // WithdrawalsActivity with the extra msg set to "1".
                    if (msgEntityList.get(0).getWallet().toString().equals("0.00")) {
                        Toast.makeText(WalletActivity.this, "账户余额低于最低提现额度", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("msg", "1");
                        intent.setClass(WalletActivity.this, WithdrawalsActivity.class);
                        startActivity(intent);
                        tag = false;
                    }
                }
            }
        });
    }

    //下拉刷新
    @Override
    public void onPullDownRefresh() {
        // Pull-down does not fetch again. After LOAD_DISPLAY_TIME it shows a toast and tells the
        // list to end its refresh state.
        new Handler().postDelayed(() -> {
            Toast.makeText(WalletActivity.this, "刷新数据成功", Toast.LENGTH_SHORT).show();
            lvList.OnRefreshDataFinish();
        }, LOAD_DISPLAY_TIME);
    }

    //上拉加载数据
    @Override
    public void onLoadingMore() {
        // Load-more works the same way: no request is made, only a delayed toast and the
        // refresh-finished call.
        new Handler().postDelayed(() -> {
            Toast.makeText(WalletActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
            lvList.OnRefreshDataFinish();
        }, LOAD_DISPLAY_TIME);
    }

    protected void dialogs() {
        // mMaterialDialog is created in onCreate, so this branch fails only if the method runs
        // before that.
        if (mMaterialDialog != null) {
            mMaterialDialog.setTitle("提 示")
                    .setMessage("您还没有绑定账户？")
                    .setPositiveButton("去绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(WalletActivity.this, AccountActivity.class);
                            startActivity(intent);
                            mMaterialDialog.dismiss();

                        }
                    })
                    .setNegativeButton("暂不绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mMaterialDialog.dismiss();

                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    })
                    .show();
        } else {
            Log.e(TAG, "You should init firstly");
        }
    }

    @Override
    public void onResume() {
        // Umeng page tracking uses TAG as the page name. onPageStart here pairs with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    //非静态内部类
    class NewsAdapter extends BaseAdapter {

        /**
         * Reads cash directly. onResponse assigns cash before creating this adapter, so each new
         * adapter sees the list from that reply.
         */
        @Override
        public int getCount() {
            return cash.size();
        }

        @Override
        public Object getItem(int position) {
            return cash.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WalletInfo.DataEntity.CashEntity cashEntity;
            View view;
            ViewHolder holder;

            cashEntity = cash.get(position);
            // Recycles rows: a reused convertView carries its ViewHolder as its tag. A new row is
            // inflated once and its child lookups are cached in a new holder.
            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();

            } else {
                view = View.inflate(WalletActivity.this, R.layout.item_wallet_activity, null);
                holder = new ViewHolder();
                holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                holder.tv_income = (TextView) view.findViewById(R.id.tv_income);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_explain = (TextView) view.findViewById(R.id.tv_explain);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(holder);
            }
            // The record's updated_at text is formatted for display by DateUtils.times.
            String updated_at = cash.get(position).getUpdated_at().toString();
            String times = DateUtils.times(updated_at);
            holder.tv_tag.setText(cash.get(position).getType_name().toString());
            // Amount text is the sign followed by the money, so sign "+" and money "10.00" display
            // "+10.00".
            holder.tv_money.setText(cash.get(position).getSign() + cash.get(position).getMoney().toString());
            holder.tv_income.setText(cash.get(position).getType_desc().toString());
            holder.tv_time.setText(times);
            return view;
        }
    }

    static class ViewHolder {
        private TextView tv_tag;
        private TextView tv_money;
        private TextView tv_income;
        private TextView tv_name;
        private TextView tv_explain;
        private TextView tv_time;

        private TextView tv_objective;

    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter admits only the "WithdrawalsActivity" and "AccountActivity"
            // actions. Of those, only an extra "LoginActivity" equal to "account" or "accounts"
            // triggers a reload; any other value is ignored.
            String LoginA = intent.getStringExtra("LoginActivity");
            if ("account".equals(LoginA)) {
                initData();
            }else  if ("accounts".equals(LoginA)) {
                initData();
            }
        }
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            try {
                // get throws JSONException when code, msg or data is missing, which the catch
                // below logs. A code other than "0" shows the data text as a toast and changes
                // nothing.
                JSONObject dataJson = new JSONObject(response);
                String code = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!code.equals("0")) {
                    Toast.makeText(WalletActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // The same response text is parsed a second time, by Gson into the typed
                    // WalletInfo.
                    bean = gson.fromJson(response, WalletInfo.class);
                    status = bean.getData().getStatus();
                    // Only status 0 or 1 replaces cash, the balance text and the adapter. Other
                    // statuses update status alone and keep the earlier list and balance.
                    if (status == 0 || status == 1) {
                        cash = bean.getData().getCash();
                        msgEntityList = bean.getData().getMsg();
                        tvBalance.setText(msgEntityList.get(0).getWallet().toString());
                        // A fresh adapter is set on every successful reply, so the list is rebuilt
                        // from the new cash rather than notified of changes.
                        newsAdapter = new NewsAdapter();
                        lvList.setAdapter(newsAdapter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
