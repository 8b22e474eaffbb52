package com.telralix.hireme.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.telralix.hireme.widget.WheelView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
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
    private static final String[] AGES = range(18, 60);
    private static final String[] HEIGHTS = range(150, 200);
    private static final String[] XINGZUO = {
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] XINGQUXIANG = {"异性恋", "同性恋", "双性恋"};
    // 与筛选页的收入档一致
    private static final String[] SHOURU = {"5K以下", "5K-10K", "10K-20K", "20K-30K", "30K-50K", "50K以上"};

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

    private String etName;
    private String etWchat;
    private String etOccupation;
    private String mobile;
    private String head_img;

    private static String[] range(int from, int to) {
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(from + i);
        }
        return items;
    }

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
        rlGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGender();
            }
        });
        rlAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(tvAge, AGES, 4);
            }
        });
        rlHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(tvHeight, HEIGHTS, 20);
            }
        });
        rlConstellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(tvConstellation, XINGZUO, 0);
            }
        });
        rlSexual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(tvSexual, XINGQUXIANG, 0);
            }
        });
        rlIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow(tvIncome, SHOURU, 1);
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView[] rows = {tvGender, tvAge, tvHeight, tvConstellation, tvSexual, tvIncome};
                String[] names = {"性别", "年龄", "身高", "星座", "性取向", "收入"};
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i].getText().toString().trim().equals("")) {
                        Toast.makeText(PersonalDataTwoActivity.this, "请选择" + names[i], Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                addUser();
            }
        });
    }

    /**
     * 性别弹窗 (popwindowlayout: 男 / 女 / 取消)
     */
    private void showGender() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.showAtLocation(rlGender, Gravity.BOTTOM, 0, 0);
        final TextView bt_boy = (TextView) view.findViewById(R.id.bt_boy);
        final TextView bt_girl = (TextView) view.findViewById(R.id.bt_girl);
        ((TextView) view.findViewById(R.id.bt_Gender)).setText("选择性别");
        bt_boy.setText("男");
        bt_girl.setText("女");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == bt_boy || v == bt_girl) {
                    tvGender.setText(((TextView) v).getText());
                }
                window.dismiss();
            }
        };
        bt_boy.setOnClickListener(listener);
        bt_girl.setOnClickListener(listener);
        view.findViewById(R.id.bt_cancel).setOnClickListener(listener);
    }

    /**
     * 底部滚轮选择, 滚动时实时写入 target, 取消时恢复原值
     */
    private void showPopwindow(final TextView target, final String[] items, int def) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_wheel, null);
        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final WheelView wv = (WheelView) view.findViewById(R.id.main_wv);
        wv.setOffset(1);
        wv.setItems(Arrays.asList(items));
        final String original = target.getText().toString().trim();
        int index = Arrays.asList(items).indexOf(original);
        wv.setSeletion(index >= 0 ? index : def);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                target.setText(item);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.setText(wv.getSeletedItem().toString().trim());
                window.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.setText(original);
                window.dismiss();
            }
        });
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.showAtLocation(target, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交资料, 创建用户 (Register/user_add)
     */
    private void addUser() {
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

        Map requestMap = new HashMap();
        requestMap.put("c", "Register");
        requestMap.put("m", "user_add");
        requestMap.put("p", paramMap);
        String toJson = new Gson().toJson(requestMap);
        Log.d(TAG, "addUser: " + toJson);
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
                String code = dataJson.get("code").toString();
                String data = dataJson.get("data").toString();
                if (!code.equals("0")) {
                    Toast.makeText(PersonalDataTwoActivity.this, data, Toast.LENGTH_SHORT).show();
                    return;
                }
                loginInfo responseInfo = new Gson().fromJson(response, loginInfo.class);
                if (responseInfo.getData().getStatus() != 1) {
                    Toast.makeText(PersonalDataTwoActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences sp = getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("user_id", responseInfo.getData().getLogin().getUser_id());
                editor.putString("jobber_id", responseInfo.getData().getLogin().getJobber_id());
                editor.putString("employer_id", responseInfo.getData().getLogin().getEmployer_id());
                editor.putString("access_token", responseInfo.getData().getLogin().getAccess_token());
                editor.putString("Head_img", responseInfo.getData().getLogin().getHead_img());
                editor.putString("Name_ry", responseInfo.getData().getLogin().getName_ry());
                editor.putString("sex", responseInfo.getData().getLogin().getSex());
                editor.putBoolean("logTAG", true);
                editor.commit();

                Intent intents = new Intent();
                intents.setAction("PersonalData");
                intents.putExtra("LoginActivity", "personalData");
                sendBroadcast(intents);

                startActivity(new Intent(PersonalDataTwoActivity.this, PersonalDataThreeActivity.class));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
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
