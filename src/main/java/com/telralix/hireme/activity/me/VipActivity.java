/*
 * Runs the VIP purchase screen. It shows the user passed in by Intent extras and lets them pick a
 * plan (12, 6, 3 or 1 months with a yuan price) and a payment channel. The next button
 * RSA-encrypts and posts an order, then posts a pay request for the created order id. The returned
 * charge object goes to the payment library's PaymentActivity. A "success" result broadcasts an
 * update, re-fetches the user, and refreshes the header through a Handler. The fields radio, money
 * and rb_pay are written by the radio-group listeners and read later by the callbacks. msgEntity
 * and message carry the refreshed user from the last network callback to the handler.
 */
package com.telralix.hireme.activity.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.ConfirmOrderInfo;
import com.telralix.hireme.bean.MeFragmentInfo;
import com.telralix.hireme.utils.DateUtils;
import com.telralix.hireme.view.MaterialDialog;
import com.pingplusplus.android.PaymentActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值会员的Activity
 */
public class VipActivity extends Activity{

    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.iv_portrait)
    SimpleDraweeView ivPortrait;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.iv_Gender)
    ImageView ivGender;
    @Bind(R.id.tv_data)
    TextView tvData;
    @Bind(R.id.rl_data)
    RelativeLayout rlData;
    @Bind(R.id.rb_1)
    RadioButton rb1;
    @Bind(R.id.rb_2)
    RadioButton rb2;
    @Bind(R.id.rb_3)
    RadioButton rb3;
    @Bind(R.id.rb_4)
    RadioButton rb4;
    @Bind(R.id.rg_content_fragment)
    RadioGroup rgContentFragment;
    @Bind(R.id.rb_pay1)
    RadioButton rbPay1;
    @Bind(R.id.rb_pay2)
    RadioButton rbPay2;
    @Bind(R.id.rg_pay)
    RadioGroup rgPay;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.bt_xieyi)
    TextView btXieyi;
    @Bind(R.id.bt_next)
    Button btNext;


    private final String TAG = "VipActivity";

    /**
     * Request code passed to startActivityForResult for PaymentActivity. onActivityResult ignores
     * any result whose code differs from this one.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    /**
     * Plan length in months as a string ("12", "6", "3" or "1"), sent as "hours" in the order
     * request. It stays null if no plan button is checked.
     */
    private String radio = null;
    /**
     * Payment choice: "1" selects channel "wx" and "2" selects "alipay" when the pay request is
     * built. While it is null, a successful order leads to no pay request.
     */
    private String rb_pay = null;
    private ForegroundColorSpan redSpan;
    private String str1;
    private String str2;
    private String str3;
    private String str4;
    private ForegroundColorSpan black;
    private ForegroundColorSpan hui;
    private String user_id;
    private String head_img;
    private String vip_time;
    private String user_name;
    private String vip;
    /**
     * First user entry of the latest refresh response. It is written in MyStrCallback and read by
     * the handler, so it must be set before SHOW_MAIN_UI is sent.
     */
    private MeFragmentInfo.DataEntity.MsgEntity msgEntity;
    private MaterialDialog mMaterialDialog;
    /**
     * Starts false regardless of the vip extra. It becomes true only when a refresh after payment
     * reports vip "1". While false, the back key and return button ask before leaving; once true,
     * they finish directly.
     */
    private boolean isPay=false;
    /**
     * Plan price in yuan that matches radio, for example 499 for "12". It is multiplied by 100
     * when the pay request's amount is built.
     */
    private int money;
    /**
     * handler消息
     */
    protected static final int SHOW_MAIN_UI = 0;
    /**
     * Obtained once per initData call and sent to the handler by the refresh callback, which sets
     * its what to SHOW_MAIN_UI first.
     */
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_activity);
        // Must come after setContentView so the views exist to be bound. It must also come before
        // initView, which uses the bound fields at once.
        ButterKnife.bind(this);
        mMaterialDialog=new MaterialDialog(this);
        // Each extra may be missing, giving null. head_img and vip_time use "0" to mean no
        // portrait and no membership, as tested in initView.
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        head_img = intent.getStringExtra("head_img");
        vip_time = intent.getStringExtra("vip_time");
        user_name = intent.getStringExtra("user_name");
        vip = intent.getStringExtra("vip");
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The listeners below only react to later changes. These checks pick up the checked state
        // the buttons have when inflated, so radio, money and rb_pay start out consistent with the
        // screen.
        if (rbPay1.isChecked()) {
            rb_pay = "1";
        } else if (rbPay2.isChecked()) {
            rb_pay = "2";
        }
        // The first checked plan wins. If none is checked, radio stays null and money stays 0.
        if (rb1.isChecked()) {
            radio = "12";
            money=499;
        } else if (rb2.isChecked()) {
            radio = "6";
            money=399;
        } else if (rb3.isChecked()) {
            radio = "3";
            money=299;
        } else if (rb4.isChecked()) {
            radio = "1";
            money=199;
        }
        if ("1".equals(vip)) {
            ivVip.setImageResource(R.mipmap.chongvip);
        }
        tvName.setText(user_name);
        // Any value other than "0" is parsed as an image URI and loaded into the portrait view.
        if (!"0".equals(head_img)) {
            Uri uri = Uri.parse(head_img);
            ivPortrait.setImageURI(uri);
        }
        // A non-"0" value is formatted by DateUtils.timets and shown in red as an expiry date. "0"
        // shows the not-yet-a-member text in gray.
        if (!"0".equals(vip_time)) {
            Log.e(TAG, "我是时间戳：" + vip_time);
            String dateTimeByMillisecond = DateUtils.timets(vip_time);
            tvData.setText("会员  " + dateTimeByMillisecond + " 到期");
            tvData.setTextColor(Color.RED);
        } else {
            tvData.setText("您暂未开通会员服务");
            tvData.setTextColor(Color.GRAY);
        }
        // Same choice as onKeyDown: confirm while no payment has been recorded, otherwise close.
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isPay){
                    dialogs();
                }else  {
                    finish();
                }
            }
        });
        // Span offsets below are character indices into these exact strings, so editing a label
        // means recounting its offsets.
        str1 = "12个月499元  优惠80%";
        str2 = "6个月399元  优惠67%";
        str3 = "3个月299元  优惠25%";
        str4 = "1个月199元";
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(str1);
        //前景色
        redSpan = new ForegroundColorSpan(Color.RED);
        black = new ForegroundColorSpan(Color.BLACK);
        hui = new ForegroundColorSpan(Color.GRAY);
        // For str1 (15 chars), 0–4 covers "12个月" in black, 4–9 covers "499元" plus one space in
        // red, and 9–15 covers the other space and "优惠80%" in gray. Text 0–9 is drawn at 42px and
        // 9–15 at 30px.
        ssb1.setSpan(black, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb1.setSpan(redSpan, 4, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb1.setSpan(hui, 9, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb1.setSpan(new AbsoluteSizeSpan(42), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//单位px
        ssb1.setSpan(new AbsoluteSizeSpan(30), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//单位px
        rb1.setText(ssb1);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder(str2);
        // str2 is one char shorter, since "6" replaces "12", so every boundary moves left by one.
        // 0–3 covers "6个月", 3–8 covers the price and a space, and 8–14 covers the discount.
        ssb2.setSpan(black, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb2.setSpan(redSpan, 3, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb2.setSpan(hui, 8, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb2.setSpan(new AbsoluteSizeSpan(42), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//单位px
        ssb2.setSpan(new AbsoluteSizeSpan(30), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//单位px
        rb2.setText(ssb2);

        SpannableStringBuilder ssb3 = new SpannableStringBuilder(str3);
        ssb3.setSpan(black, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb3.setSpan(redSpan, 3, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb3.setSpan(hui, 8, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb3.setSpan(new AbsoluteSizeSpan(42), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//单位px
        ssb3.setSpan(new AbsoluteSizeSpan(30), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//单位px
        rb3.setText(ssb3);

        SpannableStringBuilder ssb4 = new SpannableStringBuilder(str4);
        // str4 has no discount part, so it gets only black 0–3 ("1个月"), red 3–7 ("199元") and a
        // single 42px size span.
        ssb4.setSpan(black, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb4.setSpan(redSpan, 3, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb4.setSpan(new AbsoluteSizeSpan(42), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//单位px
        rb4.setText(ssb4);

        // Keeps radio and money paired with the checked plan. An id outside the four cases leaves
        // both unchanged.
        rgContentFragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        radio = "12";
                        money=499;
                        break;
                    case R.id.rb_2:
                        radio = "6";
                        money=399;
                        break;
                    case R.id.rb_3:
                        radio = "3";
                        money=299;
                        break;
                    case R.id.rb_4:
                        radio = "1";
                        money=199;
                        break;
                }

            }
        });
        // Keeps rb_pay in step with the checked payment button. It is read only when the order
        // response arrives.
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pay1:
                        rb_pay = "1";
                        break;
                    case R.id.rb_pay2:
                        rb_pay = "2";
                        break;
                }
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOrder();
            }
        });

    }

    /**
     * 更新订单数据;
     */
    private void updateOrder() {
        // Order parameters: the fixed "0" values for jobber_id and message go with user_id and the
        // plan length in "hours".
        Map<String, Object> bMap = new HashMap<>();
        //提交会员用
        bMap.put("user_id", user_id);
        bMap.put("jobber_id", "0");
        bMap.put("hours", radio);
        bMap.put("message", "0");

        // Request envelope shared by the calls to SERVER_URL: "c" names the controller, "m" the
        // method, and "p" holds the parameters.
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Orders");
        aMap.put("m", "submit");
        aMap.put("p", bMap);

        Gson gson = new Gson();
        String json = gson.toJson(aMap);
        Log.e("VipActivity", "initData: " + json);
        // The whole JSON is encrypted with Rsa.encryptByPublic, and the encrypted string is posted
        // as the body. The answer is handled by MyStringCallback.
        String str = Rsa.encryptByPublic(json);
        Log.e("VipActivity", "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press event counts, since a repeat count of 0 means the key is not being
        // held. Holding back does not reopen the dialog again and again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isPay) {
               dialogs();
            } else {
                finish();
            }

            // Returning true consumes the back key, so the activity is closed only by the dialog's
            // confirm button or the finish call above.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * dialog是否支付
     * */
    protected void dialogs() {
        // mMaterialDialog is created in onCreate, so this branch is taken whenever the method runs
        // after onCreate.
        if(mMaterialDialog!=null){
            mMaterialDialog.setTitle("提 示").setMessage("确定要放弃支付？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming both closes the activity and dismisses the dialog.
                            // Cancelling only dismisses it, leaving the user on the screen.
                            finish();
                            mMaterialDialog.dismiss();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();
                }
            }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            }).show();
        }else{
            Log.e(TAG,"You should init firstly");
        }
    }

    /**
     * 支付订单号的调用
     */
    public class MyStringCallback extends StringCallback{

        /**
         * Handles the order response. A non-"0" code shows the server's "data" text. A "0" code
         * with status 1 builds the pay request from rb_pay, money and the returned rent_apply_id.
         * Network errors are passed here and ignored.
         */
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {

            Log.e(TAG, "MyStringCallback: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String coder = jsonObject.get("code").toString();
                String data = jsonObject.get("data").toString();
                // code and data are read as strings before branching. A missing key throws
                // JSONException, which ends in the "system error" toast below.
                if (!coder.equals("0")) {
                    Toast.makeText(VipActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    ConfirmOrderInfo bean = gson.fromJson(response, ConfirmOrderInfo.class);
                    int status1 = bean.getData().getStatus();
                    int rent_apply_id = bean.getData().getRent_apply_id();
                    // Status 0 shows a failure toast, and status 1 continues to payment. Any other
                    // status does nothing.
                    if (status1 == 0) {
                        Toast.makeText(VipActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                    } else if (status1 == 1) {
                        Log.e(TAG, "我走了1:");
                        if (rb_pay != null) {
                            Log.e(TAG, "我走了2:");
                            if ("1".equals(rb_pay)) {
                                Log.e(TAG, "我走了3:");
                                Map<String, Object> bMap = new HashMap<>();
                                bMap.put("channel", "wx");
                                // The amount is sent in the smallest currency unit: money 499
                                // becomes 49900, and 199 becomes 19900.
                                bMap.put("amount", money*100);
                                bMap.put("order_no", rent_apply_id);
                                bMap.put("subject", "来租我吧VIP套餐");
                                Map<String, Object> aMap = new HashMap<>();
                                aMap.put("c", "Pay");
                                aMap.put("m", "pay_act");
                                aMap.put("p", bMap);
                                String json = gson.toJson(aMap);
                                // The two branches differ only in the "channel" value. Unlike the
                                // order request, this JSON is passed to GetCharge without RSA
                                // encryption.
                                GetCharge(json);
                            } else if ("2".equals(rb_pay)) {
                                Log.e(TAG, "我走了4:");
                                Map<String, Object> bMap = new HashMap<>();
                                bMap.put("channel", "alipay");
                                bMap.put("amount", money*100);
                                bMap.put("order_no", rent_apply_id);
                                bMap.put("subject", "来租我吧VIP套餐");
                                Map<String, Object> aMap = new HashMap<>();
                                aMap.put("c", "Pay");
                                aMap.put("m", "pay_act");
                                aMap.put("p", bMap);
                                String json = gson.toJson(aMap);
                                GetCharge(json);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(VipActivity.this, "系统错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取支付对象
     *
     * @param json
     */
    private void GetCharge(String json) {
        // Posts the plain JSON pay request to PAY_URL instead of SERVER_URL. The reply goes to
        // MySCallback.
        OkHttpUtils
                .postString()
                .url(HttpHelper.PAY_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new MySCallback());
    }

    /**
     * Handles the pay reply. With code "0", it expects "data" to be an object whose "msg" is the
     * charge object. It hands that object to PaymentActivity as a string. Otherwise it shows
     * "data" as a toast. Network errors are ignored.
     */
    public class MySCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "MySCallback: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String coder = jsonObject.get("code").toString();
                String msg = jsonObject.get("msg").toString();
                String data1 = jsonObject.get("data").toString();
                if (coder.equals("0")) {
                    // "data" is read again as a JSONObject because the string form taken above is
                    // used only for the error toast.
                    JSONObject data = (JSONObject) jsonObject.get("data");
                    JSONObject jsonmsg = (JSONObject) data.get("msg");
                    Log.e(TAG, "woshi jsonmsg :" + jsonmsg);
                    String str = jsonmsg.toString();
                    Intent intent = new Intent(VipActivity.this, PaymentActivity.class);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", str);
                    // The outcome arrives in onActivityResult under REQUEST_CODE_PAYMENT.
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                    Log.e(TAG, "调用支付:");
                } else {
                    Toast.makeText(VipActivity.this, data1, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Acts only for REQUEST_CODE_PAYMENT with RESULT_OK. It reads the "pay_result" extra, and only
     * "success" triggers the broadcast, the toast and the refresh. Any other result is dropped
     * silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.e(TAG, "WOSHIsuccess:" + result);
                if (result.equals("success")) {//支付成功
                    Intent intents = new Intent();
                    intents.setAction("VipActivity");
                    intents.putExtra("LoginActivity", "vip");
                    // Broadcasts action "VipActivity" with extra "LoginActivity" = "vip".
                    // Receivers registered for that action can react to the new membership.
                    sendBroadcast(intents);
                    Toast.makeText(VipActivity.this,"支付成功", Toast.LENGTH_SHORT).show();
                    // Re-fetches the user so the header and isPay reflect the membership the
                    // server now reports.
                    initData();
                }
            }
        }
    }

    /**
     * 再次down下数据展示会员
     */
    private void initData() {
        // The message is obtained here, before the request is sent, so the callback can fill it
        // and send it later.
        message = Message.obtain();
        Map<String, Object> bMap = new HashMap<>();
        bMap.put("user_id", user_id);
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Users");
        aMap.put("m", "index");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String json = gson.toJson(aMap);
        Log.e(TAG, "initData: " + json);
        String str = Rsa.encryptByPublic(json);
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStrCallback());
    }

    /**
     * Handles the refreshed user. On code "0" and status 1, it keeps the first entry of data.msg,
     * shows the congratulation dialog, and sends SHOW_MAIN_UI. Other codes toast "data", and other
     * statuses do nothing.
     */
    public class MyStrCallback extends StringCallback{
        private MeFragmentInfo bean;

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "MyStrCallback: " + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String coder = jsonObject.get("code").toString();
                String msg = jsonObject.get("msg").toString();
                String data = jsonObject.get("data").toString();
                if (!coder.equals("0")) {
                    Toast.makeText(VipActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, MeFragmentInfo.class);
                    if (bean.getData().getStatus() == 1) {//1为获取数据成功
                        msgEntity = msgEntity;
                        // Only the first entry of the msg list is used. An empty list would leave
                        // no user to show.
                        msgEntity = bean.getData().getMsg().get(0);
                        dialogvip();
                        message.what = SHOW_MAIN_UI;
                        // UI fields are updated in the handler, not in this callback. msgEntity is
                        // assigned above so it is ready when handleMessage reads it.
                        handler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理返回来的新的消息
     */
    private Handler handler = new Handler() {
        // Created with the no-argument constructor, so it runs on the looper of the thread that
        // creates the activity. It copies the refreshed user into the same fields that came from
        // the Intent. It then redraws the header with the same "0" rules used in initView.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_MAIN_UI:
                    user_name = msgEntity.getUsername().toString().trim();
                    head_img = msgEntity.getHead_img().toString();
                    vip = String.valueOf(msgEntity.getIs_vip());
                    vip_time = msgEntity.getVip_end_time().toString();
                    Log.e(TAG, "我要刷新了。。。。");
                    // A vip value of "1" is the only thing that sets isPay. After that, back and
                    // return close the screen without the confirm dialog.
                    if("1".equals(vip)){
                        isPay=true;
                        ivVip.setImageResource(R.mipmap.chongvip);//充值会员
                    }
                    tvName.setText(user_name);
                    tvName.invalidate();
                    if (!"0".equals(head_img)) {
                        Uri timageUrl = Uri.parse(head_img);
                        ivPortrait.setImageURI(timageUrl);
                    }

                    if (!"0".equals(vip_time)) {
                        String dateTimeByMillisecond = DateUtils.timets(vip_time);
                        tvData.setText("会员  " + dateTimeByMillisecond + " 到期");
                        tvData.setTextColor(Color.RED);

                    } else {
                        tvData.setText("您暂未开通会员服务");
                        tvData.setTextColor(Color.GRAY);
                    }
                    break;
            }
        }
    };

    /**
     * Shown once per successful refresh with an empty title and a single dismiss button. Like
     * dialogs, it reuses the one MaterialDialog created in onCreate.
     */
    private void dialogvip( ) {
        if(mMaterialDialog!=null){
            mMaterialDialog.setTitle("").setMessage("恭喜您成为会员，会员每天可与更多人聊天，享有会员标识。")
                    .setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            }).show();
        }else{
            Log.e(TAG,"You should init firstly");
        }
    }
}
