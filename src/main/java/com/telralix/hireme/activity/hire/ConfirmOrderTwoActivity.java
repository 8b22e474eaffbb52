/*
 * Shows a hire order built from Intent extras and lets the user pay for it through the alipay or
 * wx channel. Pressing the payment button opens a popup. Picking a channel posts a JSON request to
 * HttpHelper.PAY_URL, and MyStringCallback passes the returned charge object to the Ping++
 * PaymentActivity. onActivityResult reads the payment outcome. On success it broadcasts a notice
 * and, depending on rg_tag, opens one of two order lists. Leaving the screen by the return view or
 * the back key always goes through a confirm dialog first.
 */
package com.telralix.hireme.activity.hire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.me.HireMeOrderActivity;
import com.telralix.hireme.activity.me.HireOrderActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.view.MaterialDialog;
import com.telralix.hireme.widget.CircleView;
import com.pingplusplus.android.PaymentActivity;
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

public class ConfirmOrderTwoActivity extends FragmentActivity {

    /**
     * Tags the startActivityForResult call in MyStringCallback, so onActivityResult handles only
     * results that carry this value.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final String TAG = "ConfirmOrderTwoActivity";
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
    @Bind(R.id.tv_grid)
    TextView tvGrid;
    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    /**
     * These fields are filled from same-named Intent extras in onCreate. Any extra the caller did
     * not supply stays null.
     */
    private String name;
    private String headimg;
    private String hourlyWage;
    private String tvtime;
    private String rg_ages;
    private String tvmoney;
    private Bitmap bitmaps;
    private MaterialDialog mMaterialDialog;
    private String rent_apply_id;
    /**
     * Chooses where a successful payment leads: "order" opens HireOrderActivity, "confirm" opens
     * HireMeOrderActivity, and any other value keeps this screen open.
     */
    private String rg_tag=null;
    private Object msgEntity;
    private String jober;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order_two_activity);
        ButterKnife.bind(this);
        // Created before initView so that dialogs() finds a non-null dialog once the return view
        // or the back key can reach it.
        mMaterialDialog = new MaterialDialog(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        headimg = intent.getStringExtra("headimg");
        hourlyWage = intent.getStringExtra("hourlyWage");
        tvtime = intent.getStringExtra("tvtime");
        rg_ages = intent.getStringExtra("rg_ages");
        tvmoney = intent.getStringExtra("tvmoney");
       rent_apply_id= intent.getStringExtra("rent_apply_id");
        rg_tag = intent.getStringExtra("rg_tag");
        jober = intent.getStringExtra("jober");
        // Runs only after every extra has been read, because it writes those values into the
        // views.
        initView();

    }



    /**
     * 初始化数据
     */
    private void initView() {

        titleCenter.setText("确认订单信息");
        // The count and the hours come from the extras and cannot be changed here, so both step
        // buttons are hidden while keeping their space in the layout.
        ibReduce.setVisibility(View.INVISIBLE);
        ibPlus.setVisibility(View.INVISIBLE);
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogs();

            }
        });

        btPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSpinWindow();

            }
        });
        tvName.setText("租 " + name);
        tvHourly.setText(hourlyWage + "元/时");
        tvMoney.setText(hourlyWage + "元");
        tvTime.setText(tvtime);
        tvGrid.setText(rg_ages);
        // This replaces the hourly-wage text set a few lines above, so tvMoney ends up showing
        // tvmoney. tvTime, tvHours and tvNumb all show the same tvtime value.
        tvMoney.setText(tvmoney);
        tvHours.setText(tvtime);
        tvNumb.setText(tvtime);

        // A headimg of "0" marks a user without an avatar, so no download starts. A failed
        // download is ignored and leaves the view as it was.
        if (!"0".equals(headimg)) {
            //有头像地址时下载头像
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
                            // The downloaded bitmap is kept in a field as well as being shown in
                            // ivHead.
                            bitmaps = bitmap;
                            ivHead.setImageBitmap(bitmap);
                        }

                    });
        }


    }


    //按下键盘上返回按钮
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is taken over: the confirm dialog opens and
        // the key is consumed. Repeat events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
           dialogs();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 弹出支付方式选择窗口
     */
    private void showSpinWindow() {
        //LayoutInflater的作用：对于一个没有被载入或者想要动态载入的界面，都需要LayoutInflater.inflate()来载入，LayoutInflater是用来找res/layout/下的xml布局文件，并且实例化；
        LayoutInflater popupLayoutInflater = (LayoutInflater) ConfirmOrderTwoActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //注意跟View的inflate方法进行区分
        final View popupWindowLayout = popupLayoutInflater.inflate(R.layout.payment_dialog, null);//PopupWindow布局文件
        // setFocusable lets the popup take the key input and touch focus. The fixed 740 by 560
        // pixel size set next overrides the WRAP_CONTENT values given here.
        final PopupWindow popupWindow = new PopupWindow(popupWindowLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(740);
        popupWindow.setHeight(560);


        //设置窗口在哪个view加载完后显示
        popupWindow.showAtLocation((View) this.findViewById(R.id.bt_payment), Gravity.CENTER, 0, 0);

        RelativeLayout rll_alipay = ((RelativeLayout) popupWindowLayout.findViewById(R.id.rll_alipay));
        RelativeLayout rll_wechat = ((RelativeLayout) popupWindowLayout.findViewById(R.id.rll_wechat));


        TextView tv_cancel = (TextView) popupWindowLayout.findViewById(R.id.tv_cancel);
        //支付宝支付
        rll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG,"woshiID:"+rent_apply_id);
                // tvmoney must be a whole number followed by exactly one more character, which is
                // cut off. For example, "120x" becomes "120", which parses to 120 and is sent as
                // amount 12000 after multiplying by 100.
                String sTvmoney=tvmoney.substring(0, tvmoney.length()-1);
                Map<String, Object> bMap = new HashMap<>();
                bMap.put("channel", "alipay");
                int b = Integer.parseInt(sTvmoney);
                bMap.put("amount", b * 100);
                bMap.put("order_no", rent_apply_id);
                bMap.put("subject", "来租我吧普通客户订单");
                Map<String, Object> aMap = new HashMap<>();
                aMap.put("c", "Pay");
                aMap.put("m", "pay_act");
                // The request body nests the payment parameters under "p". It looks like
                // {"c":"Pay","m":"pay_act","p":{channel, amount, order_no, subject}}, with
                // rent_apply_id as the order number.
                aMap.put("p", bMap);
                Gson gson = new Gson();
                String toJson = gson.toJson(aMap);
                Log.e(TAG, "woshitoJson:" + toJson);
                // The request is sent before the popup closes. Its reply arrives later, in
                // MyStringCallback.
                GetCharge(toJson);
                popupWindow.dismiss();
                closePopupWindow();
            }
        });

        //微信支付
        rll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same request as the alipay handler. Only the channel value, "wx",
                // differs.
                String sTvmoney=tvmoney.substring(0, tvmoney.length()-1);
                Map<String, Object> bMap = new HashMap<>();
                bMap.put("channel", "wx");

                int b = Integer.parseInt(sTvmoney);
                bMap.put("amount", b * 100);
                bMap.put("order_no", rent_apply_id);
                bMap.put("subject", "来租我吧普通客户订单");
                Map<String, Object> aMap = new HashMap<>();
                aMap.put("c", "Pay");
                aMap.put("m", "pay_act");
                aMap.put("p", bMap);
                Gson gson = new Gson();
                String toJson = gson.toJson(aMap);
                GetCharge(toJson);
                popupWindow.dismiss();
                closePopupWindow();
            }
        });

        //关闭支付
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismiss also fires the dismiss listener below, so closePopupWindow runs twice.
                // Because it only sets alpha to 1, running it again changes nothing.
                popupWindow.dismiss();
                closePopupWindow();
            }
        });

        //popupWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                closePopupWindow();
                System.out.println("popWindow消失");
            }
        });

    }

    // 网络请求查询charge
    private void GetCharge(String toJson) {


        OkHttpUtils
                .postString()
                .url(HttpHelper.PAY_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(toJson)
                .build()
                .execute(new MyStringCallback());

    }

    // 网络请求返回charge
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                // Reading "msg" and "data" through get means a reply without any of the three keys
                // throws a JSONException. That exception is caught below, so nothing more happens.
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();

                if(success.equals("0")){
                    // On success, "data" must be an object whose "msg" member is the charge
                    // object. Its JSON text is what PaymentActivity receives under its CHARGE
                    // extra.
                    JSONObject jsondata = (JSONObject) dataJson.get("data");
                    JSONObject jsonmsg = (JSONObject) jsondata.get("msg");
                    Log.e(TAG, "woshi jsonmsg :" + jsonmsg);
                    String string = jsonmsg.toString();
                    Intent intent = new Intent(ConfirmOrderTwoActivity.this, PaymentActivity.class);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", string);
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }else {

                    // On any other code, the text of "data" is shown to the user as the error
                    // message.
                    Toast.makeText(ConfirmOrderTwoActivity.this,data,Toast.LENGTH_SHORT).show();
                }




            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAYMENT) {

            // Results other than RESULT_OK, and any pay_result other than "success", return
            // without doing anything.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.e(TAG,"WOSHIsuccess:"+result);
                if(result.equals("success")) {
                    // The broadcast carries the action "ConfirmOrderTwoActivity" and the extra
                    // "LoginActivity" = "ConfirmOrderTwo", and it is sent before any navigation.
                    // Receivers must register for that action to learn that the payment went
                    // through.
                    Intent intents = new Intent();
                    intents.setAction("ConfirmOrderTwoActivity");
                    intents.putExtra("LoginActivity", "ConfirmOrderTwo");
                    sendBroadcast(intents);

                    Log.e(TAG,"我是rg_ages："+rg_ages);


                        if(rg_tag.equals("order")) {
                            Log.e(TAG,"我是rg_ages1："+rg_ages);
                            Intent intent3 = new Intent(ConfirmOrderTwoActivity.this, HireOrderActivity.class);
                            startActivity(intent3);
                            finish();
                        }else if(rg_tag.equals("confirm")){
                            Log.e(TAG,"我是rg_ages2："+rg_ages);
                            Intent intent3 = new Intent(ConfirmOrderTwoActivity.this, HireMeOrderActivity.class);
                            startActivity(intent3);
                            finish();
                        }

                }

            }
        }
    }

    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        // Null or empty parts are skipped. For example, ("A", "", "B") gives "A\nB", and ("A",
        // null, null) gives just "A".
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * 关闭PopupWindow后恢复背景
     */
    private void closePopupWindow() {
        //---关闭POP---开始
        WindowManager.LayoutParams lp = ConfirmOrderTwoActivity.this.getWindow().getAttributes();
        // Makes the activity window fully opaque again. Calling this more than once has the same
        // result.
        lp.alpha = 1f;
        ConfirmOrderTwoActivity.this.getWindow().setAttributes(lp);
        //---关闭POP---结束
    }


    /**
     * 退出对话框
     */
    protected void dialogs() {

        // mMaterialDialog is set in onCreate, so the log branch runs only if this method is called
        // before onCreate.
        if (mMaterialDialog != null) {
            mMaterialDialog.setTitle("提 示")
                    .setMessage("确定要放弃支付？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming finishes the activity, which abandons the order.
                            // Cancelling or touching outside the dialog only closes it.
                            finish();
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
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



    /**
     * Umeng 页面统计
     */
    @Override
    public void onResume() {
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause,
        // so the Umeng page visit is counted as one span.
        MobclickAgent.onPageStart("ConfirmOrderActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
        super.onResume();
    }

    @Override
    public void onPause() {

        MobclickAgent.onPageEnd("ConfirmOrderActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
