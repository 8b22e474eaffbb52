/*
 * Collects up to eight service choices and a rate, then starts HireSelfForeActivity with them as
 * intent extras. onCreate reads auth and sex from the PrivateData preferences before initView,
 * which uses sex to pick the checkbox labels and auth to gate rates above 500. Each checkbox
 * listener keeps a scopeN field in step with its box, and the Next handler reads those fields plus
 * upside to build the intent. A broadcast receiver registered for the activity's whole lifetime
 * lets a later screen close this one.
 */
package com.telralix.hireme.activity.hireme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.bean.HireSelfInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HireSelfThreeActivity extends BaseActivity {

    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.bt_next)
    Button btNext;
    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.cb_check1)
    CheckBox cbCheck1;
    @Bind(R.id.cb_check2)
    CheckBox cbCheck2;
    @Bind(R.id.cb_check3)
    CheckBox cbCheck3;
    @Bind(R.id.cb_check4)
    CheckBox cbCheck4;
    @Bind(R.id.cb_check5)
    CheckBox cbCheck5;
    @Bind(R.id.cb_check6)
    CheckBox cbCheck6;
    @Bind(R.id.cb_check7)
    CheckBox cbCheck7;
    @Bind(R.id.cb_check8)
    CheckBox cbCheck8;
    @Bind(R.id.cb_Upside)
    CheckBox cbUpside;

    private String[] titles;
    private List list;
    private HireSelfInfo.DataEntity data;
    private HireSelfInfo bean;
    private BroadcastReceiver mBroadcastReceiver;
    private SharedPreferences sharedPreferences;
    private String toJson;

    private final String TAG = "HireSelfThreeActivity";
    /**
     * Each scopeN holds the code of checkbox N while it is checked, "0" for cbCheck1 up to "7" for
     * cbCheck8, and null otherwise; Next treats all eight being null as no selection.
     */
    private String scope1 = null;
    private String scope2 = null;
    private String scope3 = null;
    private String scope4 = null;
    private String scope5 = null;
    private String scope6 = null;
    private String scope7 = null;
    private String scope8 = null;
    /**
     * Rate text as sent in the aMoney extra, prefixed with a minus sign when upside is set, so a
     * typed 80 becomes "-80".
     */
    private String money;
    private int tag = 1;
    /**
     * Mirrors cbUpside's checked state; only read when Next builds the money string.
     */
    private Boolean upside = false;
    private SharedPreferences pref;
    /**
     * Verification flag from PrivateData; only the exact value "1" allows a rate above 500.
     */
    private String auth;
    /**
     * Chooses between two label sets for the checkboxes; empty when the preference is absent.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hireself_three_activity);
        ButterKnife.bind(this);
        // auth and sex must be read here, before initView, because initView uses sex straight away
        // and the Next handler compares auth; both default to an empty string when unset.
        pref = this.getSharedPreferences("PrivateData", MODE_PRIVATE);
        auth = pref.getString("auth","");
        sex = pref.getString("sex", "");
        // The receiver listens for the HireSelfFore action from here until onDestroy; registering
        // and unregistering must stay paired, since unregistering a receiver that was never
        // registered throws.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HireSelfFore");
        registerReceiver(mBroadcastReceiver, intentFilter);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the receiver is not left registered after
        // the activity is gone.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Runs once from onCreate after ButterKnife.bind, so every bound view is non-null here; it
     * sets the title, the back action, the labels and all listeners.
     */
    private void initView() {
        titleCenter.setText("出租自己");

        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);

        // Only the labels change with sex, not the codes, so the same text can send different
        // codes: one label sits on cbCheck3 in the first set and on cbCheck1 in the second,
        // sending "2" or "0". Both sets share the cbCheck7 and cbCheck8 texts. Any other sex
        // value, including the empty default, keeps the layout's own texts.
        if(sex.equals("1")){
            cbCheck1.setText("逛街拎包");
            cbCheck2.setText("开车接送");
            cbCheck3.setText("同城约饭");
            cbCheck4.setText("减压谈心");
            cbCheck5.setText("共赏电影");
            cbCheck6.setText("健身跑步");
            cbCheck7.setText("恋爱指导");
            cbCheck8.setText("业余导游");
        }else if(sex.equals("2")){
            cbCheck1.setText("同城约饭");
            cbCheck2.setText("减压谈心");
            cbCheck3.setText("共赏电影");
            cbCheck4.setText("健身跑步");
            cbCheck5.setText("游戏陪练");
            cbCheck6.setText("颜值撑场");
            cbCheck7.setText("恋爱指导");
            cbCheck8.setText("业余导游");
        }

        // Every scope checkbox listener follows one pattern: checked switches to the red
        // background with white text and stores the box's code, unchecked restores the default
        // drawable and text colour and clears the code to null. The code is the zero-based box
        // index, so cbCheck1 stores "0".
        cbCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck1.setBackgroundResource(R.drawable.shape_red);
                    cbCheck1.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope1 = "0";
                } else {
                    cbCheck1.setBackgroundResource(R.drawable.shape_check);
                    cbCheck1.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope1 = null;
                }
            }
        });

        cbCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck2.setBackgroundResource(R.drawable.shape_red);
                    cbCheck2.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope2 = "1";
                } else {
                    cbCheck2.setBackgroundResource(R.drawable.shape_check);
                    cbCheck2.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope2 = null;
                }
            }
        });

        cbCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck3.setBackgroundResource(R.drawable.shape_red);
                    cbCheck3.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope3 = "2";
                } else {
                    cbCheck3.setBackgroundResource(R.drawable.shape_check);
                    cbCheck3.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope3 = null;
                }
            }
        });

        cbCheck4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck4.setBackgroundResource(R.drawable.shape_red);
                    cbCheck4.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope4 = "3";
                } else {
                    cbCheck4.setBackgroundResource(R.drawable.shape_check);
                    cbCheck4.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope4 = null;
                }
            }
        });

        cbCheck5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck5.setBackgroundResource(R.drawable.shape_red);
                    cbCheck5.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope5 = "4";
                } else {
                    cbCheck5.setBackgroundResource(R.drawable.shape_check);
                    cbCheck5.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope5 = null;
                }
            }
        });


        cbCheck6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck6.setBackgroundResource(R.drawable.shape_red);
                    cbCheck6.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope6 = "5";
                } else {
                    cbCheck6.setBackgroundResource(R.drawable.shape_check);
                    cbCheck6.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope6 = null;
                }
            }
        });

        cbCheck7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck7.setBackgroundResource(R.drawable.shape_red);
                    cbCheck7.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope7 = "6";
                } else {
                    cbCheck7.setBackgroundResource(R.drawable.shape_check);
                    cbCheck7.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope7 = null;
                }
            }
        });

        cbCheck8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck8.setBackgroundResource(R.drawable.shape_red);
                    cbCheck8.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope8 = "7";
                } else {
                    cbCheck8.setBackgroundResource(R.drawable.shape_check);
                    cbCheck8.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope8 = null;
                }
            }
        });

        // Only records state; unlike the eight scope boxes, it does not change this box's look.
        cbUpside.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    upside = true;
                } else {
                    upside = false;
                }
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one scope must be set; the check reads the fields, not the boxes, so it
                // relies on the listeners having kept them in step.
                if (scope1 == null && scope2 == null && scope3 == null && scope4 == null && scope5 == null && scope6 == null && scope7 == null && scope8 == null) {
                    Toast.makeText(HireSelfThreeActivity.this, "请选择出租范围", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty rate field falls through to the toast asking for a rate; only
                    // non-empty text reaches parseDouble.
                    if (!"".equals(etMoney.getText().toString()) && etMoney.getText().toString() != null) {
                        // rates above 500 are only allowed for verified accounts
                        if (Double.parseDouble(etMoney.getText().toString()) > 500) {
                            // Exactly 500 is not above the limit and takes the else branch with no
                            // auth check, while 500.5 needs auth equal to "1"; otherwise a toast
                            // says verification is required and nothing is sent.
                            if("1".equals(auth)) {
                                // The minus sign is prepended to the raw text, so a typed "600" is
                                // sent as "-600"; the text is not reformatted, so "600.0" stays as
                                // typed.
                                if (upside) {
                                    money = "-" + etMoney.getText().toString();
                                } else {
                                    money = etMoney.getText().toString();
                                }
                                Intent intent = new Intent();
                                intent.putExtra("aMoney", money);
                                // Only checked boxes produce extras, under keys str1 to str8
                                // matching the box number, while the value is the zero-based code,
                                // so cbCheck3 gives str3 = "2"; an unchecked box leaves its key
                                // absent rather than null.
                                if (scope1 != null) {
                                    intent.putExtra("str1", scope1);
                                }
                                if (scope2 != null) {
                                    intent.putExtra("str2", scope2);
                                }
                                if (scope3 != null) {
                                    intent.putExtra("str3", scope3);
                                }
                                if (scope4 != null) {
                                    intent.putExtra("str4", scope4);
                                }
                                if (scope5 != null) {
                                    intent.putExtra("str5", scope5);
                                }
                                if (scope6 != null) {
                                    intent.putExtra("str6", scope6);
                                }
                                if (scope7 != null) {
                                    intent.putExtra("str7", scope7);
                                }
                                if (scope8 != null) {
                                    intent.putExtra("str8", scope8);
                                }
                                intent.setClass(HireSelfThreeActivity.this,HireSelfForeActivity.class);
                                // This activity is not finished here; it stays on the back stack
                                // until the receiver closes it or the user goes back.
                                startActivity(intent);
                            }else{
                                Toast.makeText(HireSelfThreeActivity.this,"实名认证后才可设置500以上时薪!",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Rates of 500 or less, zero and negative entries included, skip the
                            // verification check and build the same intent as the branch above.
                            if (upside) {
                                money = "-" + etMoney.getText().toString();
                            }else{
                                money = etMoney.getText().toString();
                            }
                            Intent intent = new Intent();
                            intent.putExtra("aMoney", money);
                            if (scope1 != null) {
                                intent.putExtra("str1", scope1);
                            }
                            if (scope2 != null) {
                                intent.putExtra("str2", scope2);
                            }
                            if (scope3 != null) {
                                intent.putExtra("str3", scope3);
                            }
                            if (scope4 != null) {
                                intent.putExtra("str4", scope4);
                            }
                            if (scope5 != null) {
                                intent.putExtra("str5", scope5);
                            }
                            if (scope6 != null) {
                                intent.putExtra("str6", scope6);
                            }
                            if (scope7 != null) {
                                intent.putExtra("str7", scope7);
                            }
                            if (scope8 != null) {
                                intent.putExtra("str8", scope8);
                            }
                            intent.setClass(HireSelfThreeActivity.this,HireSelfForeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(HireSelfThreeActivity.this, "请输入时薪", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    // Closes this screen once the next step of the flow has finished
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the HireSelfFore action is checked for a LoginActivity extra;
            // only the value hireSelfFore finishes the screen.
            if (intent.getStringExtra("LoginActivity").equals("hireSelfFore")) {
                finish();
            }
        }
    }
    @Override
    public void onResume() {
        // MobclickAgent page tracking uses TAG as the page name, and onPageStart here with
        // onPageEnd in onPause brackets each period the screen is visible.
        MobclickAgent.onPageStart(TAG );
        MobclickAgent.onResume(this);
        super.onResume();
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG );
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
