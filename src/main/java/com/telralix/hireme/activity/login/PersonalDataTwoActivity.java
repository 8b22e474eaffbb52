/*
 * Collects six profile choices and adds them to the name, WeChat name, job, mobile and head image
 * passed in from the previous step, then posts them as a Register/user_add request. The next
 * button checks that every choice is filled before addUser builds the JSON envelope, encrypts it
 * with Rsa and sends it. On success the reply's login fields are saved to the PrivateData
 * preferences with logTAG set, and a personalData broadcast makes MainActivity reconnect to
 * RongIM. The flow then moves on to PersonalDataThreeActivity.
 */
package com.telralix.hireme.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.telralix.hireme.bean.loginInfo;
import com.telralix.hireme.widget.PickerPopup;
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
 * 资料录入第二步: 性别、年龄、身高、星座、性取向、收入, 提交后创建用户
 */
public class PersonalDataTwoActivity extends BaseActivity {
    private final String TAG = "PersonalDataTwoActivity";

    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Bind(R.id.rl_Gender)
    RelativeLayout rlGender;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.iv_age)
    ImageView ivAge;
    @Bind(R.id.rl_age)
    RelativeLayout rlAge;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.iv_height)
    ImageView ivHeight;
    @Bind(R.id.rl_height)
    RelativeLayout rlHeight;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.iv_constellation)
    ImageView ivConstellation;
    @Bind(R.id.rl_constellation)
    RelativeLayout rlConstellation;
    @Bind(R.id.tv_sexual)
    TextView tvSexual;
    @Bind(R.id.iv_sexual)
    ImageView ivSexual;
    @Bind(R.id.rl_sexual)
    RelativeLayout rlSexual;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.iv_income)
    ImageView ivIncome;
    @Bind(R.id.rl_income)
    RelativeLayout rlIncome;
    @Bind(R.id.bt_next)
    Button btNext;

    /**
     * These fields are filled from intent extras in onCreate; a missing extra leaves null here.
     */
    private String etName;
    private String etWchat;
    private String etOccupation;
    private String mobile;
    private String head_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_data_two_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        etName = intent.getStringExtra("etName");
        etWchat = intent.getStringExtra("etWchat");
        etOccupation = intent.getStringExtra("etOccupation");
        mobile = intent.getStringExtra("mobile");
        head_img = intent.getStringExtra("head_img");
        initView();
    }

    private void initView() {
        titleCenter.setText("个人资料");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The next button's check reads each choice back from these TextViews.
        PickerPopup.gender(rlGender, tvGender);
        PickerPopup.wheel(rlAge, tvAge, PickerPopup.AGES, 4);
        PickerPopup.wheel(rlHeight, tvHeight, PickerPopup.HEIGHTS, 20);
        PickerPopup.wheel(rlConstellation, tvConstellation, PickerPopup.XINGZUO, 0);
        PickerPopup.wheel(rlSexual, tvSexual, PickerPopup.XINGQUXIANG, 0);
        PickerPopup.wheel(rlIncome, tvIncome, PickerPopup.SHOURU, 1);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rows and names are parallel arrays, and the first empty row stops the check:
                // with gender and age both empty, only the gender prompt shows.
                TextView[] rows = {tvGender, tvAge, tvHeight, tvConstellation, tvSexual, tvIncome};
                String[] names = {"性别", "年龄", "身高", "星座", "性取向", "收入"};
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i].getText().toString().trim().equals("")) {
                        Toast.makeText(PersonalDataTwoActivity.this, "请选择" + names[i], Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Reached only when all six rows hold text.
                addUser();
            }
        });
    }

    /**
     * 提交资料, 创建用户 (Register/user_add)
     */
    private void addUser() {
        // Raw maps hold mixed values. Gson leaves out any key whose value is null, such as one
        // from a missing extra.
        Map paramMap = new HashMap();
        paramMap.put("mobile", mobile);
        paramMap.put("name", etName);
        paramMap.put("wx_name", etWchat);
        paramMap.put("job", etOccupation);
        paramMap.put("head_img", head_img);
        // 性别: 1 男, 2 女 (与登录返回的 sex 一致)
        paramMap.put("sex", tvGender.getText().toString().equals("女") ? "2" : "1");
        paramMap.put("age", tvAge.getText().toString());
        paramMap.put("height", tvHeight.getText().toString());
        paramMap.put("constellation", tvConstellation.getText().toString());
        paramMap.put("sex_orientation", tvSexual.getText().toString());
        paramMap.put("salary", tvIncome.getText().toString());

        // The envelope names the call as Register / user_add and nests the fields under p.
        Map requestMap = new HashMap();
        requestMap.put("c", "Register");
        requestMap.put("m", "user_add");
        requestMap.put("p", paramMap);
        String toJson = new Gson().toJson(requestMap);
        Log.d(TAG, "addUser: " + toJson);
        // The body is the Rsa-encrypted JSON string, sent with a JSON media type.
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(Rsa.encryptByPublic(toJson))
                .build()
                .execute(new MyStringCallback());
    }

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
                // A missing code or data key throws JSONException, which is only printed, so the
                // user sees nothing.
                String code = dataJson.get("code").toString();
                String data = dataJson.get("data").toString();
                // Any code other than "0" shows data as the message and stops.
                if (!code.equals("0")) {
                    Toast.makeText(PersonalDataTwoActivity.this, data, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reply is parsed a second time into loginInfo; a status other than 1 ends
                // here with a failure toast and nothing saved.
                loginInfo responseInfo = new Gson().fromJson(response, loginInfo.class);
                if (responseInfo.getData().getStatus() != 1) {
                    Toast.makeText(PersonalDataTwoActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences sp = getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // MainActivity.connectRong later reads logTAG and Name_ry from this same
                // PrivateData file.
                editor.putString("user_id", responseInfo.getData().getLogin().getUser_id());
                editor.putString("jobber_id", responseInfo.getData().getLogin().getJobber_id());
                editor.putString("employer_id", responseInfo.getData().getLogin().getEmployer_id());
                editor.putString("access_token", responseInfo.getData().getLogin().getAccess_token());
                editor.putString("Head_img", responseInfo.getData().getLogin().getHead_img());
                editor.putString("Name_ry", responseInfo.getData().getLogin().getName_ry());
                editor.putString("sex", responseInfo.getData().getLogin().getSex());
                editor.putBoolean("logTAG", true);
                // commit finishes before the broadcast, so the receiver's connectRong finds the
                // new logTAG and Name_ry.
                editor.commit();

                Intent intents = new Intent();
                intents.setAction("PersonalData");
                // PersonalData is one of the actions MainActivity registers, and its receiver
                // reconnects on the personalData extra.
                intents.putExtra("LoginActivity", "personalData");
                sendBroadcast(intents);

                startActivity(new Intent(PersonalDataTwoActivity.this, PersonalDataThreeActivity.class));
                // Finishing removes this step, so going back from step three skips it.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // These tracking calls pair with those in onPause under the same TAG.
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
}
