/*
 * Collects what a user offers when putting themselves up for hire and submits it to the server.
 * The user picks hobby tags from three switchable tag groups, picks a rent purpose with one of two
 * radio buttons and types a description. On submit these are sent together with the price and
 * scopes handed in by the starting Intent. onCreate reads the stored user id and the extras,
 * initView wires the adapters and listeners, and the next button validates the input, rebuilds
 * hobbyList and scopeList and calls updata. updata serializes a request map with Gson, passes it
 * through Rsa.encryptByPublic and posts it; MyStringCallback saves the returned jobber id and
 * opens MainActivity on success.
 */
package com.telralix.hireme.activity.hireme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telralix.hireme.FlowLayout.TagAdapter;
import com.telralix.hireme.FlowLayout.TagFlowLayout;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.HireSelfForeInfo;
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

public class HireSelfForeActivity extends BaseActivity {
    private final String TAG="HireSelfForeActivity";
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.rg_content_fragment)
    RadioGroup rgContentFragment;
    @Bind(R.id.bt_next)
    Button btNext;
    @Bind(R.id.rl_change)
    RelativeLayout rlChange;
    @Bind(R.id.mobile_flow_layout)
    TagFlowLayout mobileFlowLayout;
    @Bind(R.id.mobile_flow_layout1)
    TagFlowLayout mobileFlowLayout1;
    @Bind(R.id.mobile_flow_layout2)
    TagFlowLayout mobileFlowLayout2;
    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.tv_huan)
    TextView tvHuan;
    private String[] titles;
    /**
     * Index of the tag group currently shown: 0, 1 or 2 for mobileFlowLayout, mobileFlowLayout1
     * and mobileFlowLayout2; initView sets 0 and onClick cycles it.
     */
    private int tag;
    private TagAdapter<String> mAdapter;
    private TagAdapter<String> mAdaptertwo;
    private TagAdapter<String> mAdapterthree;
    private List list1;
    private List list2;
    private List list3;
    /**
     * Refilled on each accepted next press with exactly three entries, the three groups'
     * selections in group order, and sent as hobbys.
     */
    private List hobbyList;
    private List scopeList;
    /**
     * Read once in onCreate from the extras aMoney and str1 to str8; any extra that was not
     * supplied stays null.
     */
    private String scope1, scope2, scope3, scope4, scope5, scope6, scope7, scope8, aMoney;
    private String[] mVals = {"长得好看", "白富美", "高富帅", " 我很正经 ", "我想结婚", "八块腹肌", "会卖萌", "很逗逼", "爱发红包", "爱买单", "砍价高手"};
    private String[] mValstwo = {"麻将高手", "会斗地主", " 我会桌游 ", "我会占卜", "会修电脑", "当你司机", "为你做饭", "替你上课", "代写作业", "代做PPT", "百科全书"};
    private String[] mValsthree = {"旅行达人", "电影达人", " 运动达人 ", "摄影高手", "动漫迷", "各种乐器", "音乐发烧友", "红酒爱好者", "德扑高手", "人肉GPS", "理财高手"};

    private SharedPreferences pref;
    private String user_id;
    /**
     * Sent as rent_reason; null until the RadioGroup listener records "1" for rb_1 or "2" for
     * rb_2.
     */
    private String radio=null;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.rb_1)
    RadioButton rb1;
    @Bind(R.id.rb_2)
    RadioButton rb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hireself_fore_activity);
        // Must follow setContentView, since binding looks up every annotated view in the inflated
        // layout.
        ButterKnife.bind(this);
        // When nothing is stored, user_id is an empty string and is posted that way.
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key; price goes into the request map even when
        // null, while null scopes are filtered out on submit.
        aMoney = intent.getStringExtra("aMoney");
        Log.e(TAG, "aMoney:" + aMoney);
        scope1 = intent.getStringExtra("str1");
        Log.e(TAG, "str1:" + scope1);
        scope2 = intent.getStringExtra("str2");
        Log.e(TAG, "str2:" + scope2);
        scope3 = intent.getStringExtra("str3");
        Log.e(TAG, "str3:" + scope3);
        scope4 = intent.getStringExtra("str4");
        Log.e(TAG, "str4:" + scope4);
        scope5 = intent.getStringExtra("str5");
        Log.e(TAG, "str5:" + scope5);
        scope6 = intent.getStringExtra("str6");
        Log.e(TAG, "str6:" + scope6);
        scope7 = intent.getStringExtra("str7");
        Log.e(TAG, "str7:" + scope7);
        scope8 = intent.getStringExtra("str8");
        Log.e(TAG, "str8:" + scope8);
        initView();
    }


    /**
     * Runs once from onCreate after binding: it shows the first tag group, gives each
     * TagFlowLayout an adapter over its own label array, and installs the radio, return and next
     * listeners.
     */
    private void initView() {
        mobileFlowLayout.setVisibility(View.VISIBLE);
        tag = 0;
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each adapter ignores position and parent and inflates R.layout.tv against its own flow
        // layout with attachToRoot false, so the TextView gets that layout's params while the flow
        // layout adds it itself.
        mobileFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(com.telralix.hireme.FlowLayout.FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mobileFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mobileFlowLayout1.setAdapter(mAdaptertwo = new TagAdapter<String>(mValstwo) {
            @Override
            public View getView(com.telralix.hireme.FlowLayout.FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mobileFlowLayout1, false);
                tv.setText(s);
                return tv;
            }
        });
        mobileFlowLayout2.setAdapter(mAdapterthree = new TagAdapter<String>(mValsthree) {
            @Override
            public View getView(com.telralix.hireme.FlowLayout.FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mobileFlowLayout2, false);
                tv.setText(s);
                return tv;
            }
        });
        hobbyList = new ArrayList();
        scopeList = new ArrayList();
        // Only rb_1 and rb_2 change radio; any other checked id, such as -1 when the group is
        // cleared, leaves the previous value.
        rgContentFragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        radio ="1";
                        break;
                    case R.id.rb_2:
                        radio = "2";
                        break;
                }
            }
        });

        //标题
        titleCenter.setText("出租自己");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        titles = new String[]{"美食", "购物逛街", "电影", "动漫游戏", "韩剧", "逗留宠物", "观看美剧", "代练游戏"};


        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections are counted across all three groups, hidden ones included. Tags are
                // checked first, then the rent purpose, and each failure shows its own toast and
                // skips the submit.
                if (mobileFlowLayout.getSelectedList().size() <= 0 && mobileFlowLayout1.getSelectedList().size() <= 0 && mobileFlowLayout2.getSelectedList().size() <= 0) {
                    Toast.makeText(HireSelfForeActivity.this, "请选择标签", Toast.LENGTH_SHORT).show();
                } else if (rb1.isChecked() ||rb2.isChecked()) {
                    // Both branches end the same way: the list is emptied if needed and refilled
                    // in group order, so repeated presses never stack entries.
                    if (hobbyList.size() == 0) {
                        hobbyList.add(mobileFlowLayout.getSelectedList());
                        hobbyList.add(mobileFlowLayout1.getSelectedList());
                        hobbyList.add(mobileFlowLayout2.getSelectedList());
                        Log.e(TAG, "WOSHI sb4" + hobbyList);
                    } else {
                        hobbyList.removeAll(hobbyList);
                        hobbyList.add(mobileFlowLayout.getSelectedList());
                        hobbyList.add(mobileFlowLayout1.getSelectedList());
                        hobbyList.add(mobileFlowLayout2.getSelectedList());
                        Log.e(TAG, "WOSHI sb4" + hobbyList);
                    }

                    // Scope order follows str1 to str8 with the gaps dropped; with only str2 and
                    // str5 supplied, scopeList becomes [scope2, scope5].
                    scopeList.clear();
                    if (scope1 != null) {
                        scopeList.add(scope1);
                    }
                    if (scope2 != null) {
                        scopeList.add(scope2);
                    }
                    if (scope3 != null) {
                        scopeList.add(scope3);
                    }
                    if (scope4 != null) {
                        scopeList.add(scope4);
                    }
                    if (scope5 != null) {
                        scopeList.add(scope5);
                    }
                    if (scope6 != null) {
                        scopeList.add(scope6);
                    }
                    if (scope7 != null) {
                        scopeList.add(scope7);
                    }
                    if (scope8 != null) {
                        scopeList.add(scope8);
                    }
                    if (radio != null) {
                        Log.e(TAG, "woshi radio:" + radio);
                    }
                    // The request is sent asynchronously, and each press that passes validation
                    // sends a new one.
                    updata();

                } else {
                    Toast.makeText(HireSelfForeActivity.this, "请选择出租目的", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Cycles tag 0 → 1 → 2 → 0 and shows only the matching group, setting the other two to GONE so
     * they take no space; their selections are still read on submit.
     */
    @OnClick(R.id.rl_change)
    public void onClick() {
        if (tag == 0) {
            tag = 1;
            mobileFlowLayout.setVisibility(View.GONE);
            mobileFlowLayout1.setVisibility(View.VISIBLE);
            mobileFlowLayout2.setVisibility(View.GONE);
        } else if (tag == 1) {
            tag = 2;
            mobileFlowLayout.setVisibility(View.GONE);
            mobileFlowLayout1.setVisibility(View.GONE);
            mobileFlowLayout2.setVisibility(View.VISIBLE);
        } else if (tag == 2) {
            tag = 0;
            mobileFlowLayout.setVisibility(View.VISIBLE);
            mobileFlowLayout1.setVisibility(View.GONE);
            mobileFlowLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Builds payload p from the user id, scopes, price, hobby selections, rent reason and
     * description, and wraps it under c Register and m jobber_add. The whole map is serialized
     * with Gson, passed through Rsa.encryptByPublic, and posted as the body with a JSON media type
     * to HttpHelper.SERVER_URL. The reply goes to MyStringCallback.
     */
    private void updata() {
        Map<String, Object> bMap = new HashMap<String, Object>();
        bMap.put("user_id", user_id);
        bMap.put("scopes", scopeList);
        bMap.put("price", aMoney);
        bMap.put("hobbys", hobbyList);
        bMap.put("rent_reason", radio);
        // Read at send time, so an empty field is sent as an empty string.
        bMap.put("appointment_desc", etFeedback.getText().toString());

        Map<String, Object> aMap = new HashMap<String, Object>();
        aMap.put("c", "Register");
        aMap.put("m", "jobber_add");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Handles the submit reply. A transport error shows the failure toast, and a code other than
     * "0" shows the reply's data text. Code "0" with data status 1 saves the jobber id and opens
     * MainActivity; any other status shows the failure toast.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(HireSelfForeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                // JSONObject.get throws JSONException when code, msg or data is missing, which
                // ends handling in the catch below with no toast.
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();

                if (!success.equals("0")) {
                    Toast.makeText(HireSelfForeActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // The same response text is parsed again, this time into HireSelfForeInfo, to
                    // reach status and jobber_id as typed fields.
                    HireSelfForeInfo hireSelfForeInfo = gson.fromJson(response, HireSelfForeInfo.class);
                    if (hireSelfForeInfo.getData().getStatus() == 1) {
                        String jobber_id = hireSelfForeInfo.getData().getMsg().getJobber_id();
                        SharedPreferences sp = getSharedPreferences("PrivateData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("jobber_id", jobber_id);
                        // commit writes synchronously, so jobber_id is stored before MainActivity
                        // starts.
                        editor.commit();
                        Intent intents = new Intent();
                        intents.setAction("HireSelfFore");
                        intents.putExtra("LoginActivity", "hireSelfFore");
                        // The broadcast goes out while the intent carries only an action and an
                        // extra. setClass comes afterwards and turns the same intent into an
                        // explicit launch of MainActivity, so swapping these steps would change
                        // who receives the broadcast.
                        sendBroadcast(intents);
                        intents.setClass(HireSelfForeActivity.this, MainActivity.class);
                        startActivity(intents);
                        finish();
                    } else {
                        Toast.makeText(HireSelfForeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Starts MobclickAgent page and session tracking under the same page name that onPause ends,
     * keeping each start and end paired.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("HireSelfForeActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Ends the page and session opened in onResume before the base class pauses.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("HireSelfForeActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
