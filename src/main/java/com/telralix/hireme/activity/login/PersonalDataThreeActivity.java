/*
 * Third step of personal data entry: the user picks an occupation and an income band from wheel
 * popups and types free text, and the next button unlocks only when all three are filled. onCreate
 * sets the layout, binds the views and calls initView, which sets the starting button state and
 * hooks up the watcher and click handlers. showPopwindow fills one shared wheel layout with either
 * ZHIYE or SHOURU and writes picks back into the text views. Those text changes reach
 * afterTextChanged, the single place that toggles the button, and onResume and onPause report page
 * visits to the analytics agent.
 */
package com.telralix.hireme.activity.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.activity.hireme.HireSelfOneActivity;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.utils.StringUtils;
import com.telralix.hireme.widget.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * 资料录入第三步
 */
public class PersonalDataThreeActivity extends BaseActivity implements TextWatcher {

    /**
     * Page name passed to MobclickAgent; onPageStart and onPageEnd use the same value so the visit
     * is paired.
     */
    private final String TAG =  "PersonalDataThreeActivity";
    /**
     * Income choices shown in the wheel. showPopwindow matches the current tvIncome text against
     * these exactly, so text set elsewhere must equal one entry to be preselected.
     */
    private static final String[] SHOURU =
            {"5k以下", "5k-10k", "10k-20k", "20k-30k", "30K以上"};
    private static final String[] ZHIYE = {
            "学生", "互联网", "房地产", "影视",
            "教育", "法律", "汽车", "医疗",
            "时尚", "旅游", "金融保险", "商业服务",
            "工程制造", "文化传媒", "娱乐体育", "交通运输",
            "公共事业", "自由职业", "私营个体", "其他"};

    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_occupation)
    TextView tvOccupation;
    @Bind(R.id.iv_occupation)
    RelativeLayout rlOccupation;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.iv_income)
    ImageView ivIncome;
    @Bind(R.id.rl_income)
    RelativeLayout rlIncome;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.bt_next)
    Button btNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_three_activity);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set, and must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The starting state is set here once, before the watchers are added, because
        // afterTextChanged only runs on later text changes.
        if(StringUtils.isEmpty(tvOccupation.getText().toString())
                ||StringUtils.isEmpty(tvIncome.getText().toString())
                ||StringUtils.isEmpty(etFeedback.getText().toString())){
            btNext.setEnabled(false);
            btNext.setBackgroundResource(R.drawable.shape_hui_button);
        }
        tvOccupation.addTextChangedListener(this);
        tvIncome.addTextChangedListener(this);
        etFeedback.addTextChangedListener(this);
        titleCenter.setText("个人资料");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlOccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 1 selects the occupation branch in showPopwindow and 2 the income branch.
                int type = 1;
                showPopwindow(type);

            }
        });
        rlIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = 2;
                showPopwindow(type);
            }
        });
    }

    private void showPopwindow(int type) {

        //布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_wheel, null);

        //声明
        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // These default handlers only close the popup; both switch branches replace them with
        // handlers that also write or restore the field.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setFocusable(true);
        // value shown before the popup opened, restored on cancel
        String original = null;

        switch (type) {
            case 1:
                final WheelView zy = (WheelView) view.findViewById(R.id.main_wv);
                zy.setOffset(1);  //设置其它项的的偏移位置
                zy.setItems(Arrays.asList(ZHIYE));//设置列表

                // The current text decides the starting item. An exact match in ZHIYE passes that
                // index to setSeletion and records the text in original, so a field holding
                // ZHIYE[1] passes 1. An empty field falls back to index 4 and leaves original
                // null.
                String occupation = tvOccupation.getText().toString().trim();
                if (!occupation.equals("") && !occupation.equals(null)) {
                    if (!occupation.equals("") && !occupation.equals(null)) {
                        for (int i = 0; i < ZHIYE.length; i++) {
                            if (occupation.equals(String.valueOf(ZHIYE[i])))
                            {
                                original = String.valueOf(ZHIYE[i]);
                                zy.setSeletion(i);
                            }

                        }
                    }
                } else {
                    zy.setSeletion(4);
                }
                // Each item the wheel reports is written straight into tvOccupation, so scrolling
                // already updates the field and reruns afterTextChanged before confirm is pressed.
                zy.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        tvOccupation.setText(item);
                    }

                });
                // Replaces the plain confirm handler set earlier; it writes the item the wheel
                // holds when confirm is pressed, trimmed, and then closes the popup.
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String selected = zy.getSeletedItem().toString().trim();
                        tvOccupation.setText(selected);
                        window.dismiss();
                    }
                });
                // A final copy is needed for the anonymous class. Cancel writes it back, undoing
                // any text the wheel wrote while scrolling; when nothing matched it is null, which
                // leaves the field empty.
                final String finalOccupation = original;
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvOccupation.setText(finalOccupation);
                        window.dismiss();
                    }
                });

                break;
            case 2:
                final WheelView sr = (WheelView) view.findViewById(R.id.main_wv);
                sr.setOffset(1);  //设置其它项的的偏移位置
                sr.setItems(Arrays.asList(SHOURU));//设置列表

                // Same scheme as the occupation branch, using SHOURU and falling back to index 2
                // when the field is empty.
                String income = tvIncome.getText().toString().trim();
                if (!income.equals("") && !income.equals(null)) {
                    if (!income.equals("") && !income.equals(null)) {
                        for (int i = 0; i < SHOURU.length; i++) {
                            if (income.equals(String.valueOf(SHOURU[i])))
                            {
                                original = String.valueOf(SHOURU[i]);
                                sr.setSeletion(i);
                            }
                        }
                    }
                } else {
                    sr.setSeletion(2);
                }
                sr.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        tvIncome.setText(item);
                    }

                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String selected = sr.getSeletedItem().toString().trim();
                        tvIncome.setText(selected);
                        window.dismiss();
                    }
                });
                // Cancel restores the income text captured before the popup opened, or null when
                // there was no match.
                final String finalIncome = original;
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvIncome.setText(finalIncome);
                        window.dismiss();
                    }
                });

                break;
        }
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        window.setBackgroundDrawable(dw);
        // rl_income serves only as the anchor whose window hosts the popup; Gravity.BOTTOM with
        // zero offsets places the popup at the bottom of that window.
        window.showAtLocation(
                (View) findViewById(R.id.rl_income),
                Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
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
        // Runs after a change in any of the three watched fields and rechecks all three, so the
        // button follows their combined state and not just the field that changed.
        if(!StringUtils.isEmpty(tvOccupation.getText().toString())
            && !StringUtils.isEmpty(tvIncome.getText().toString())
            &&!StringUtils.isEmpty(etFeedback.getText().toString())) {
            btNext.setEnabled(true);
            btNext.setBackgroundResource(R.drawable.shape_button);
            // The click listener is set again on each qualifying change, each call replacing the
            // last. A disabled button gets no clicks, so the handler only fires while all fields
            // are filled.
            btNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent splashIntent = new Intent(PersonalDataThreeActivity.this, HireSelfOneActivity.class);
                    // The tag extra carries the string 1 to HireSelfOneActivity; finish removes
                    // this step so back does not return to it.
                    splashIntent.putExtra("tag", "1");
                    startActivity(splashIntent);
                    finish();
                }
            });
        }else {
            btNext.setEnabled(false);
            btNext.setBackgroundResource(R.drawable.shape_hui_button);
        }
    }

    @Override
    public void onResume() {
        // Page tracking starts before the session resume call and, in onPause, ends before the
        // session pause call, keeping page events inside the session.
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
