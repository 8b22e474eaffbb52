/*
 * Lets the user confirm a hire order for one worker and submit it. onCreate reads the worker's
 * details from the intent extras and the login data from SharedPreferences, then initView fills
 * the screen and wires the buttons. The plus and minus buttons keep the hour count, both hour
 * labels and the price in step. The pay button sends an RSA-encrypted JSON request through
 * updateOrder, and MyStringCallback routes to the next screen according to the returned status. A
 * receiver registered in onCreate closes this screen when a later screen broadcasts that it is
 * done.
 */
package com.telralix.hireme.activity.hire;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.me.HireOrderActivity;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.ConfirmOrderInfo;
import com.telralix.hireme.widget.CircleView;
import com.telralix.hireme.widget.MultiLineRadioGroup;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity implements MultiLineRadioGroup.OnCheckedChangedListener {
    private static final String TAG = "ConfirmOrderActivity";
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.iv_head)
    CircleView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_hours)
    TextView tvHours;
    @Bind(R.id.tv_shixin)
    TextView tvShixin;
    @Bind(R.id.tv_hourly)
    TextView tvHourly;
    @Bind(R.id.ib_plus)
    ImageButton ibPlus;
    @Bind(R.id.tv_numb)
    TextView tvNumb;
    @Bind(R.id.ib_reduce)
    ImageButton ibReduce;
    @Bind(R.id.tv_zuren)
    TextView tvZuren;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.bt_payment)
    Button btPayment;

    /**
     * 声明广播
     */
    private BroadcastReceiver mBroadcastReceiver;

    private String name;
    private String headimg;
    private String job_id;
    /**
     * Kept as text and parsed with Integer.parseInt on every price update, so a non-numeric value
     * makes those clicks throw NumberFormatException.
     */
    private String hourlyWage;//1小时薪水
    /**
     * Written only by the plus click handler and not read anywhere in this class.
     */
    private int totalMoney;//总价格
    private Bitmap bitmaps;
    /**
     * Holds the chosen purpose label that is sent as "message"; the sentinel "0" makes the pay
     * button show a toast instead of submitting.
     */
    private String rg_ages = "0";//租人目的，"0" 表示未选择

    private String gender;
    private String access_token;
    private String user_id;
    private String phone;
    private String jobber;
    private SharedPreferences pref;

    @Bind(R.id.rg_age)
    MultiLineRadioGroup rgAge;
    @Bind(R.id.rg_ageS)
    MultiLineRadioGroup rgAgeS;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order_activity);
        ButterKnife.bind(this);


        // Listens for the two actions that later screens broadcast; it is registered here and
        // unregistered in onDestroy so the pair matches the activity's lifetime.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ConfirmOrderTwoActivity");
        intentFilter.addAction("PaymentsActivity");
        registerReceiver(mBroadcastReceiver, intentFilter);

        // The user id and token default to empty strings when the user has no stored login data;
        // the token is read but not sent by this class.
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        access_token = pref.getString("access_token", "");

        // All worker details come from the launching intent; gender is dereferenced in initView,
        // so callers must supply it.
        Intent mIntent = getIntent();
        name = mIntent.getStringExtra("name");
        headimg = mIntent.getStringExtra("headimg");
        hourlyWage = mIntent.getStringExtra("hourlyWage");
        job_id = mIntent.getStringExtra("job_id");
        gender = mIntent.getStringExtra("gender");
        jobber = mIntent.getStringExtra("jobber");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }


    private void initView() {
        Log.e(TAG, "SEX:" + gender);
        titleCenter.setText("确认订单信息");
        // The male value shows rgAge; any other gender, including the female value, shows rgAgeS.
        // Only the visible group gets this activity as its listener, so its labels alone can set
        // rg_ages.
        if (gender.equals("男")) {
            rgAge.setVisibility(View.VISIBLE);
            rgAgeS.setVisibility(View.GONE);
            rgAge.setOnCheckChangedListener(this);
        } else if (gender.equals("女")) {
            rgAge.setVisibility(View.GONE);
            rgAgeS.setVisibility(View.VISIBLE);
            rgAgeS.setOnCheckChangedListener(this);
        } else {
            rgAge.setVisibility(View.GONE);
            rgAgeS.setVisibility(View.VISIBLE);
            rgAgeS.setOnCheckChangedListener(this);
        }
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvName.setText("租 " + name);
        tvHourly.setText(hourlyWage + "元/时");
        tvMoney.setText(hourlyWage + "元");

        Log.e(TAG, "我是headimg:" + headimg);
        // The avatar request is skipped when headimg is a suffix of "0", such as "0" or an empty
        // string. Otherwise the bitmap loads asynchronously, is shown in ivHead and is also kept
        // in bitmaps; load errors are ignored.
        if (!"0".endsWith(headimg)) {
            OkHttpUtils
                    .get()
                    .url(headimg)
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(Bitmap bitmap) {
                            bitmaps = bitmap;
                            ivHead.setImageBitmap(bitmap);
                        }
                    });
        }


        // Decrements the hour count but never below 1. For example, count 3 with hourlyWage "50"
        // gives 2, "2小时" in both hour labels and "100元". At 1 it rewrites the labels for one hour,
        // which gives "50元".
        ibReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a = tvNumb.getText().toString();
                if (Integer.parseInt(a) > 1) {
                    tvNumb.setText(String.valueOf(Integer.parseInt(a) - 1));
                    tvHours.setText(String.valueOf(Integer.parseInt(a) - 1) + "小时");
                    tvTime.setText(String.valueOf(Integer.parseInt(a) - 1) + "小时");
                    tvMoney.setText(String.valueOf((Integer.parseInt(a) - 1) * Integer.parseInt(hourlyWage)) + "元");
                } else {
                    tvNumb.setText("1");
                    tvHours.setText("1小时");
                    tvTime.setText("1小时");
                    tvMoney.setText(String.valueOf(1 * Integer.parseInt(hourlyWage)) + "元");
                }
            }
        });


        // Increments the hour count with no upper bound. For example, count 2 with hourlyWage "50"
        // gives 3, "3小时" and "150元", and totalMoney becomes 150.
        ibPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a = tvNumb.getText().toString();
                totalMoney = (Integer.parseInt(a) + 1) * Integer.parseInt(hourlyWage);
                tvNumb.setText(String.valueOf(Integer.parseInt(a) + 1));
                tvHours.setText(String.valueOf(Integer.parseInt(a) + 1) + "小时");
                tvTime.setText(String.valueOf(Integer.parseInt(a) + 1) + "小时");
                tvMoney.setText(String.valueOf((Integer.parseInt(a) + 1) * Integer.parseInt(hourlyWage)) + "元");
            }
        });
        // Submission needs a purpose to be chosen first; rg_ages returns to "0" when the choice is
        // unchecked or the position is unknown.
        btPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rg_ages == "0") {
                    Toast.makeText(ConfirmOrderActivity.this, "请选择租人目的", Toast.LENGTH_SHORT).show();
                } else {
                    updateOrder();
                }
            }
        });

    }

    /**
     * 预下单
     */
    private void updateOrder() {
        // The "hours" value is the tvTime text as displayed, which after any plus or minus click
        // includes the "小时" suffix, such as "3小时".
        Map<Object, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("jobber_id", job_id);
        map.put("hours", tvTime.getText().toString());
        map.put("message", rg_ages);

        // The envelope names the target ("c" Orders, "m" submit) and nests the order fields under
        // "p"; Gson serializes the whole map and Rsa.encryptByPublic encrypts it before posting.
        Map<Object, Object> param = new HashMap<>();
        param.put("c", "Orders");
        param.put("m", "submit");
        param.put("p", map);

        Gson gson = new Gson();
        String user_params = gson.toJson(param);
        Log.e(TAG, "initData: " + user_params);
        String str = Rsa.encryptByPublic(user_params);
        Log.e(TAG, "initData——str: " + str);

        // The encrypted string is posted as the raw body with a JSON media type to
        // HttpHelper.SERVER_URL, and MyStringCallback handles the reply.
        MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(mediaTypeJson)
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }


    @Override
    public void onItemChecked(MultiLineRadioGroup group, int position, boolean checked) {
        if (checked) {
            if (group.equals(rgAge)) {
                switch (position) {
                    case 0:
                        rg_ages = "逛街拎包";
                        break;
                    case 1:
                        rg_ages = "开车接送";
                        break;
                    case 2:
                        rg_ages = "同城约饭";
                        break;
                    case 3:
                        rg_ages = "减压谈心";
                        break;
                    case 4:
                        rg_ages = "共赏电影";
                        break;
                    case 5:
                        rg_ages = "健身跑步";
                        break;
                    case 6:
                        rg_ages = "恋爱指导";
                        break;
                    case 7:
                        rg_ages = "业余导游";
                        break;
                    default:
                        rg_ages = "0";
                        break;
                }
            } else if (group.equals(rgAgeS)) {
                switch (position) {
                    case 0:
                        rg_ages = "同城约饭";
                        break;
                    case 1:
                        rg_ages = "减压谈心";
                        break;
                    case 2:
                        rg_ages = "共赏电影";
                        break;
                    case 3:
                        rg_ages = "健身跑步";
                        break;
                    case 4:
                        rg_ages = "游戏陪练";
                        break;
                    case 5:
                        rg_ages = "颜值撑场";
                        break;
                    case 6:
                        rg_ages = "恋爱指导";
                        break;
                    case 7:
                        rg_ages = "业余导游";
                        break;
                    default:
                        rg_ages = "0";
                        break;
                }
            }
        } else {
            rg_ages = "0";
        }

    }


    /**
     * Handles the submit reply. If the "code", "msg" or "data" key is missing, JSONObject.get
     * throws JSONException, which is only printed, so the user sees nothing.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject mJsonObject = new JSONObject(response);
                String code = mJsonObject.get("code").toString();
                String msg = mJsonObject.get("msg").toString();
                String data = mJsonObject.get("data").toString();
                // step 1  判断code
                if (!code.equals("0")) {
                    Toast.makeText(ConfirmOrderActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson mGson = new Gson();
                    ConfirmOrderInfo mInfo = mGson.fromJson(response, ConfirmOrderInfo.class);
                    mInfo.getLogin();
                    final int status = mInfo.getData().getStatus();
                    final int rent_apply_id = mInfo.getData().getRent_apply_id();
                    // Status 1 opens ConfirmOrderTwoActivity and keeps this screen open; that
                    // screen's broadcast closes it later. Statuses 2 and 3 open HireOrderActivity
                    // and finish at once. Any other status does nothing.
                    if (status == 0) {
                        Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        Intent mIntent = new Intent(ConfirmOrderActivity.this, ConfirmOrderTwoActivity.class);
                        mIntent.putExtra("name", name);
                        mIntent.putExtra("headimg", headimg);
                        mIntent.putExtra("hourlyWage", hourlyWage);
                        mIntent.putExtra("tvtime", tvTime.getText().toString());
                        mIntent.putExtra("tvmoney", tvMoney.getText().toString());
                        mIntent.putExtra("rg_ages", rg_ages);
                        // rent_apply_id is passed here as a String, but the HireOrderActivity
                        // branches pass it as an int, so each receiver must read the matching
                        // type.
                        mIntent.putExtra("rent_apply_id", String.valueOf(rent_apply_id));
                        mIntent.putExtra("rg_tag", "order");
                        mIntent.putExtra("jober", jobber);
                        startActivity(mIntent);
                    } else if (status == 2) {
                        Intent MyIntent = new Intent(ConfirmOrderActivity.this, HireOrderActivity.class);
                        // The id is put as an int extra, so HireOrderActivity has to read it with
                        // the int getter.
                        MyIntent.putExtra("rent_apply_id", rent_apply_id);
                        startActivity(MyIntent);
                        finish();
                    } else if (status == 3) {
                        Intent MyIntent = new Intent(ConfirmOrderActivity.this, HireOrderActivity.class);
                        MyIntent.putExtra("rent_apply_id", rent_apply_id);
                        startActivity(MyIntent);
                        finish();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onResume() {
        // Analytics page start and resume here pair with the page end and pause calls in onPause,
        // all under the same TAG page name.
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


    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Closes this screen when the "LoginActivity" extra is "ConfirmOrderTwo" or "Payments";
         * any other value, or a missing extra, is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //后续页面通知关闭本页
            String LoginA = intent.getStringExtra("LoginActivity");
            if ("ConfirmOrderTwo".equals(LoginA)) {
                finish();
            } else if ("Payments".equals(LoginA)) {
                finish();
            }
        }
    }


}
